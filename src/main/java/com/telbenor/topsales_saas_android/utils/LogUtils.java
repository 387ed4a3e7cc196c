/*
 * Logging wrappers that forward to android.util.Log only while isDebug is true. The overloads
 * taking an object use that object's class simple name as the tag.
 */
package com.telbenor.topsales_saas_android.utils;

import android.util.Log;

import java.util.Objects;

/**
 * Title: LogUtils<br/>
 * Description: 日志工具类<br/>
 */
public class LogUtils {
    // 是否为debug调试状态,发布版本改为false
    public static boolean isDebug = false;

    /**
     * 自定义输出的Log
     *
     * @param msg 输出日志的信息
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void i(Object tag, String msg) {
        if (null == msg) return;
        if (isDebug) {
            // Passing an activity instance, for example, tags the line with that activity's class
            // name.
            Log.i(tag.getClass().getSimpleName(), msg);
        }
    }

    public static void e(String tag, String msg) {
        if (null == msg) return;
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(Object tag, String msg) {
        if (null == msg) return;
        if (isDebug) {
            Log.e(tag.getClass().getSimpleName(), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (null == msg) return;
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void d(Objects tag, String msg) {
        if (null == msg) return;
        if (isDebug) {
            Log.e(tag.getClass().getSimpleName(), msg);
        }
    }
}
