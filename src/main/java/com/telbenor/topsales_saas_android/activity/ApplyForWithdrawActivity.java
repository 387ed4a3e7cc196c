/*
 * Collects a withdrawal request (payee, bank, branch, card number, amount), checks it on the UI
 * thread and posts it to the server as a multipart form. The current balance arrives as the
 * "shengyu" intent extra, is displayed, and caps the amount. Tapping the bank row starts
 * ChooseBankActivity with request code 20, and the chosen name comes back through onActivityResult
 * into mBankName. Submitting runs the checks in onClick; requestNet then sends the form
 * asynchronously, and parserJson reads the reply. On success it finishes with RESULT_OK; on
 * failure it hands the server's descri to TokenUtils.checkToken.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.StatusBean;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 我的-申请提现页面
 */
public class ApplyForWithdrawActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.tv_submit)
    TextView tv_submit;


    private TextView mCurrentMoney;
    private EditText mPersonName;
    private TextView mBankName;
    private TextView mZhiHangBankName;
    private TextView mBankNum;
    private TextView mTiXianMoney;
    /**
     * Balance passed in by the caller as a string; it is parsed with Double.parseDouble during the
     * amount check, so it must hold a number by then.
     */
    private String shengyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tixian_activity);
        // Must run after setContentView so the bound IDs exist in the inflated layout, and before
        // initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
        initData();
    }


    private void initView() {

        tv_page_title.setText("申请提现");

        tv_submit.setOnClickListener(this);
        ib_return.setOnClickListener(this);


        mCurrentMoney = (TextView) findViewById(R.id.tv_current_money);

        mPersonName = (EditText) findViewById(R.id.et_tixian_name);

        mBankName = (TextView) findViewById(R.id.tv_choose_bank);

        mZhiHangBankName = (TextView) findViewById(R.id.et_tixian_bank_name);

        mBankNum = (TextView) findViewById(R.id.et_tixian_bank_number);

        mTiXianMoney = (TextView) findViewById(R.id.et_tixian_howmuch);
        // Only digits and a dot can be typed, so minus signs and letters never reach the amount
        // checks; repeated dots can still be entered, which is left to the format check in
        // onClick.
        String str = "0123456789.";
        mTiXianMoney.setKeyListener(DigitsKeyListener.getInstance(str));

        CommonUtils.specialChar(mPersonName);


        // The bank row has no bound field, so its listener is attached through findViewById; its
        // click opens the bank chooser.
        findViewById(R.id.et_tixian_bank).setOnClickListener(this);
    }

    private void initData() {
        // Null when the extra is absent; the same string is shown here and parsed later when an
        // amount is submitted.
        shengyu = getIntent().getStringExtra("shengyu");
        mCurrentMoney.setText(shengyu);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.tv_submit:
                String money = mTiXianMoney.getText().toString().trim();

                // This combined prompt appears only when every field is still blank and the bank
                // label still shows its initial prompt text; otherwise the single-field checks
                // below report the first missing item and stop.
                if (TextUtils.isEmpty(mPersonName.getText()) && mBankName.getText().equals("请选择银行") && TextUtils.isEmpty(mZhiHangBankName.getText()) && TextUtils.isEmpty(mBankNum.getText()) && TextUtils.isEmpty(mTiXianMoney.getText())) {
                    ToastUtil.showToast("请先填写数据");
                    return;
                }
                if (TextUtils.isEmpty(mPersonName.getText())) {

                    ToastUtil.showToast("收款人不能为空");
                    return;
                }


                // The bank view is a label, not an input, so "no bank chosen" is detected by its
                // text still equalling the prompt literal rather than by emptiness.
                if (mBankName.getText().equals("请选择银行")) {
                    ToastUtil.showToast("请选择银行");
                    return;
                }


                if (TextUtils.isEmpty(mZhiHangBankName.getText())) {

                    ToastUtil.showToast("请输入开户支行名称");
                    return;
                }


                if (TextUtils.isEmpty(mBankNum.getText())) {

                    ToastUtil.showToast("请输入银行卡号");
                    return;
                }


                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }


                // Format is checked before any parsing, so only a well-formed amount reaches
                // parseDouble. Example: balance "100.5" with amount "200" fails the balance
                // comparison; amount "0" passes that but is rejected by the positive check.
                if (CheckAllUtils.tixianMoney(mTiXianMoney.getText().toString().trim())) {

                    if (Double.parseDouble(shengyu) < Double.parseDouble(money)) {
                        ToastUtil.showToast("当前余额不足");
                        return;
                    }
                    //如果填写数据正确，放开请求


                    if (Double.parseDouble(mTiXianMoney.getText().toString().trim()) <= 0) {
                        ToastUtil.showToast("提现金额必须大于“0”");
                        return;
                    }


                    // Reached only when every field is filled, the format check passes and 0 <
                    // amount ≤ balance.
                    requestNet();


                } else {
                    ToastUtil.showToast("金额格式不对");
                }


                break;
            case R.id.et_tixian_bank:
                Intent intent = new Intent(this, ChooseBankActivity.class);
                // Request code 20 is the one onActivityResult matches; the chooser returns the
                // name under the "bankName" extra.
                startActivityForResult(intent, 20);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; leaving the chooser by its return button finishes without
        // result data, so data is null and the current label is kept.
        if (requestCode == 20 && data != null) {
            String bankName = data.getStringExtra("bankName");
            LogUtils.e("银行的名字的回调值", bankName);
            mBankName.setText(bankName);

        }
    }

    /**
     * Rechecks the fields, this time testing the bank label only for emptiness, then builds a new
     * OkHttpClient for this call. It sends the five values as form fields with the stored token in
     * the X-Access-Token header. The call is enqueued, so this returns at once and both callbacks
     * run off the UI thread.
     */
    private void requestNet() {
        if (TextUtils.isEmpty(mPersonName.getText()) || TextUtils.isEmpty(mBankName.getText()) || TextUtils.isEmpty(mZhiHangBankName.getText()) || TextUtils.isEmpty(mBankNum.getText()) || TextUtils.isEmpty(mTiXianMoney.getText())) {
            CommonUtils.shakePhone();
            LogUtils.e("提现页面：", "提现信息填写不完整");
            ToastUtil.showToast("提现信息填写不完整");
            return;
        }
        //1.创建OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //2.创建RequestBody
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userName", mPersonName.getText().toString())
                .addFormDataPart("bankName", mBankName.getText().toString())
                .addFormDataPart("bankCardNo", mBankNum.getText().toString())
                .addFormDataPart("bankOfDeposit", mZhiHangBankName.getText().toString())
                .addFormDataPart("amount", mTiXianMoney.getText().toString())
                .build();
        //3.创建Request
        Request request = new Request.Builder()
                .url("https://api.example/my/withdrawCash")
                .post(requestBody)
                .header("X-Access-Token", TokenUtils.getToken("token", this))
                .build();
        //4.封装成Call 即可执行请求
        final Call call = mOkHttpClient.newCall(request);
        //5.发起异步请求服务器
        call.enqueue(new Callback() {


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
                // This runs on OkHttp's background thread, so parserJson is called there and posts
                // its own UI work.
                final String result = response.body().string();
                LogUtils.e("提现访问网络成功：", result);
                //数据解析
                parserJson(result);
            }
        });
    }

    /**
     * Only the codes "SUCCESS" and "FAIL" produce a reaction; an unparseable body (null bean) or
     * any other code is ignored without a message.
     */
    private void parserJson(String result) {
        //解析Json数据
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            CommonUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast("提现成功");
                    new Intent();

                    // RESULT_OK without data tells the starting screen that the withdrawal went
                    // through.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if (statusBean != null && statusBean.code.equals("FAIL")) {
            // The server's descri text goes to TokenUtils.checkToken together with this activity;
            // this call happens on the callback thread, not the UI thread.
            TokenUtils.checkToken(statusBean.descri, this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one ended in onPause so Umeng pairs the start and end of
        // the page view.
        MobclickAgent.onPageStart("我的-钱包-提现"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-钱包-提现"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
