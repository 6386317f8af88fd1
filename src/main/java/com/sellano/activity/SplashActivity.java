package com.sellano.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sellano.R;
import com.sellano.activity.mvp.model.SplaseModel;
import com.sellano.activity.mvp.view.SplaseView;

/**
 * Launcher screen. SplaseModel opens sign-in or home after its delay and then calls
 * splaseHandler, which closes this screen.
 */
public class SplashActivity extends AppCompatActivity implements SplaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplaseModel(this, this).splaseHandaler();
    }

    @Override
    public void splaseHandler() {
        finish();
    }
}
