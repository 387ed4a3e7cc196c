package com.telbenor.topsales_saas_android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telbenor.topsales_saas_android.global.TopSalesApplication;

import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern SPECIAL = Pattern.compile("[^\\w\\u4e00-\\u9fa5]");

    /**
     * Queues the task on the main thread, for network callbacks that touch views.
     */
    public static void runOnUiThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Vibrates briefly to mark wrong input.
     */
    public static void shakePhone() {
        Vibrator vibrator = (Vibrator) TopSalesApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Takes the view out of its old parent so that it can be added to a new one.
     */
    public static void killChild(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Keeps the field to letters, digits and Chinese characters.
     */
    public static void specialChar(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String kept = SPECIAL.matcher(source).replaceAll("");
                return kept.length() == source.length() ? null : kept;
            }
        }});
    }
}
