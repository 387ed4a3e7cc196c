/*
 * Runs the first step of password recovery: the user asks for an SMS code for a phone number,
 * enters it, and taps next so the server checks the pair. The activity is the click listener for
 * its buttons. The send button calls sendIdentifyCode, and parserCheckJson uses its reply to start
 * a resend countdown. The next button calls forgetPwdNext, and parserJson turns its reply into a
 * move to RetrievePasswordActivity2 carrying the response data. MyTextWatcher validates the number
 * once it reaches 11 characters. Network callbacks read the body and pass parsing to the UI
 * thread.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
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
import com.telbenor.topsales_saas_android.bean.PwdBean;
import com.telbenor.topsales_saas_android.bean.UpdataPwdBeen;
import com.telbenor.topsales_saas_android.global.TopSalesApplication;
import com.telbenor.topsales_saas_android.utils.BaseTimeCounter;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RetrievePasswordActivity1 extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.ib_more)
    ImageButton ib_more;
    @Bind(R.id.et_forgetpwd_identifycode)
    EditText mForgetPwdIdentify;
    @Bind(R.id.bt_forgetpwd_identifycode)
    TextView mSendIdentify;
    @Bind(R.id.et_forgetpwd_telephonenum)
    EditText mForgetPwdTele;


    /**
     * Countdown shown on mSendIdentify. It is built on the first successful send and cancelled in
     * onDestroy.
     */
    BaseTimeCounter time;

    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    /**
     * Number used by the last code request, written by sendIdentifyCode; forgetPwdNext reads the
     * field again instead of using this value.
     */
    private String telephone;
    private String TAG="RetrievePasswordActivity1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // initView uses the bound views, so it must run after bind.
        ButterKnife.bind(this);
        initView();
        initData();
    }

   private void initView() {
        tv_page_title.setText("找回密码");
        ib_return.setVisibility(View.VISIBLE);
        ib_return.setOnClickListener(this);
        // On this page ib_more acts as the next button and shows the next-step icon.
        ib_more.setImageResource(R.mipmap.next_step_icon);
        ib_more.setVisibility(View.VISIBLE);
        ib_more.setOnClickListener(this);

        mSendIdentify.setOnClickListener(this);
        mForgetPwdTele.addTextChangedListener(new MyTextWatcher());

    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view ID because this one listener serves the return, next and
        // send-code buttons.
        switch (v.getId()) {
            case R.id.ib_return: //返回操作
                // The return button opens LoginActivity and finishes this screen, instead of only
                // popping back.
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ib_more: //下一步操作
                forgetPwdNext();
                break;
            case R.id.bt_forgetpwd_identifycode: //发送验证码操作
                // Only the trimmed length is checked here; the format is checked by MyTextWatcher
                // when the field reaches 11 characters.
                if (mForgetPwdTele.getText().toString().trim().length()!=11){
                    ToastUtil.showToast("手机号码长度不够");
                    CommonUtils.shakePhone();
                    // return skips the request entirely, so a 10-digit entry never reaches
                    // sendIdentifyCode.
                    return;

                }
                sendIdentifyCode();
                break;
            default:
                break;
        }
    }



    /**
     * 点击下一步之后的操作
     * 用来验证了手机号和验证码是否输入相匹配
     */
    private void forgetPwdNext() {
        /**
         * 将手机号和验证码传到服务器，让服务器判断手机号和验证码是否相匹配
         * 当匹配成功后，进行下一步操作（对Activity进行跳转）
         */
        String teleNum = mForgetPwdTele.getText().toString().trim();
        String identifyCode = mForgetPwdIdentify.getText().toString().trim();
        // The request goes out only when both trimmed fields are non-empty. Otherwise the branches
        // below choose a message based on which field, or both, is empty.
        if (!TextUtils.isEmpty(teleNum) && !TextUtils.isEmpty(identifyCode)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("telephone",teleNum)
                    .addFormDataPart("validateCode",identifyCode)
                    .addFormDataPart("type","3")
                    .build();
            normalPost("https://api.example/sales/checkValidateCode", requestBody, new Callback() {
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
                    // The body is read before switching threads; string() consumes it, so it is
                    // read only once.
                    final String result = response.body().string();
                    LogUtils.e(TAG,result);
                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parserJson(result);
                        }
                    });

                }
            });
        } else if (TextUtils.isEmpty(teleNum) && TextUtils.isEmpty(identifyCode)){
            ToastUtil.showToast("号码和验证码不能为空");
        }else if (TextUtils.isEmpty(teleNum)){
            ToastUtil.showToast("手机号码不能为空");
        }else if (TextUtils.isEmpty(identifyCode)){
            ToastUtil.showToast("验证码不能为空");
        }

    }

    private void parserJson(String result) {
        PwdBean forgetPwdBean = JsonUtil.parseJsonToBean(result, PwdBean.class);
        // Only SUCCESS advances to the next step. FAIL shows the server's descri text, and a null
        // bean or any other code does nothing.
        if(forgetPwdBean!=null && forgetPwdBean.code.equals("SUCCESS")){
            Intent intent = new Intent(RetrievePasswordActivity1.this,RetrievePasswordActivity2.class);
            // The response's data value goes to the next activity under the simpleToken extra.
            intent.putExtra("simpleToken",forgetPwdBean.data);
            startActivity(intent);
            // finish removes this step, so back from the next screen does not return here.
            finish();

        }else if (forgetPwdBean!=null && forgetPwdBean.code.equals("FAIL")){
            ToastUtil.showToast(forgetPwdBean.descri);
        }
    }

    /**
     * 点击发送验证码时的操作
     * 通过手机号码去请求验证码
     */
    private void sendIdentifyCode() {
        telephone = mForgetPwdTele.getText().toString().trim();
        LogUtils.e("手机号码",telephone);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("telephone", telephone)
                .addFormDataPart("type", "3").build();
        normalPost("https://api.example/sms/validateCode", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("验证码请求失败");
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
                        parserCheckJson(result);
                    }
                });
            }
        });
    }

    /**
     * 判断是否发送验证码成功
     *
     * @param result
     */
    private void parserCheckJson(String result) {
        UpdataPwdBeen updataPwdBeen = JsonUtil.parseJsonToBean(result, UpdataPwdBeen.class);
        if (updataPwdBeen != null && updataPwdBeen.code.equals("SUCCESS")) {
            ToastUtil.showToast("验证码发送成功");
            // The counter is built once and reused, so a later send calls start on the same
            // instance rather than adding another timer on mSendIdentify.
            if (time == null){
                time = new BaseTimeCounter(mSendIdentify, "%d秒后重发","发送验证码");
            }
            time.start();
        } else if (updataPwdBeen != null && updataPwdBeen.code.equals("FAIL")) {
            ToastUtil.showToast(updataPwdBeen.descri);
        }
    }

    /**
     * 当手机号长度为11位时校验号码，不符合规则时弹出提示并清空输入
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence phonenum, int start, int before, int count) {
            // Runs only when the text is exactly 11 characters long, for example on typing the
            // 11th digit or pasting 11 characters at once. Shorter or longer input is not checked
            // here.
            if (phonenum.toString().length() ==11){
                String s = mForgetPwdTele.getText().toString();
                boolean phoneNum = CommonUtils.isPhoneNum(s);
                if (phoneNum){
                    // A valid number makes the next button clickable.
                    ib_more.setClickable(true);
                }else{
                    // The toast uses the application context. The field is then cleared, which
                    // calls this method again with length 0, and the length check ignores that
                    // call.
                    Toast.makeText(TopSalesApplication.getContext(),"手机号码不符合规则",Toast.LENGTH_SHORT).show();
                    CommonUtils.shakePhone();
                    mForgetPwdTele.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is null when no code was ever sent successfully, so the check avoids cancelling a
        // counter that does not exist.
        if (time != null) {
            time.cancel();
        }
    }
}
