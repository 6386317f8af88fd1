package com.sellano.activity.auth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sellano.R;

/**
 * Shows the terms and conditions that sign-in asks the user to accept.
 */
public class TramsCondictionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_page);
        ((TextView) findViewById(R.id.txtText)).setText(R.string.terms_text);
    }
}
