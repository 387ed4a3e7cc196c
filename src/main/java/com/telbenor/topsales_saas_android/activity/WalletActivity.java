/*
 * Shows the wallet figures from one GET to Url.INCOME and hosts WithdrawRecordFragment in
 * fl_record. onCreate places the records and starts the request. The answer, handled through
 * CommonUtils.runOnUiThread, fills the three TextViews and stores usableBalance, which gates the
 * withdraw button. A withdraw runs ApplyForWithdrawActivity for a result, and RESULT_OK repeats
 * both the request and the record fragment so the figures and list follow the new state.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.Moneybean;
import com.telbenor.topsales_saas_android.fragment.WithdrawRecordFragment;
import com.telbenor.topsales_saas_android.http.Url;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The wallet: balance, usable balance and total income, the withdraw action, and the records below.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties onActivityResult to the withdraw screen.
     */
    private static final int WITHDRAW = 1;
    private TextView mBalance;
    private TextView mUsableBalance;
    private TextView mTotalIncome;
    /**
     * Stays null until a SUCCESS income answer arrives; while it is null, withdraw taps do
     * nothing.
     */
    private String usableBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mBalance = (TextView) findViewById(R.id.tv_wallet_balance);
        mUsableBalance = (TextView) findViewById(R.id.tv_wallet_usable);
        mTotalIncome = (TextView) findViewById(R.id.tv_wallet_income);
        findViewById(R.id.ib_return).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        showRecords();
        requestIncome();
    }

    private void showRecords() {
        // replace, not add, so a refresh swaps in a fresh fragment instead of stacking a second
        // one in fl_record.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_record, new WithdrawRecordFragment()).commit();
    }

    private void requestIncome() {
        HttpUtil.get(Url.INCOME, TokenUtils.getToken("token", this), new Callback() {
            // A failed request is ignored: the figures keep what they showed and usableBalance
            // stays as it was.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Moneybean bean = JsonUtil.parseJsonToBean(response.body().string(), Moneybean.class);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null && "SUCCESS".equals(bean.code)) {
                            usableBalance = bean.data.usableBalance;
                            mBalance.setText(bean.data.balance);
                            mUsableBalance.setText(usableBalance);
                            mTotalIncome.setText(bean.data.totalIncome);
                        } else if (bean != null) {
                            // String.valueOf turns a null descri into the text "null" before it
                            // reaches checkToken.
                            TokenUtils.checkToken(String.valueOf(bean.descri), WalletActivity.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.tv_withdraw:
                if (usableBalance != null) {
                    Intent intent = new Intent(this, ApplyForWithdrawActivity.class);
                    // The usable balance goes on as text under the key "shengyu", exactly as the
                    // income answer gave it.
                    intent.putExtra("shengyu", usableBalance);
                    startActivityForResult(intent, WITHDRAW);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves the figures alone; only RESULT_OK triggers the
        // refetch.
        if (requestCode == WITHDRAW && resultCode == RESULT_OK) {
            requestIncome();
            showRecords();
        }
    }
}
