package com.telbenor.topsales_saas_android.utils;

import android.content.Context;
import android.content.Intent;

import com.telbenor.topsales_saas_android.activity.LoginActivity;

/**
 * The login token. The server answers a missing or unknown token with FAIL and the descri
 * TOKEN_INVALID; checkToken turns that answer into a new login.
 */
public class TokenUtils {
    public static final String TOKEN_INVALID = "登录已失效，请重新登录";

    /**
     * The saved value, or "" when there is none, so that it can always go into a header.
     */
    public static String getToken(String key, Context context) {
        return CacheUtils.getString(context, key, "");
    }

    public static void saveToken(String token, Context context) {
        CacheUtils.putString(context, "token", token);
    }

    public static void removeToken(String key, Context context) {
        CacheUtils.remove(context, key);
    }

    /**
     * When descri says the token is not valid, tells the user and opens the login screen. Safe to
     * call from a network thread.
     */
    public static boolean checkToken(String descri, final Context context) {
        if (!TOKEN_INVALID.equals(descri)) {
            return false;
        }
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(TOKEN_INVALID);
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return true;
    }

    /**
     * As checkToken, and drops the saved token first.
     */
    public static boolean checkAndRemoveToken(String descri, Context context) {
        if (TOKEN_INVALID.equals(descri)) {
            removeToken("token", context);
        }
        return checkToken(descri, context);
    }
}
