/*
 * Lets the user edit a job position. The commit click reads and trims the input, rejects empty
 * text, and posts the value with the stored token. The trimmed text is kept in mPositionName
 * between the click and the reply. On SUCCESS it is returned to the caller as the ZHIWEI extra
 * with RESULT_OK before the page closes. The reply is parsed on the UI thread. FAIL goes to
 * TokenUtils.checkToken, and any other outcome leaves the page open.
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
 * 修改职位界面
 */
public class ModifyPositionActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ModifyPositionActivity";
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.et_mine_zhiwei)
    EditText mPosition;
    /**
     * 提交修改
     */
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    /**
     * 职位名称
     */
    private String mPositionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mine_zhiwei);
        ButterKnife.bind(this);

        initView();

        initData();
    }

    private void initView() {
        tv_page_title.setText("修改职位");
        ib_return.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Passes the position field to openSoftInput while the page is being set up.
        openSoftInput(mPosition);
    }

    private void initData() {
    }


    /**
     * 请求网络，发送职位信息
     */
    private void RequestDataFromNet() {
        // Sends mPositionName as set by the latest commit click, which onClick has already checked
        // is not empty.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("position", mPositionName)
                .build();

        post("https://api.example/my/updatePersonalInfo", TokenUtils.getToken("token", this), requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The user is told; the page stays open and the text is kept.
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
                // The body is read on the callback's thread, and only the string crosses to the UI
                // thread for parserJson.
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
     * The value returned is the trimmed one. For example, typing "  Manager " sends "Manager" and
     * returns "Manager".
     */
    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("修改成功");
            Intent intent = new Intent();
            // The caller reads the new position under the key ZHIWEI, so the key must match what
            // it reads.
            intent.putExtra("ZHIWEI", mPositionName);
            setResult(RESULT_OK, intent);
            finish();
        } else if (statusBean != null && statusBean.code.equals("FAIL")) {
            //错误集合
            TokenUtils.checkToken(statusBean.descri,this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.tv_commit:
                // Kept in a field, not a local, because RequestDataFromNet and parserJson both
                // read it later.
                mPositionName = mPosition.getText().toString().trim();
                if (TextUtils.isEmpty(mPositionName)) {
                    ToastUtil.showToast("您还没输入职位");
                    CommonUtils.shakePhone();
                } else {
                    RequestDataFromNet();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This label must match the one in onPause so the analytics can pair the page's start and
        // end.
        MobclickAgent.onPageStart("我的-修改资料-职位"); //手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-修改资料-职位"); // 手动统计页面
        MobclickAgent.onPause(this);
    }
}
