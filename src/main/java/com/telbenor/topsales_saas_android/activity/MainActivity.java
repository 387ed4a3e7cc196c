/*
 * Hosts three main pages in a MainViewPager and keeps them in step with three radio buttons.
 * Tapping a button jumps to its page without animation, and a page change checks its button.
 * onCreate disables Umeng's automatic activity duration tracking, sets the is_first_enter_key flag
 * and starts an asynchronous version check before building the views and the adapter. The title
 * bar views are held in public static fields that other classes can reach without an activity
 * reference. The Back key drives a two-press exit: isExit records the first press and a Timer
 * resets it after two seconds.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.adapter.MainViewPagerAdapter;
import com.telbenor.topsales_saas_android.bean.AppVersionBean;
import com.telbenor.topsales_saas_android.utils.CacheUtils;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.VersionUtil;
import com.telbenor.topsales_saas_android.view.LazyViewPager;
import com.telbenor.topsales_saas_android.view.MainViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private MainViewPager main_ViewPager;
    private MainViewPagerAdapter mainViewPagerAdapter;
    private RadioButton mRbCommodity;
    private RadioButton mRbProcess;
    private RadioButton mRbPersonal;
    public static LinearLayout ll_common_title;
    public static TextView mPageTitle;
    public static ImageButton ib_return;
    private String Tag = "MainActivity";

    private Boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobclickAgent.openActivityDurationTrack(false);
        CacheUtils.putBoolean(this, "is_first_enter_key", true);
        // The version check is asynchronous, so onCreate builds the views without waiting for its
        // reply.
        checkUpdateTheApp();
        initView();
        setData();

    }

    private void initView() {
        // These statics are assigned only here, so they stay null until a MainActivity has run
        // initView.
        ll_common_title = (LinearLayout) findViewById(R.id.ll_common_title);
        mPageTitle = (TextView) findViewById(R.id.tv_page_title);
        ib_return = (ImageButton) findViewById(R.id.ib_return);
        main_ViewPager = (MainViewPager) findViewById(R.id.main_ViewPager);
        main_ViewPager.setOnPageChangeListener(new PageChangeListener());
        mRbCommodity = (RadioButton) findViewById(R.id.rb_commodity);
        mRbProcess = (RadioButton) findViewById(R.id.rb_current_process);
        mRbPersonal = (RadioButton) findViewById(R.id.rb_personal);
        mRbCommodity.setOnClickListener(this);
        mRbProcess.setOnClickListener(this);
        mRbPersonal.setOnClickListener(this);
    }

    private void setData() {
        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        main_ViewPager.setAdapter(mainViewPagerAdapter);
        // Selects page 0 and checks its button explicitly, using the same index mapping as onClick
        // and onPageSelected.
        main_ViewPager.setCurrentItem(0);
        mRbCommodity.setChecked(true);
    }

    private void checkUpdateTheApp() {
        // Network failures are ignored, so when the server cannot be reached the app starts
        // without a dialog or a message.
        VersionUtil.checkUpdate(this, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppVersionBean appVer = JsonUtil.parseJsonToBean(result, AppVersionBean.class);
                        if (appVer != null && appVer.code.equals("SUCCESS")) {
                            AppVersionBean.AppVersion ver = appVer.data;
                            // The dialog appears only when the installed versionCode is strictly
                            // lower than the server's. For example, installed 12 against server 13
                            // shows it, and 13 against 13 does not.
                            if (VersionUtil.getVersionCode(MainActivity.this) < ver.versionCode) {
                                String downUrl = ver.downUrl;
                                // The server's prompt marks line breaks with &&, so "Fix A&&Fix B"
                                // is shown as two lines.
                                String updateMess = ver.prompt.replace("&&", "\n");
                                VersionUtil.showUpdateDialog(MainActivity.this, downUrl, updateMess);
                            }
                        } else {
                            // Reached both for an unparseable reply and for any code other than
                            // SUCCESS.
                            LogUtils.e("开机检测", "版本检测失败");
                        }
                    }
                });

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Button ids map to page indexes 0, 1 and 2. PageChangeListener.onPageSelected runs the
        // same mapping in reverse.
        switch (view.getId()) {
            // 滚动切换，false则表示没有滑动动画效果
            case R.id.rb_commodity:
                main_ViewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_current_process:
                main_ViewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_personal:
                main_ViewPager.setCurrentItem(2, false);
                break;
        }
    }


    /**
     * Only onPageSelected does any work. It checks the button for the new page so that swiping and
     * tapping keep the tab bar consistent. A position outside 0 to 2 leaves the buttons unchanged.
     */
    private class PageChangeListener implements LazyViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mRbCommodity.setChecked(true);
                    break;
                case 1:
                    mRbProcess.setChecked(true);
                    break;
                case 2:
                    mRbPersonal.setChecked(true);
                    break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng's onResume and onPause must be called in pairs to measure a session, so each
        // lifecycle method calls its counterpart.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 2秒内连按两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super; Back is the only key that reaches the
        // exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press sets isExit and schedules a one-shot task that clears it after 2000 ms. A
     * second press before then finishes and calls System.exit(0), which ends the whole process and
     * not only this activity. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and
     * 2.5 s just show the toast twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showToast("再按一次退出程序");

            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    // Cancelling the timer stops its background thread once the single task has
                    // run.
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

}
