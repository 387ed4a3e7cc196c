/*
 * Lets the user edit their company name, sends it to the server and hands the new name back to the
 * screen that opened this one. onCreate binds the views and opens the keyboard on the input. A
 * commit click trims the input and, if it is not empty, RequestDataFromNet posts it as a form
 * field with the stored token. The reply is parsed on the UI thread: SUCCESS returns the name
 * under the COMPANY extra and closes, while FAIL goes to the token check. companyName carries the
 * submitted text from the click to the reply handler.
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

public class ModifyCompanyNameActivity extends BaseActivity implements  View.OnClickListener{


    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.et_mine_company)
   EditText mMineCompany;
    @Bind(R.id.tv_commit)
    TextView tv_commit;

    private String TAG="ModifyCompanyNameActivity";

    /**
     * Set only in the commit branch of onClick and read by parserJson, so the name returned to the
     * caller is the one last submitted.
     */
    private String companyName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mine_company);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout, and must precede initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tv_page_title.setText("修改公司");
        ib_return.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        //打开输入键盘
        openSoftInput(mMineCompany);
    }

    private void initData() {


    }

    /**
     * Called only after companyName has passed the empty check in onClick; the multipart body
     * holds just that one field.
     */
    private void RequestDataFromNet() {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("companyName",companyName)
                .build();
        //进行网络请求
        post("https://cs.crmapp.example/my/updatePersonalInfo",
                TokenUtils.getToken("token",this),
                requestBody,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // OkHttp runs its callbacks off the main thread, so the toast is posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("网络异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body text is kept in a final local so the posted runnable can
                        // capture it.
                        final String result = response.body().string();
                        LogUtils.e(TAG, result);
                        //更新UI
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
     * A null bean from unparseable text, or any code other than SUCCESS or FAIL, leaves the screen
     * open with no message.
     */
    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if(statusBean!=null&&statusBean.code.equals("SUCCESS")){
            ToastUtil.showToast("修改成功");
            Intent intent = new Intent();
            intent.putExtra("COMPANY",companyName);
            // -1 is Activity.RESULT_OK, which gets past the caller's check that the result was not
            // cancelled.
            this.setResult(-1,intent);
            finish();
        }else if(statusBean!=null&&statusBean.code.equals("FAIL")){
            TokenUtils.checkToken(statusBean.descri,this);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_return:
                finish();
                break;
            case R.id.tv_commit:
                // Trimming first means input of only spaces, such as "   ", becomes empty and is
                // rejected like no input.
                companyName = mMineCompany.getText().toString().trim();
                if(TextUtils.isEmpty(companyName)){
                    ToastUtil.showToast("还没输入公司名");
                    CommonUtils.shakePhone();
                }else {
                    RequestDataFromNet();

                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given to onPageStart is the same one given to onPageEnd in onPause, so the
        // analytics start and end calls pair up.
        MobclickAgent.onPageStart("我的-修改资料-公司");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-修改资料-公司");
        MobclickAgent.onPause(this);
    }
}
