/*
 * Runs the first step of a phone-number change. The current password is posted to the server, and
 * only on SUCCESS does the page open ModifyPhoneNumActivity and close itself. The next button is
 * made unclickable when tapped. It is made clickable again on empty input, on network failure and
 * after each parsed reply, which blocks repeat taps while a check is in flight. A FAIL without
 * descri counts as a wrong password; a FAIL with one goes to TokenUtils.checkToken.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.StatusBean;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 检测原密码
 */
public class ModifyPhoneNumActivity1 extends BaseActivity implements View.OnClickListener {

    private String TAG = "ModifyPhoneNumActivity1";
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    /**
     * 检测密码
     */
    @Bind(R.id.et_checkpwd_pwd)
    EditText mCheckPwdPassword;
    /**
     * 点击进入下一步
     */
    @Bind(R.id.ibtn_checkpwd_next)
    TextView mIbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpwd);
        ButterKnife.bind(this);

        tv_page_title.setText("验证密码");
        ib_return.setOnClickListener(this);
        mIbtn.setOnClickListener(this);
    }

    /**
     * Posts the password as the only form field, along with the stored token. Both callbacks make
     * the next button clickable again on the UI thread.
     */
    private void requestDataToNet(String pwd) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("password", pwd)
                .build();
        post("https://api.example/sales/checkPassword", TokenUtils.getToken("token", this), body, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIbtn.setClickable(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.e(TAG, result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parserJson(result);
                        // Runs after parserJson for every reply, whatever its code, including
                        // SUCCESS while the page is finishing.
                        mIbtn.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * A null bean, or a code other than SUCCESS or FAIL, does nothing and leaves the user on this
     * page.
     */
    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            // The next page starts before this one finishes, so going back from it skips this
            // password step.
            Intent intent = new Intent(this, ModifyPhoneNumActivity.class);
            startActivity(intent);
            finish();
        } else if (statusBean != null && statusBean.code.equals("FAIL")) {
            // A FAIL with no descri is shown as a wrong password with a vibration. Any descri is
            // handed to TokenUtils.checkToken with this activity.
            if (statusBean.descri == null) {
                ToastUtil.showToast("密码错误");
                CommonUtils.shakePhone();
            } else {
                TokenUtils.checkToken(statusBean.descri,this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_checkpwd_next:
                // Disabled before any checks so a second tap cannot start a second request. The
                // empty branch turns it back on here, and the other branch does so in the request
                // callbacks.
                mIbtn.setClickable(false);
                String pwd = mCheckPwdPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast("请先输入密码");
                    mIbtn.setClickable(true);
                } else {
                    requestDataToNet(pwd);
                }
                break;
            case R.id.ib_return:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This label must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("我的-设置-手机号修改-1"); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-设置-手机号修改-1"); // 手动统计页面
        MobclickAgent.onPause(this);
    }
}
