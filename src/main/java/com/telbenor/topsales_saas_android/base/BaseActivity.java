package com.telbenor.topsales_saas_android.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telbenor.topsales_saas_android.utils.HttpUtil;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the app's screens: form posts to the server, with or without the login token, and small
 * window helpers.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Posts the body with the token in the X-Access-Token header.
     */
    public void post(String url, String token, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).header("X-Access-Token", token).post(body).build();
        HttpUtil.client.newCall(request).enqueue(callback);
    }

    /**
     * Posts the body without a token, for requests made before login.
     */
    public void normalPost(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        HttpUtil.client.newCall(request).enqueue(callback);
    }

    public void openSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void transparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
