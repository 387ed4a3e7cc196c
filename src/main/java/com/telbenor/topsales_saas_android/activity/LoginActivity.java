/*
 * Shows a phone-and-password login screen and posts the credentials, together with the push
 * registration id, to a remote login endpoint. onCreate binds the views, and initData swaps each
 * field's icon and underline images as that field gains or loses focus. userLand validates the
 * input, disables the login button and calls login, which enqueues an OkHttp request. Both
 * callbacks move back to the UI thread and re-enable the button. On a SUCCESS reply parserData
 * stores the token and uid, sends two local broadcasts, opens MainActivity if asked to, sets
 * RESULT_OK and finishes.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.LoginBean;
import com.telbenor.topsales_saas_android.utils.CacheUtils;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.ib_return)
    TextView ib_return;
    @Bind(R.id.iv_phone_icon)
    ImageView iv_phone_icon;
    @Bind(R.id.iv_phone_line)
    ImageView iv_phone_line;
    @Bind(R.id.iv_pwd_icon)
    ImageView iv_pwd_icon;
    @Bind(R.id.iv_pwd_line)
    ImageView iv_pwd_line;
    @Bind(R.id.btn_user_land)
    TextView btn_user_land;
    @Bind(R.id.et_username)
    EditText mUserName;
    @Bind(R.id.et_password)
    EditText mPassword;

    private String TAG = "LoginActivity:";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because the binder looks ids up in the inflated layout.
        // It must also run before initData, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {

    }

    private void initData() {
        // Each focus listener changes only its own icon and underline between the _sel and _nor
        // images. Moving focus from username to password therefore fires both listeners and swaps
        // both pairs.
        mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 获得焦点
                    iv_phone_icon.setBackgroundResource(R.mipmap.login_icon_account_sel);
                    iv_phone_line.setBackgroundResource(R.mipmap.login_frame_input_sel);
                } else {// 失去焦点
                    iv_phone_icon.setBackgroundResource(R.mipmap.login_icon_account_nor);
                    iv_phone_line.setBackgroundResource(R.mipmap.login_frame_input_nor);
                }
            }
        });
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 获得焦点
                    iv_pwd_icon.setBackgroundResource(R.mipmap.login_icon_password_sel);
                    iv_pwd_line.setBackgroundResource(R.mipmap.login_frame_input_sel);
                } else {// 失去焦点
                    iv_pwd_icon.setBackgroundResource(R.mipmap.login_icon_password_nor);
                    iv_pwd_line.setBackgroundResource(R.mipmap.login_frame_input_nor);
                }
            }
        });

    }

    @OnClick(R.id.ib_return)
    void back() {
        this.finish();
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_user_land)
    void userLand() {
        // Both inputs are trimmed. A password made only of spaces counts as empty, and leading or
        // trailing spaces are never sent.
        final String userName = mUserName.getText().toString().trim();
        final String password = mPassword.getText().toString().trim();
        // The registration id is read and logged before validation, so it is logged even when
        // empty input is rejected.
        String jid = JPushInterface.getRegistrationID(LoginActivity.this);
        LogUtils.e("jid",jid);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast("用户名或密码不能为空");
        } else {
            // Disabling clicks blocks a second request while one is in flight; the failure and
            // response callbacks in login set it clickable again.
            btn_user_land.setClickable(false);
            login(userName, password, jid);
        }

    }

    /**
     * 找回密码
     */
    @OnClick(R.id.ibtn_forget_password)
    void retrievePassword() {
        Intent intent = new Intent(this, RetrievePasswordActivity1.class);
        startActivity(intent);
        // The login screen finishes after starting password recovery, so going back from there
        // does not return here.
        this.finish();
    }

    /**
     * 获取登录的信息
     */
    private void login(final String userName, final String password, final String jid) {
        // A new client is built for each attempt. The form is sent as multipart/form-data with the
        // fields telephone, password and jid, and the username goes in the telephone field.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userName)
                .addFormDataPart("password", password)
                .addFormDataPart("jid", jid)
                .build();
        final Request request = new Request.Builder()
                .url("https://api.shop.example/sales/loginfss")
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the call on an OkHttp worker thread, so neither callback touches views
        // directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Only the toast and the button reset run on the UI thread; the stack trace is
                // printed on the worker thread.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                        btn_user_land.setClickable(true);

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the worker thread because string() performs I/O. There
                // is no status check, so any HTTP reply with a body goes to parserData.
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs before the button is re-enabled. On success parserData has
                        // already called finish, so the button change lands on a closing screen.
                        parserData(result);
                        btn_user_land.setClickable(true);
                    }
                });

            }
        });

    }

    /**
     * Acts only on the codes SUCCESS and FAIL. A null bean from an unparseable reply, or any other
     * code, shows nothing; the only visible effect is the button re-enabled by the caller.
     */
    private void parserData(String result) {
        LoginBean loginBean = JsonUtil.parseJsonToBean(result, LoginBean.class);
        if (loginBean != null && loginBean.code.equals("SUCCESS")) {
            // The username is read again from the field, so it reflects the field's contents when
            // the reply arrives rather than when the request was sent.
            MobclickAgent.onProfileSignIn(mUserName.getText().toString().trim());
            String token = loginBean.data.token;
            TokenUtils.saveToken(token, LoginActivity.this);
            String uid = loginBean.data.uid;
            CacheUtils.putString(LoginActivity.this, "uid", uid);
            // The token and uid are saved before broadcasting, so they are already stored when any
            // receiver runs.
            sendBroadcast();
            // MainActivity is started only when the launching intent carries the extra
            // GuiderActivity equal to "1". Otherwise finishing returns to whatever screen opened
            // this one.
            if ("1".equals(getIntent().getStringExtra("GuiderActivity"))) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            // -1 is Activity.RESULT_OK, so a caller that used startActivityForResult sees a
            // successful login.
            setResult(-1);
            LogUtils.e(TAG,"登录页关闭");
            finish();

        } else if (loginBean != null && loginBean.code.equals("FAIL")) {
            // descri is shown as the toast text, so the message the user sees comes from the
            // server.
            ToastUtil.showToast(loginBean.descri);
        }
    }

    /**
     * Sends two broadcasts, one with the login-specific action and one with the general app
     * action. LocalBroadcastManager delivers them only to receivers registered inside this
     * process.
     */
    private  void sendBroadcast(){
        LogUtils.e("linda","发送广播");
       LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(this);
       Intent intent=new Intent();
       intent.setAction("com.telbenor.topsales_saas_android_login");
       localBroadcastManager.sendBroadcast(intent);

        Intent intent11=new Intent();
        intent11.setAction("com.telbenor.topsales_saas_android");
        localBroadcastManager.sendBroadcast(intent11);

    }
}
