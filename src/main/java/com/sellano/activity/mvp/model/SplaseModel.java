/*
 * Delays leaving the splash screen by one second, picks the next screen from the stored login
 * state, starts it, and then calls back into the splash view. The handler, the pending runnable
 * and the context are shared between the start request and the delayed task, so each request
 * queues one more run of the same task.
 */
package com.sellano.activity.mvp.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sellano.activity.HomeActivity;
import com.sellano.activity.auth.SignInActivity;
import com.sellano.activity.mvp.presenter.SplasePersenter;
import com.sellano.activity.mvp.view.SplaseView;
import com.sellano.util.PersistentUser;

public class SplaseModel implements SplasePersenter {

    private Context mContext;
    public SplaseView splaseView;


    /**
     * Built without a looper argument, so it posts to the looper of the thread that creates this
     * model, which therefore needs one.
     */
    private final Handler mHandler = new Handler();
    private Intent nextScreen;

    // opens the home screen for a logged-in user, otherwise the sign-in screen
    private final Runnable mPendingLauncherRunnable = new Runnable() {
        @Override
        public void run() {
            if (PersistentUser.isLogged(mContext)) {
                nextScreen = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(nextScreen);
            } else {
                nextScreen = new Intent(mContext, SignInActivity.class);
                mContext.startActivity(nextScreen);
            }

            splaseView.splaseHandler();

        }
    };

    public SplaseModel(SplaseView splaseView, Context mContext) {
        this.splaseView = splaseView;
        this.mContext = mContext;
    }

    @Override
    public void splaseHandaler() {
        mHandler.postDelayed(mPendingLauncherRunnable, 1000);
    }
}
