/*
 * Runs the second step of a password reset. The temporary token passed in the launching Intent is
 * kept, the user types the new password twice, and tapping ib_more validates the pair and posts it
 * with the token as a multipart form. The reply string is handed to CommonUtils.runOnUiThread for
 * parsing. A SUCCESS code sends the user to LoginActivity and closes this screen, while ib_return
 * reopens RetrievePasswordActivity1 and closes this one.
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
import com.telbenor.topsales_saas_android.bean.PwdBean;
import com.telbenor.topsales_saas_android.utils.CheckAllUtils;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 忘记密码-设置界面
 */
public class RetrievePasswordActivity2 extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.ib_more)
    ImageButton ib_more;
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;

    @Bind(R.id.et_forgetpwd_new)
    EditText mInputNewPwd;
    @Bind(R.id.et_forgetpwd_renew)
    EditText mInputNewRePwd;

    /**
     * Temporary token from the previous step, read once in onCreate and sent unchanged as the
     * tmpToken form field.
     */
    private String simpleToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        // Binding must come after setContentView, since the binder looks the views up in the
        // inflated layout, and initView below relies on these fields being set.
        ButterKnife.bind(this);
        simpleToken = getIntent().getStringExtra("simpleToken");
        initView();
    }


    /**
     * 初始化view
     */
    private void initView() {
        tv_page_title.setText("找回密码");
        //设置监听，显示返回按钮
        ib_return.setVisibility(View.VISIBLE);
        ib_return.setOnClickListener(this);
        ib_more.setVisibility(View.VISIBLE);
        ib_more.setOnClickListener(this);
    }

    /**
     * 提交
     */
    private void submitNewPwd() {
        // Both inputs are trimmed first, so surrounding spaces neither count as content nor cause
        // a mismatch: "abc123 " and "abc123" are treated as equal.
        String pwd = mInputNewPwd.getText().toString().trim();
        String rePwd = mInputNewRePwd.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(rePwd) && pwd.equals(rePwd)) {
            boolean flag = CheckAllUtils.checkPassword(this, pwd);
            if (flag){
                RequestDateFromNet(pwd);
            }else{
                ToastUtil.showToast("密码格式是6-15位英文字符、数字");
            }

        } else {

            // Reached when either field is empty or the two differ. The mismatch check comes
            // first, so an empty pwd with rePwd "a" reports a mismatch, and only when both are
            // empty, hence equal, is the empty-password toast shown.
            if (!pwd.equals(rePwd)){
                ToastUtil.showToast("两次密码不一致");
            }else {
                ToastUtil.showToast("密码不能为空");
            }
        }


    }

    /**
     * 提交
     */
    private void RequestDateFromNet(String pwd) {
        //获取请求对象
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("password",pwd)
                .addFormDataPart("tmpToken",simpleToken)
                .build();
        normalPost("https://cs.crm-demo.example/sales/resetPassword", requestBody, new Callback() {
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
                // The body is read into a final String before the hand-off, since the Runnable
                // needs a final value and an OkHttp body can be read only once.
                final String result = response.body().string();
                //主线程解析json
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      parserJson(result);
                    }
                });
            }
        });
    }

    private void parserJson(String result){
        PwdBean forgetPwdBean = JsonUtil.parseJsonToBean(result, PwdBean.class);
        // Only the codes SUCCESS and FAIL produce feedback. Unparseable JSON (a null bean) or any
        // other code leaves the screen silent.
        if (forgetPwdBean != null && forgetPwdBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("密码修改成功");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (forgetPwdBean != null && forgetPwdBean.code.equals("FAIL")) {
            ToastUtil.showToast("修改失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return://返回
                // Back starts a new RetrievePasswordActivity1 instead of returning to an earlier
                // one, and finish drops this screen, so the typed passwords are discarded.
                Intent intent = new Intent(RetrievePasswordActivity2.this, RetrievePasswordActivity1.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ib_more://提交
                submitNewPwd();
                break;
        }
    }

}
