package com.sellano;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sellano.util.PersistentUser;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/**
 * Shared test steps: the stand-in server, waiting for network answers on the main looper, a saved
 * session as sign-in saves it, and the media info that Robolectric's MediaPlayer needs.
 */
public final class TestSupport {

    public static final String API = "http://localhost:" + StoreServer.PORT + "/api/";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in at the server and saves the session as SignInActivity does. */
    public static void saveSession(Context context, String email, String password) throws Exception {
        StoreServer.startOnce();
        HttpURLConnection login = (HttpURLConnection) new URL(API + "login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = login.getOutputStream()) {
            out.write(new JSONObject().put("email", email).put("password", password).toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        String token = "Bearer " + new JSONObject(read(login)).getJSONObject("success")
                .getJSONObject("token").getString("plainTextToken");
        HttpURLConnection user = (HttpURLConnection) new URL(API + "en/v0.1/user").openConnection();
        user.setRequestProperty("Authorization", token);
        JSONObject success = new JSONObject(read(user)).getJSONObject("success");
        PersistentUser.setToken(context, token);
        PersistentUser.setUserName(context, success.getString("username"));
        PersistentUser.SetUserEmail(context, success.getString("email"));
        PersistentUser.setLogin(context);
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Tells Robolectric's MediaPlayer how long a URL plays and how long it takes to prepare. */
    public static void addMedia(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
                new ShadowMediaPlayer.MediaInfo(durationMs, 100));
    }
}
