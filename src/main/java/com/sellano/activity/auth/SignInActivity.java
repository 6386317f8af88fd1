/*
 * Signs a user in with email and password, and on success stores the session and opens
 * HomeActivity. signIn checks the inputs, then apiResponceForLogin posts the credentials through
 * Retrofit. Its plain-text token, prefixed with "Bearer ", is used by getUserDetails to fetch the
 * profile. Only when that second call succeeds are the token, name, email and login flag written
 * to PersistentUser. One progress dialog spans both calls: it opens before login and is closed by
 * whichever callback ends the chain.
 */
package com.sellano.activity.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellano.R;
import com.sellano.activity.HomeActivity;
import com.sellano.model.loginmodel.Getlogindata;
import com.sellano.model.usermodel.GetUser;
import com.sellano.network.APIClient;
import com.sellano.network.APIInterface;
import com.sellano.util.PersistentUser;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity {

    private Context mContext;
    @BindView(R.id.edtUserName)
    EditText edtUserName;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.terms_condition)
    CheckBox terms_condition;


    ProgressDialog mBusyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // setStatusBarColor exists only from API 21. The system-bar flag lets the window paint the
        // bar, and clearing the translucent flag lets the colour show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorStatusBar));
        }
        // Must follow setContentView, because the bound views have to exist.
        ButterKnife.bind(this);
        mContext = this;

    }

    /**
     * A tap both toggles the checkbox and opens the terms screen.
     */
    @OnClick(R.id.terms_condition)
    public void terms_condition_go(View view) {
        Intent i  = new Intent(mContext,TramsCondictionActivity.class);
        startActivity(i);
    }

    /**
     * Opens the sign-up page in an external browser through an ACTION_VIEW intent.
     */
    @OnClick(R.id.ll_signup)
    public void ll_signup(View view) {
        String url = "http://music-store.example/our-packages/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    // signin on click
    @OnClick(R.id.btnsignIn)
    public void signIn(View view) {
        // Checks run in order (email, then password, then terms) and only the first failure is
        // shown. Only emptiness is tested, so "a" passes as an email.
        if (edtUserName.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter a valid email address", Toast.LENGTH_LONG).show();
        } else if (edtPassword.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter a valid Password", Toast.LENGTH_LONG).show();
        } else if (!terms_condition.isChecked()) {
            Toast.makeText(mContext, "Please check terms and condition", Toast.LENGTH_LONG).show();
        } else {
            apiResponceForLogin(edtUserName.getText().toString(), edtPassword.getText().toString());
        }

    }

    private void apiResponceForLogin(String userName, String password) {
        // Not dismissed when login succeeds; it stays up until a getUserDetails callback cancels
        // it.
        mBusyDialog = ProgressDialog.show(mContext, "Please Wait", "Loading...", true, false);
        mBusyDialog.show();


        // Sent as the login body under the keys "email" and "password".
        HashMap<String, String> map = new HashMap<>();
        map.put("email", userName);
        map.put("password", password);

        APIInterface apiInterface = APIClient.getClient(mContext).create(APIInterface.class);
        Call<Getlogindata> loginCall = apiInterface.loginUser(map);
        loginCall.enqueue(new retrofit2.Callback<Getlogindata>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(Call<Getlogindata> call, Response<Getlogindata> response) {
                // Null for a non-2xx response, so it is used only in the success branch.
                Getlogindata loginModel = response.body();
                try {
                    Log.d("SignApi", response.toString());
                    if (response.isSuccessful()) {
                        // a success without a body or token throws here and is reported as wrong
                        // credentials
                        Log.d("SignApi", "Token received: " + !response.body().getSuccess().getToken().getPlainTextToken().isEmpty());
                        // This exact "Bearer …" string is what gets stored and later sent as the
                        // Authorization header.
                        getUserDetails("Bearer "+loginModel.getSuccess().getToken().getPlainTextToken());

                    } else {
                        // Any non-2xx status is treated as bad credentials; the error body is
                        // logged.
                        Toast.makeText(mContext, "Wrong Username Or Password", Toast.LENGTH_SHORT).show();
                        try {
                            Log.w("error", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mBusyDialog.cancel();
                    }
                } catch (Exception e) {
                    // The chain stops here, so the dialog is closed here.
                    mBusyDialog.dismiss();
                    Toast.makeText(SignInActivity.this, "Wrong Credentials", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Getlogindata> call, Throwable t) {
                Log.w("error", "" + call);
                // Runs for network or parsing failures, not HTTP errors, and reports them on the
                // llMain layout.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.llMain), "Connection Error", Snackbar.LENGTH_SHORT);
                snackbar.show();
                mBusyDialog.cancel();
            }
        });
    }

    private void getUserDetails(final String accesstoken) {
        Log.d("SignApi","Fetching user details");

        APIInterface apiInterface = APIClient.getClient(mContext).create(APIInterface.class);
        Call<GetUser> userCall = apiInterface.getUser(accesstoken);
        userCall.enqueue(new retrofit2.Callback<GetUser>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(Call<GetUser> call, Response<GetUser> response) {
                GetUser usermodel = response.body();
                // This guard covers only the log line; the success branch reads usermodel again
                // without a check.
                if (usermodel != null) {
                    Log.d("SignApi", response.body().getSuccess().getUsername().toString());
                }
                if (response.isSuccessful()) {
                    // Everything is stored before HomeActivity starts, so it can read the session
                    // right away.
                    PersistentUser.setToken(mContext,accesstoken);
                    PersistentUser.setUserName(mContext,usermodel.getSuccess().getUsername().toString());
                    PersistentUser.SetUserEmail(mContext,usermodel.getSuccess().getEmail().toString());
                    PersistentUser.setLogin(mContext);
                    Intent homeIntent = new Intent(SignInActivity.this, HomeActivity.class);
                    startActivity(homeIntent);
                    // Removes this activity and the ones below it in the task, so Back does not
                    // return to sign-in.
                    finishAffinity();
                } else {

                    Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    try {
                        Log.w("error", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after both branches, since the dialog opened at login covers this call
                // too.
                mBusyDialog.cancel();
            }

            @Override
            public void onFailure(Call<GetUser> call, Throwable t) {
                Log.w("error", "" + call);
                // Shows the same connection message as a login failure and ends the chain.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.llMain), "Connection Error", Snackbar.LENGTH_SHORT);
                snackbar.show();
                mBusyDialog.cancel();
            }
        });
    }
}
