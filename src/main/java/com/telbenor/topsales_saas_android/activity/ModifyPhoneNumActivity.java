/*
 * Runs the second step of a phone-number change. The user types a new number, asks the server for
 * an SMS code, then submits the number and the code together. Text edits pass through
 * MyTextWatcher, which checks the format once the entry reaches 11 characters. The code button
 * sends its request only for 11-character input. Both request callbacks hand the reply string to
 * the UI thread before parseJson or parserJson touch views or show toasts. A successful code
 * request starts a countdown on the code button, kept in time and cancelled in onDestroy. A
 * successful update shows a toast and closes the page.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.StatusBean;
import com.telbenor.topsales_saas_android.bean.UpdataPwdBeen;
import com.telbenor.topsales_saas_android.global.TopSalesApplication;
import com.telbenor.topsales_saas_android.utils.BaseTimeCounter;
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
 * 修改手机号界面
 */
public class ModifyPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ModifyPhoneNumActivity";
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    /**
     * 新手机号码框
     */
    private EditText mNewPhone;
    /**
     * 验证码点击按钮
     */
    private TextView mIBtnCode;
    /**
     * 验证码
     */
    private EditText mCheckCode;
    /**
     * 提交更新按钮
     */
    private TextView mIvTijiao;
    /**
     * Countdown shown on the code button. It is created on the first successful code request and
     * reused after that, and stays null until then, which onDestroy checks.
     */
    private BaseTimeCounter time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_phone_activity);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    /**
     * Relies on onCreate having set the layout and bound the annotated fields first, since it uses
     * both the bound views and direct findViewById lookups.
     */
    private void initView() {
        tv_page_title.setText("修改手机号");
        ib_return.setOnClickListener(this);

        mNewPhone = (EditText) findViewById(R.id.et_newphone_num);
        // Checks the number as it is typed; see MyTextWatcher.
        mNewPhone.addTextChangedListener(new MyTextWatcher());

        mIBtnCode = (TextView) findViewById(R.id.ibtn_getcode);
        mIBtnCode.setOnClickListener(this);

        mCheckCode = (EditText) findViewById(R.id.et_input_code);


        mIvTijiao = (TextView) findViewById(R.id.iv_tijiao);
        mIvTijiao.setOnClickListener(this);
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        // One listener serves the return, code and submit views, chosen by view id.
        switch (v.getId()) {
            case R.id.ibtn_getcode:
                //得到输入的手机号码
                String newPhone = mNewPhone.getText().toString().trim();
                // Only the trimmed length is checked here. For example, a 10-digit entry gets a
                // toast and a vibration, while any 11-character entry is sent. The format itself
                // is checked in MyTextWatcher.
                if (newPhone.length() == 11) {
                    responseCheckData();
                } else {
                    ToastUtil.showToast("请填写正确的手机号码");
                    CommonUtils.shakePhone();
                }
                break;
            case R.id.ib_return:
                finish();
                break;
            case R.id.iv_tijiao:
                //提交数据到服务器做更新
                RequestDataFromNet();
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void responseCheckData() {

        // Reads the field again instead of taking a value from onClick, so it sends whatever the
        // field holds when this runs.
        String userPhone = mNewPhone.getText().toString().trim();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userPhone)
                .addFormDataPart("type", "4")
                .build();
        // Uses normalPost with no token argument, unlike the update request, which passes the
        // stored token. The telephone and a fixed type value go as form fields.
        normalPost("https://api.example/sms/validateCode", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failed request only shows a toast and starts no countdown, so the code button
                // can be tapped again at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("验证码请求失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread, and only the resulting string is
                // passed to the UI thread for parseJson.
                final String result = response.body().string();
                LogUtils.e(TAG, result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseJson(result);
                    }
                });
            }
        });
    }

    /**
     * Parses the code-request reply. SUCCESS starts the countdown. FAIL shows the server's descri,
     * clears the number and vibrates. A null bean or any other code does nothing.
     */
    private void parseJson(String result) {
        UpdataPwdBeen updataPwdBeen = JsonUtil.parseJsonToBean(result, UpdataPwdBeen.class);
        if (updataPwdBeen != null && updataPwdBeen.code.equals("SUCCESS")) {
            ToastUtil.showToast("验证码请求成功");
            //开始倒数计时器
            if (time == null) {
                //显示时间待填充参数。%d
                time = new BaseTimeCounter(mIBtnCode, "%d秒后重发", "发送验证码");
            }
            time.start();

        } else if (updataPwdBeen != null && updataPwdBeen.code.equals("FAIL")) {
            //错误集合
            ToastUtil.showToast(updataPwdBeen.descri);
            LogUtils.e("重复注册",updataPwdBeen.descri);
            // Clearing the field drops the rejected number, so the user must type it again before
            // asking for another code.
            mNewPhone.setText("");
            CommonUtils.shakePhone();
        }
    }

    /**
     * 检测手机号码规则
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence phonenum, int start, int before, int count) {

            // Only text of exactly 11 characters is checked, for example on the keystroke that
            // adds the eleventh digit. Shorter or longer text passes with no check.
            if (phonenum.toString().length() == 11) {
                String toString = mNewPhone.getText().toString();
                boolean isPhoneNum = CommonUtils.isPhoneNum(toString);
                if (isPhoneNum) {
                    mIBtnCode.setClickable(true);
                } else {
                    Toast.makeText(TopSalesApplication.getContext(), "手机号码不符合规则", Toast.LENGTH_SHORT).show();
                    CommonUtils.shakePhone();
                    // setText fires this watcher again with empty text. That text is under 11
                    // characters, so it passes through without a second check or toast.
                    mNewPhone.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Submits the new number and the SMS code with the stored token. If either field is empty
     * after trimming, it only shows a toast and sends no request.
     */
    private void RequestDataFromNet() {
        String newPhone = mNewPhone.getText().toString().trim();
        String checkCode = mCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast("号码填写有误");
        } else {
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("telephone", newPhone)
                    .addFormDataPart("validateCode", checkCode)
                    .build();

            // The token comes from TokenUtils under the key "token" and is read again on each
            // submit.
            post("https://api.example/sales/updateTelephone", TokenUtils.getToken("token", this), body, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("网络异常");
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
                        }
                    });
                }
            });
        }
    }

    /**
     * On SUCCESS it shows a toast and closes the page. On FAIL it passes descri and this activity
     * to TokenUtils.checkToken. A null bean or any other code is ignored, and the page stays open.
     */
    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("号码修改成功");
            finish();
        } else if (statusBean != null && statusBean.code.equals("FAIL")) {
            //错误集合
            TokenUtils.checkToken(statusBean.descri,this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page label here must match the one in onPause so the analytics can pair the page's
        // start and end.
        MobclickAgent.onPageStart("我的-设置-手机号修改-2"); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-设置-手机号修改-2"); // 手动统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown only if one was ever created, so it stops driving the button once
        // the activity is gone.
        if (time != null) {
            time.cancel();
        }
    }

}
