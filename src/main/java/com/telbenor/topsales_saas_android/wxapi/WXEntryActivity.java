/*
 * Activity that takes all its behaviour from the library's WeChat callback activity.
 */
package com.telbenor.topsales_saas_android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
