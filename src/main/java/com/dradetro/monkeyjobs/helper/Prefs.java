/*
 * Wraps the app's default SharedPreferences in static string get and put calls. init must run
 * before either call, since both use the static field that init sets.
 */
package com.dradetro.monkeyjobs.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the default SharedPreferences, which Utils.resetLoginData clears.
 */
public class Prefs {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * apply saves in the background, but the new value can be read back at once.
     */
    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
