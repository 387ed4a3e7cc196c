/*
 * Lets a signed-in user change their password. onCreate inflates the layout, binds the header and
 * finds the three inputs and the confirm button. initData then attaches two checks: losing focus
 * on the new-password field rejects a value equal to the old one, and tapping confirm runs
 * CheckAllUtils.checkPassword before RequestDataToNet. RequestDataToNet checks for empty fields
 * and a matching re-entry, then posts a multipart form with the stored token. The response is
 * parsed on the UI thread: success opens LoginActivity and finishes this screen, and failure
 * either clears the old password or hands the message to TokenUtils.checkToken.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.UpdataPwdBeen;
import com.telbenor.topsales_saas_android.utils.CheckAllUtils;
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

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "ModifyPwdActivity";
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    private TextView mOldPwd;//原密码
    private TextView mNewPwd;//新密码
    private TextView mReNewPwd;//重新输入密码
    private TextView mIBtnUpdataPwd;//确认更改密码按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatapwd);
        // Must follow setContentView so the bound ids exist. It must also precede initView, which
        // dereferences tv_page_title and ib_return straight away.
        ButterKnife.bind(this);
        initView();
        // initData uses the fields set by initView, so the two calls must stay in this order.
        initData();
    }

    /**
     * 初始化控件点击事件
     */
    private void initView() {
        tv_page_title.setText("密码修改");
        ib_return.setOnClickListener(this);

        // These lookups run after setContentView. Any id not in the layout yields null, and the
        // listener setup in initData would then throw.
        mOldPwd = (TextView) findViewById(R.id.et_changepwd_old);
        mNewPwd = (TextView) findViewById(R.id.et_changepwd_new);
        mReNewPwd = (TextView) findViewById(R.id.et_changepwd_renew);
        mIBtnUpdataPwd = (TextView) findViewById(R.id.ibtn_updata_pwd);

    }

    /**
     * 设置新密码校验和提交按钮的监听
     */
    private void initData() {
       mNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {
               // The check runs only when focus leaves the field, so typing is not interrupted.
               // Both sides are trimmed, so "abc " and "abc" count as the same.
               if(!hasFocus){
                   if(mNewPwd.getText().toString().trim().equals(mOldPwd.getText().toString().trim())){
                       ToastUtil.showToast("新密码与原密码不能重复");
                       CommonUtils.shakePhone();
                       mNewPwd.setText("");
                   }
               }
           }
       });

        mIBtnUpdataPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a new password accepted by checkPassword reaches the request. The old and
                // re-entered fields are checked later in RequestDataToNet.
                if (CheckAllUtils.checkPassword(ModifyPwdActivity.this, mNewPwd.getText().toString().trim())) {
                    RequestDataToNet();
                } else {
                    CommonUtils.shakePhone();
                    mNewPwd.setText("");
                }
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void RequestDataToNet() {
        //请求网络
        String oldPwd = mOldPwd.getText().toString().trim();//原密码
        String newPwd = mNewPwd.getText().toString().trim();//新密码
        String reNewPwd = mReNewPwd.getText().toString().trim();//重复新密码

        // If the old password is empty, only that message is shown. Otherwise an empty new
        // password or a mismatch both go to the second branch, which clears only the re-entry
        // field.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || (!newPwd.equals(reNewPwd))) {
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtil.showToast("原密码不能为空");
            } else {
                mReNewPwd.setText("");
                CommonUtils.shakePhone();
                ToastUtil.showToast("两次密码不一致");
            }

        } else {
            // Only oldPassword and newPassword are sent. The re-entered value is compared locally
            // and never leaves the device.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("oldPassword", oldPwd)
                    .addFormDataPart("newPassword", newPwd)
                    .build();
            // Both callbacks move their UI work onto the UI thread before showing toasts or
            // touching views.
            post("https://service.example/sales/updatePassword", TokenUtils.getToken("token", this), requestBody, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // On failure the inputs keep their values, so the user can tap confirm again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("密码修改请求失败");
                            CommonUtils.shakePhone();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // OkHttp's body string can be read only once, so it is captured in a final
                    // local for the Runnable.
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
    }

    /**
     * 解析Json获取的数据
     */
    private void parseJson(String Data) {
        // The parse result is null-checked before code is read. A code other than SUCCESS or FAIL
        // leaves the screen unchanged.
        UpdataPwdBeen beans = JsonUtil.parseJsonToBean(Data, UpdataPwdBeen.class);

        // After success, finish removes this screen from the back stack behind LoginActivity.
        if (beans != null && beans.code.equals("SUCCESS")) {
            ToastUtil.showToast("密码修改成功");
            Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (beans != null && beans.code.equals("FAIL")) {
            CommonUtils.shakePhone();
            LogUtils.e("密码修改失败", beans.descri);
            // Only this exact description clears the old-password field. Every other FAIL
            // description goes to TokenUtils.checkToken.
            if (beans.descri.equals("原密码不正确")) {
                ToastUtil.showToast(beans.descri);
                mOldPwd.setText("");
                CommonUtils.shakePhone();
            } else {
                //检查是否Token缺失等异常
                TokenUtils.checkToken(beans.descri, this);
            }


        }

    }

    /**
     * Only ib_return is registered with this listener, in initView. The confirm button has its own
     * anonymous listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name for the analytics
        // agent to pair them.
        MobclickAgent.onPageStart("我的-设置-密码修改");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-设置-密码修改");
        MobclickAgent.onPause(this);
    }
}
