/*
 * Shows messages through one shared Toast that is created lazily, so each new message replaces the
 * one on screen instead of queuing another.
 */
package com.telbenor.topsales_saas_android.utils;

import android.widget.Toast;

import com.telbenor.topsales_saas_android.global.TopSalesApplication;

/**
 * Title: ToastUtil<br/>
 */
public class ToastUtil {
    private static Toast toast;

    public ToastUtil() {
    }

    public static void showToast(String msg) {
        // Duration 0 equals Toast.LENGTH_SHORT.
        showToast(msg, 0);
    }

    public static void showToast(String msg, int duration) {
        if (toast == null) {
            // The duration only takes effect on this first creation, and later calls keep it.
            toast = Toast.makeText(TopSalesApplication.getContext(), msg, duration);
        }

        toast.setText(msg);
        toast.show();
    }
}
