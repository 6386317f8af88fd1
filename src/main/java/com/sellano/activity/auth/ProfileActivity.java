/*
 * Fills the profile screen with the user name and email that PersistentUser holds, read once when
 * the screen is created, so a later change shows only after the screen is recreated.
 */
package com.sellano.activity.auth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sellano.R;
import com.sellano.util.PersistentUser;

/**
 * Shows the signed-in user's name and email as saved at sign-in.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ((TextView) findViewById(R.id.txtName)).setText(PersistentUser.getUserName(this));
        ((TextView) findViewById(R.id.txtEmail)).setText(PersistentUser.GetUserEmail(this));
    }
}
