/*
 * Lets the user edit their nickname, sends it to the server and returns the new name to the screen
 * that opened this one. onCreate binds the views and opens the keyboard on the input. A commit
 * click trims the text and, when it is not empty, RequestDataFromNet posts it as the userName form
 * field with the stored token. The server reply is parsed on the UI thread: SUCCESS puts the name
 * under the NAME extra and closes, while FAIL goes to the token check. nikeName carries the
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

public class ModifyNickNameActivity extends BaseActivity implements  View.OnClickListener{


    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.et_mine_name)
    EditText mMineName;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    private String TAG="ModifyNickNameActivity";

    /**
     * Written only by the commit branch of onClick and read by parserJson, so the NAME extra holds
     * the last submitted value.
     */
    private String nikeName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mine_name);
        // Binding must come after setContentView, since the views are looked up in that layout,
        // and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tv_page_title.setText("修改昵称");
        ib_return.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        //打开输入键盘
        openSoftInput(mMineName);
    }

    private void initData() {


    }

    /**
     * Reached only once nikeName has passed the empty check; the form field sent is named
     * userName.
     */
    private void RequestDataFromNet() {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userName",nikeName)
                .build();
        //进行网络请求
        post("https://cs.crmapp.example/my/updatePersonalInfo",
                TokenUtils.getToken("token",this),
                requestBody,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // OkHttp delivers this on a background thread, so the toast is posted to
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
                        // The body text is stored in a final local so the runnable posted to the
                        // UI thread can capture it.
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
     * A null bean or a code other than SUCCESS or FAIL leaves the screen open and shows nothing.
     */
    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if(statusBean!=null&&statusBean.code.equals("SUCCESS")){
           ToastUtil.showToast("修改成功");
            Intent intent = new Intent();
            intent.putExtra("NAME",nikeName);
            // -1 is Activity.RESULT_OK; the caller reads the NAME extra only when the result is
            // not cancelled.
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
                // Trimming means spaces-only input such as "  " counts as empty, so it shows the
                // prompt and vibrates instead of sending.
                nikeName = mMineName.getText().toString().trim();
                if(TextUtils.isEmpty(nikeName)){
                    ToastUtil.showToast("还没输入昵称呢");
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
        // The same page name is passed to onPageEnd in onPause, so the analytics start and end
        // calls pair up.
        MobclickAgent.onPageStart("我的-修改资料-昵称");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-修改资料-昵称");
        MobclickAgent.onPause(this);
    }
}
