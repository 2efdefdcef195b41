/*
 * Thin static wrapper over one SharedPreferences file. init must run first, since every other
 * method uses the field it sets and would throw NullPointerException before then.
 */
package cn.ixbetec.open.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one preferences file, opened by init.
 */
public class Remember {

    private static SharedPreferences preferences;

    public static void init(Context context, String prefsName) {
        // The application context is used so the stored preferences object holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
