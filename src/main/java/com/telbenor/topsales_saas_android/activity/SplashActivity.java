/*
 * Shows the welcome layout and fades its root from 70% to full opacity over 1.5 seconds. When that
 * fade ends it opens either MainActivity or GuiderActivity and finishes itself, so Back never
 * returns to the splash. The choice needs both a cached boolean under IS_FIRST_ENTER_KEY and a
 * non-empty stored token. Resume and pause are also reported to the JPush SDK.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.CountBean;
import com.telbenor.topsales_saas_android.utils.CacheUtils;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.TokenUtils;
import com.telbenor.topsales_saas_android.utils.VersionUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 应用启动页面用于启动界面，延迟跳转
 */
public class SplashActivity extends BaseActivity {
    /**
     * Key of the cached boolean read at the end of the fade. A missing entry reads as false, which
     * routes to GuiderActivity.
     */
    public static final String IS_FIRST_ENTER_KEY = "is_first_enter_key";
    private String TAG="SplashActivity";

    // 欢迎页面logo和文字的动画效果
    private RelativeLayout mWelcomePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transparentStatusBar();//设置透明状态栏

        setContentView(R.layout.welcome);

        initView();
    }

    private void initData() {
        /**发送请求，上传统计信息*/

        //获取设备标识
        TelephonyManager TelephonyMgr = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String  appKey = TelephonyMgr.getDeviceId();
        //获取应用版本号
        String appVersion = VersionUtil.getVersionName(this);
        //获取手机型号
        String phType = android.os.Build.MODEL;
        //安卓系统版本号
        String phSysVersion = android.os.Build.VERSION.RELEASE;

        LogUtils.e("请求统计接口",appKey+"-----"+appVersion+"-----"+phType+"------"+phSysVersion);

        //获取请求对象
        RequestBody requestBody=new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("appKey",appKey)
                .addFormDataPart("appVersion","v"+appVersion)
                .addFormDataPart("phType",phType)
                .addFormDataPart("phSysVersion","android "+phSysVersion)
                .build();
        post("https://cs.crm-demo.example/stats/onlineReport", TokenUtils.getToken("token",SplashActivity.this), requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG,"请求统计接口失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.e(TAG,result);
                //主线程解析json
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CountBean countBean=JsonUtil.parseJsonToBean(result,CountBean.class);
                        if (countBean != null && countBean.code.equals("SUCCESS")) {
                            LogUtils.e(TAG,"请求统计接口成功"+result);
                        } else if (countBean != null && countBean.code.equals("FAIL")) {
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mWelcomePage = (RelativeLayout) findViewById(R.id.rl_welcome_root);

        // Passing false means the set does not share one interpolator, so the alpha animation
        // keeps its own. The listener is attached to the set, so navigation waits for the whole
        // set, here just the one fade.
        AnimationSet animationSet = new AnimationSet(false);

        // Starts at 0.7 rather than 0 so the page is visible at once. setFillAfter keeps the final
        // full opacity after the 1500 ms end instead of snapping back.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);

        animationSet.addAnimation(alphaAnimation);

        animationSet.setAnimationListener(new MyListenerAnimation());

        // Starting the animation is what eventually leaves this screen, since onAnimationEnd does
        // the routing; no separate timer exists.
        mWelcomePage.startAnimation(animationSet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush pairs onResume with the onPause call below for its page statistics, so both must
        // stay in step with the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * An inner class, so it can use SplashActivity.this for the Intent, the cache and the token
     * lookups. Only onAnimationEnd does any work, and it runs once because the fade is not set to
     * repeat.
     */
    class MyListenerAnimation implements Animation.AnimationListener {

        // 在动画开始的时候调用
        @Override
        public void onAnimationStart(Animation animation) {

        }

        // 在动画结束的时候被调用
        @Override
        public void onAnimationEnd(Animation animation) {
            Intent intent = new Intent();
            // Default false: without a stored true value the user is sent to GuiderActivity even
            // when a token exists.
            boolean isOpenMainPager = CacheUtils.getBoolean(SplashActivity.this, IS_FIRST_ENTER_KEY, false);

            // 已进入过应用且已登录则进入主界面，否则进入引导界面
            if (isOpenMainPager  && (!TextUtils.isEmpty( TokenUtils.getToken("token",SplashActivity.this)))) {
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            else {

                intent.setClass(SplashActivity.this, GuiderActivity.class);
                startActivity(intent);
                finish();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
