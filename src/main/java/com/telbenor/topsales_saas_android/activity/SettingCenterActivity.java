/*
 * Drives the personal settings screen: it titles the page, hides the logout control when no token
 * is stored, and routes clicks on five views through one onClick switch. Feedback opens
 * GiveSomeAdviceActivity, and the rating row opens the app's store page. The version row asks
 * VersionUtil for the latest release and offers an update dialog when the server's version code is
 * higher. Logout posts the stored token to the server, and a SUCCESS reply records the sign-off
 * with Umeng analytics, deletes the token and restarts at GuiderActivity.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.AppVersionBean;
import com.telbenor.topsales_saas_android.bean.LoginOutBean;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;
import com.telbenor.topsales_saas_android.utils.VersionUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 个人设置中心
 */

public class SettingCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag passed to LogUtils for the raw server replies of the update check and logout.
     */
    private String TAG = "SettingCenterActivity";
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.rl_setting_givesomesms)
    LinearLayout rl_setting_givesomesms;//意见反馈
    @Bind(R.id.rl_favourable_comment)
    LinearLayout rl_favourable_comment;//好评鼓励
    @Bind(R.id.rl_setting_version)
    LinearLayout versionLayout;
    @Bind(R.id.tv_setting_version)
    TextView versionTv;
    @Bind(R.id.rl_setting_download)
    TextView mIbtnLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personsetting_activity);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {

        tv_page_title.setText("设置");
        // An empty or absent token means no session, so the logout control is made INVISIBLE. It
        // keeps its layout space and still gets the click listener attached below.
        if (TextUtils.isEmpty(TokenUtils.getToken("token",this))){//未登录
            mIbtnLogOut.setVisibility(View.INVISIBLE);
        }

        ib_return.setOnClickListener(this);
        rl_setting_givesomesms.setOnClickListener(this);
        rl_favourable_comment.setOnClickListener(this);
        mIbtnLogOut.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_return://返回键
                finish();
                break;

            case R.id.rl_setting_givesomesms://意见反馈
                Intent intent3 = new Intent(this, GiveSomeAdviceActivity.class);
                startActivity(intent3);
                break;

            case R.id.rl_favourable_comment://好评鼓励
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_setting_version://检查更新
                VersionUtil.checkUpdate(this, false, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        CommonUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("网络异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read before switching threads because the Runnable needs a
                        // final String and the body can be consumed only once.
                        final String result = response.body().string();
                        LogUtils.e(TAG,result);
                        //主线程
                        CommonUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppVersionBean appVer = JsonUtil.parseJsonToBean(result, AppVersionBean.class);
                                if (appVer != null && appVer.code.equals("SUCCESS")) {

                                    AppVersionBean.AppVersion ver = appVer.data;
                                    int versionCode = VersionUtil.getVersionCode(SettingCenterActivity.this);
                                    // An update is offered only when the server's code is strictly
                                    // higher. Installed 12 with server 13 shows the dialog, while
                                    // 13 and 13 shows nothing at all, not even the no-update
                                    // toast.
                                    if (versionCode < ver.versionCode) {
                                        //弹出升级对话框
                                        String downUrl = ver.downUrl;
                                        // Every "&&" in the prompt becomes a newline, so "Fix
                                        // A&&Fix B" shows as two lines in the dialog.
                                        String updateMess = ver.prompt.replace("&&", "\n");
                                        VersionUtil.showUpdateDialog(SettingCenterActivity.this, downUrl, updateMess);
                                    }
                                } else if (appVer != null && appVer.code.equals("FAIL")) {
                                    ToastUtil.showToast("暂无更新");
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.rl_setting_download://退出登录

                logOut();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logOut(){
        // The form holds a single empty part; the stored token is passed to post as its own
        // argument.
        RequestBody requestBody=new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("","").build();
        post("https://cs.crm-demo.example/sales/logout",
                TokenUtils.getToken("token",SettingCenterActivity.this),
                requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("退出失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.e(TAG,result);
                //主线程解析json
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        paserData(result);

                    }
                });

            }
        });
    }

    /**
     * Parses the logout reply inside the Runnable posted by logOut. Only SUCCESS and FAIL produce
     * feedback; a null bean or any other code changes nothing.
     */
    void paserData(String result) {
        LoginOutBean loginOutBean = JsonUtil.parseJsonToBean(result, LoginOutBean.class);
        if (loginOutBean != null && loginOutBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("安全退出");
            // 统计退出登录事件
            MobclickAgent.onProfileSignOff();
            mIbtnLogOut.setVisibility(View.INVISIBLE);
            // Removing the token before leaving matters. SplashActivity sends users to
            // MainActivity only when this token is non-empty, so after logout the next launch goes
            // to GuiderActivity, and initView here will hide the logout control.
            TokenUtils.removeToken("token",SettingCenterActivity.this);
            startActivity(new Intent(SettingCenterActivity.this, GuiderActivity.class));
            finish();
        } else if (loginOutBean != null && loginOutBean.code.equals("FAIL")) {
            ToastUtil.showToast("退出失败");
        }
    }
}
