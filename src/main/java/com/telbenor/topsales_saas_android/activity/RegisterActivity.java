/*
 * Runs the sign-up screen: the user requests an SMS code, fills in the form and submits it, and on
 * success moves to LoginActivity with the phone number. getCode checks the number locally and
 * calls requestCode, whose reply parserData handles by starting a resend countdown on the code
 * button. regist runs the ordered field checks in userRigest, then requestRegist posts the form
 * and parserJson handles the reply. Both network callbacks read the body and hand parsing to the
 * UI thread. The form values are stored in fields by userRigest and read later by requestRegist
 * and parserJson.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.IdentityCodeBean;
import com.telbenor.topsales_saas_android.bean.RegistBean;
import com.telbenor.topsales_saas_android.utils.BaseTimeCounter;
import com.telbenor.topsales_saas_android.utils.CheckAllUtils;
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

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_user_phone)
    EditText et_phone;
    @Bind(R.id.et_identifycode_input)
    EditText et_checkcode;
    @Bind(R.id.tv_getCodes)
    TextView btn_coder;
    @Bind(R.id.et_name_input)
    EditText et_name;
    @Bind(R.id.et_password_input)
    EditText et_pwd;
    @Bind(R.id.et_password_Repeat)
    EditText et_rePwd;

    /**
     * Push registration ID, read again from JPushInterface on each register attempt and sent as
     * the jid form field.
     */
    String jid;

    /**
     * Trimmed form values captured by userRigest. requestRegist builds its body from them, and
     * parserJson passes userPhone to the login screen. requestCode also overwrites userPhone.
     */
    private String userPhone;
    private String checkCode;
    private String userName;
    private String pwd;
    private String rePut;

    private int mCount=60;
    public final String TAG = "RegisterActivity";

    /**
     * Countdown shown on btn_coder. It is created on the first successful code request, reused
     * after that, and cancelled in onDestroy.
     */
    private BaseTimeCounter time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_regist);
        // bind has to come after setContentView because it looks up the views in the inflated
        // layout; the @Bind fields stay null until this call.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_getCodes)
    void getCode(){
        String phoneNum = et_phone.getText().toString();
        // A number passes only when it has exactly 11 characters and CommonUtils.isPhoneNum
        // accepts it; for example, a 10-digit entry takes the else branch and no request is sent.
        if (phoneNum.length()==11&&CommonUtils.isPhoneNum(phoneNum)){
            requestCode();
        }else{
            ToastUtil.showToast("你输入的手机号码不符合规则");
            CommonUtils.shakePhone();
            // Clearing the field makes the user type the whole number again after the shake and
            // toast.
            et_phone.setText("");
        }
    }


    @OnClick(R.id.btn_user_regist)
    void regist(){
        userRigest();
    }

    @OnClick(R.id.bt_gotoLand)
    void toLogin(){
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        // finish removes the sign-up screen, so pressing back on the login screen does not return
        // here.
        finish();
    }

    @OnClick(R.id.bt_back)
    void back(){
        finish();
    }

    /**
     * 当用户注册的时候进行数据的验证
     */
    private void userRigest() {
        // Every value is trimmed, so an input made only of spaces counts as empty in the checks
        // below.
        userPhone = et_phone.getText().toString().trim();
        checkCode = et_checkcode.getText().toString().trim();
        userName = et_name.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        rePut = et_rePwd.getText().toString().trim();
        jid = JPushInterface.getRegistrationID(this);
        LogUtils.e(TAG, userPhone + "---" + checkCode + "----" + jid);
        // The checks run in order and stop at the first one that fails, so each tap shows at most
        // one message; requestRegist runs only when all of them pass.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("密码不能为空");
        } else if (!CheckAllUtils.checkPassword(this,pwd)) {
            et_pwd.setText("");
        }else if (TextUtils.isEmpty(rePut)) {
            ToastUtil.showToast("确认密码不能为空");
            et_rePwd.setText("");
        }else if (!TextUtils.equals(pwd,rePut)){
            ToastUtil.showToast("两次密码不一致");
        }
        else {
            requestRegist();
        }
    }


    /**
     *
     * 用来做用户的注册
     */
    private void requestRegist() {
        // Multipart form holding the five captured values. jid is whatever getRegistrationID
        // returned at the time of submit.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userPhone)
                .addFormDataPart("password", pwd)
                .addFormDataPart("userName", userName)
                .addFormDataPart("validateCode", checkCode)
                .addFormDataPart("jid", jid)
                .build();
        normalPost("https://api.example/sales/register", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The failure toast and shake are posted to the UI thread because the callback is
                // not assumed to run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("注册失败");
                        CommonUtils.shakePhone();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read into a string before switching threads. OkHttp's string()
                // consumes the body, so only the string is passed on.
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

    /**
     * 解析数据,判断注册是否成功
     *
     * @param result
     */
    private void parserJson(String result) {
        RegistBean registBean = JsonUtil.parseJsonToBean(result, RegistBean.class);
        // Only the codes SUCCESS and FAIL produce feedback. A null result from JsonUtil, or any
        // other code, leaves the screen unchanged.
        if (registBean != null && registBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("注册成功");
            Intent intent = new Intent(this, LoginActivity.class);
            // The login screen receives the registered number under the phoneNum extra.
            intent.putExtra("phoneNum", userPhone);
            startActivity(intent);
            finish();
        } else if (registBean != null && registBean.code.equals("FAIL")) {
            ToastUtil.showToast(registBean.descri);
        }
    }

    /**
     * 请求验证码
     *
     */
    private void requestCode() {
        // The phone field is read again here instead of reusing getCode's value, so userPhone
        // holds the number from the last code request until userRigest replaces it.
        userPhone = et_phone.getText().toString().trim();
        LogUtils.e("手机号码", userPhone);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userPhone)
                .addFormDataPart("type","1")
                .build();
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
                        parserData(result);
                    }
                });
            }
        });
    }

    /**
     * 解析从服务器中获取到的JSON数据
     * @param result
     */
    private void parserData(String result) {
        IdentityCodeBean identityCodeBean = JsonUtil.parseJsonToBean(result, IdentityCodeBean.class);
        if (identityCodeBean != null && identityCodeBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("验证码发送成功");
            // The counter is built only once, so each later success calls start on the same
            // instance instead of creating a second timer on btn_coder.
            if (time ==null){
                time = new BaseTimeCounter(btn_coder,"%d秒后重发","发送验证码");
            }
            time.start();
        } else if (identityCodeBean != null && identityCodeBean.code.equals("FAIL")) {
            ToastUtil.showToast(identityCodeBean.descri);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating btn_coder after the activity is gone. time is still
        // null if no code was ever sent successfully.
        if (time != null) {
            time.cancel();
        }
    }

}
