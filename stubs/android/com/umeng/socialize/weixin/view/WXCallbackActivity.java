/*
 * Stand-in for Umeng's WeChat share callback activity, which is not served: a plain activity that
 * closes at once, since no WeChat app calls back here.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
