/*
 * Every accessor opens the same private "config" preferences file through prefs, so a key written
 * by one caller is read by all others; the getters return defValue when the key is absent.
 */
package com.telbenor.topsales_saas_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between starts, in the app's "config" preferences.
 */
public class CacheUtils {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background,
        // returning no success result.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
