/*
 * Stores the token in the app's private preferences file, which prefs() also opens for the device
 * id and the chosen location. Logged in means a non-empty token.
 */
package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldatra.fitbutler.GApp;

/**
 * Keeps the user token that sign-in (outside this part of the app) stores; "" when none.
 */
public class LoginManager {

    private static final String KEY_USER_TOKEN = "user_token";

    static SharedPreferences prefs() {
        return GApp.getAppContext().getSharedPreferences("fitbutler", Context.MODE_PRIVATE);
    }

    public static String getUserToken() {
        return prefs().getString(KEY_USER_TOKEN, "");
    }

    public static void setUserToken(String token) {
        prefs().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static boolean isLogin() {
        return !getUserToken().isEmpty();
    }

    public static void logout() {
        // Removing the key, rather than storing "", lets getUserToken fall back to its "" default.
        prefs().edit().remove(KEY_USER_TOKEN).apply();
    }
}
