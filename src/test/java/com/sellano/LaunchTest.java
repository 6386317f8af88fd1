/*
 * Builds the launcher under Robolectric and moves the paused main looper forward by hand, so each
 * test checks that the launcher waits before leaving and, by whether a session was saved first,
 * which screen it starts.
 */
package com.sellano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sellano.activity.HomeActivity;
import com.sellano.activity.SplashActivity;
import com.sellano.activity.auth.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * Launch: after its delay the launcher opens sign-in or, with a saved session, home,
 * and closes itself. Run alone, this test starts the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // getNextStartedActivity takes the intent off the queue, so null after 500 ms means
        // nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // 500 + 600 = 1100 ms in all, by which time the delay has passed, the launcher is
        // finishing and one activity has started.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withNobodySignedInTheLauncherOpensSignIn() {
        assertEquals(SignInActivity.class.getName(), launch());
    }

    @Test
    public void withASavedSessionTheLauncherOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so only this test sees a saved session.
        TestSupport.saveSession(context, "alice@example.com", "alice123");
        assertEquals(HomeActivity.class.getName(), launch());
    }
}
