/*
 * Stores, reads and removes long IDs under string tags in a private "download" SharedPreferences
 * file. Every method opens that same file, so values written by one are seen by the others.
 */
package com.telbenor.topsales_saas_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Title: DownloadRecord<br/>
 */
public class DownloadRecord {

    private static final String PREFERENCES_NAME = "download";
    public static final String app_update = "app_update";

    public static void cacheDownloadId(Context context, String tag, long goodsId) {
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(tag, goodsId).apply();
    }

    public static long getDownloadId(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns -1 when no ID has been saved under the tag.
        return sharedPreferences.getLong(tag, -1);
    }

    public static void removeDownloadId(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(tag).apply();
    }

    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Removes every tag in this file, not just app_update.
        sharedPreferences.edit().clear().apply();
    }
}
