/*
 * Collects feedback text and posts it as a multipart form with the login token, then closes on a
 * SUCCESS answer. onClick trims the text and calls submit only when something remains. submit
 * builds the form and sends it through BaseActivity.post. It handles the answer on OkHttp's
 * callback thread and hands every toast, finish and token check to CommonUtils.runOnUiThread. The
 * EditText is the only state, read once per tap.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.AdaviceBean;
import com.telbenor.topsales_saas_android.http.Url;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * Feedback: sends the user's text to the server, thanks and closes.
 */
public class GiveSomeAdviceActivity extends BaseActivity implements View.OnClickListener {
    private EditText mAdvice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_advice);
        ((TextView) findViewById(R.id.tv_page_title)).setText("意见反馈");
        mAdvice = (EditText) findViewById(R.id.et_advice);
        findViewById(R.id.ib_return).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.tv_submit:
                // Trimming means input of only spaces counts as empty and is refused with a toast,
                // not sent.
                String content = mAdvice.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入您的意见");
                } else {
                    submit(content);
                }
                break;
        }
    }

    private void submit(String content) {
        // The text goes as the single form field "content"; the FORM type gives the
        // multipart/form-data content type.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", content).build();
        // post puts the token kept under the key "token" into the X-Access-Token header and queues
        // the call.
        post(Url.FEEDBACK, TokenUtils.getToken("token", this), body, new Callback() {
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
                // The whole body is read here, off the main thread; a null bean gets neither a
                // toast nor a finish, so the screen stays open without a message.
                final AdaviceBean bean = JsonUtil.parseJsonToBean(response.body().string(), AdaviceBean.class);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null && "SUCCESS".equals(bean.code)) {
                            ToastUtil.showToast("感谢您的反馈");
                            finish();
                        } else if (bean != null) {
                            // Any non-SUCCESS answer passes its descri to TokenUtils.checkToken
                            // and keeps the screen open.
                            TokenUtils.checkToken(bean.descri, GiveSomeAdviceActivity.this);
                        }
                    }
                });
            }
        });
    }
}
