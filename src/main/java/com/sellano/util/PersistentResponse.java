/*
 * Caches one response string in the app's default shared preferences under "cacheResponse"; each
 * save overwrites the previous one through apply.
 */
package com.sellano.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PersistentResponse {

    public static void saveResponse(Context c, String Response) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        prefs.edit().putString("cacheResponse", Response).apply();
    }

    public static String getCacheResponse(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Returns null until saveResponse has run.
        return prefs.getString("cacheResponse", null);
    }
}
