/*
 * Keeps user and session details in a private preferences file through static getter and setter
 * pairs, each reading or writing one key. Every getter returns its own fallback when the key was
 * never written, so callers cannot tell an unset value from one equal to that fallback. Setters
 * differ in how they write: commit writes synchronously and apply writes in the background. Both
 * update the in-memory copy at once, so a later get in the same process sees the new value.
 * resetAllData is the only path that reaches the private logOut.
 */
package com.sellano.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PersistentUser {

    /**
     * These three statics live only in memory, are never saved to the preferences file, and return
     * to "0" whenever the process restarts.
     */
    public static String pkg_id = "0";
    public static String type_id = "0";
    public static String albumId = "0";




    /**
     * Every method opens this same file, so all keys below share one namespace with the literal
     * "LOGIN" and "SPLASH" keys.
     */
    private static final String PREFS_FILE_NAME = "AppPreferencesAmakedaako";

    private static final String SELECT_LANGUAGE = "selectLanguage";
    private static final String TOKEN = "token";

    private static final String DATE_OF_BARTH = "date_of_barth";
    private static final String USER_PHONE = "user_phone_number";

    private static final String PUSHKEY = "push_key";

    private static final String USERID = "uid";
    private static final String USERENAME = "userename";
    private static final String SURNAME = "surname";
    private static final String USEREMAIL = "useremail";
    private static final String PROFILE_PICTUER = "profile_pictuer";

    public static void setSelectLanguage(Context ctx, String selectLanguage) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SELECT_LANGUAGE, selectLanguage);
        editor.commit();
    }

    public static String getSelectLanguage(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to "0" when no language was saved.
        return prefs.getString(SELECT_LANGUAGE, "0");
    }

    public static String getToken(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string, not null, before setToken has run, so an emptiness check is how
        // to detect a missing token.
        return prefs.getString(TOKEN, "");
    }
    public static void setToken(Context ctx, String accessToken) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TOKEN, accessToken);
        editor.commit();
    }

    public static String getDateOfBarth(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(DATE_OF_BARTH, "");
    }
    /**
     * Stores whatever string is passed under the birth-date key; the value is not parsed or
     * checked.
     */
    public static void setDateOfBarth(Context ctx, String accessToken) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DATE_OF_BARTH, accessToken);
        editor.commit();
    }
    public static String getUserPhone(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to the literal text "No phone number" rather than an empty string.
        return prefs.getString(USER_PHONE, "No phone number");
    }
    public static void setUserPhone(Context ctx, String userPhone) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_PHONE, userPhone);
        // Uses apply, so the disk write may finish after this method returns.
        editor.apply();
    }


    public static String GetPushkey(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PUSHKEY, "");
    }
    public static void SetPushkey(Context ctx, String logindata) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PUSHKEY, logindata);
        editor.apply();
    }


    public static String GetUserEmail(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to a fixed placeholder address, not an empty string, until an email is saved.
        return prefs.getString(USEREMAIL, "example@gmail.com");
    }

    public static void SetUserEmail(Context ctx, String logindata) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USEREMAIL, logindata);
        editor.apply();
    }


    private static void logOut(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Writes false rather than removing the key; isLogged reads false either way.
        prefs.edit().putBoolean("LOGIN", false).apply();
    }
    public static void setLogin(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean("LOGIN", true).apply();
    }
    public static boolean isLogged(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // False both before setLogin has ever run and after a reset.
        return prefs.getBoolean("LOGIN", false);
    }


    ///SPLASH

    public static void setSplashscreen(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Commits synchronously, so the flag is on disk when this returns; nothing in this class
        // sets it back to false.
        prefs.edit().putBoolean("SPLASH", true).commit();
    }

    public static boolean isSplashscreen(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("SPLASH", false);
    }

    public static String getUserId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to "1" when no ID was saved. After resetAllData the key holds "", so that
        // empty string is returned instead.
        return prefs.getString(USERID, "1");
    }


    public static void setUserName(Context ctx, String userName) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERENAME, userName);
        editor.commit();
    }
    public static String getUserName(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to "No User Name"; after resetAllData the stored "" comes back instead.
        return prefs.getString(USERENAME, "No User Name");
    }
    public static void setSurname(Context ctx, String about) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SURNAME, about);
        editor.commit();
    }

    public static String getSurName(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // The surname key falls back to "No About".
        return prefs.getString(SURNAME, "No About");
    }

    public static void setUserID(Context ctx, String id) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERID, id);
        editor.commit();
    }


    public static String GettProfilePic(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Empty string when no picture was saved.
        return prefs.getString(PROFILE_PICTUER, "");
    }

    public static void SetProfilePic(Context ctx, String profile_pictuer) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROFILE_PICTUER, profile_pictuer);
        editor.commit();
    }

    /**
     * Clears the login flag, then overwrites the ID, name and email with empty strings. Because
     * those keys now exist, their getters return "" instead of their fallbacks. Token, language,
     * phone, surname, birth date, push key, picture and the SPLASH flag keep their values.
     */
    public static void resetAllData(Context c) {
        logOut(c);
        setUserID(c, "");
        setUserName(c, "");
        SetUserEmail(c, "");

    }



}
