/*
 * Fetches the bank list with a token-authenticated GET, shows it in a ListView and returns the
 * tapped bank's name to the caller. onCreate binds the views and starts the request. The response
 * is moved to the UI thread before parserJson stores the map and attaches the adapter. onItemClick
 * looks the name up in that map and finishes with RESULT_OK and a "bankName" extra, which
 * ApplyForWithdrawActivity reads for request code 20.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.adapter.BankListAdapter;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.bean.BankBean;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择银行页面
 */
public class ChooseBankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.ib_return)
    ImageButton ib_return;
    @Bind(R.id.lv_bank_list)
    ListView mBankList;

    private BankListAdapter bankListAdapter;
    /**
     * Bank names keyed by a 1-based position string, taken from the server reply; null until the
     * first successful response.
     */
    private Map<String, String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosebank_activity);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {

        tv_page_title.setText("选择银行");
        ib_return.setVisibility(View.VISIBLE);
        ib_return.setOnClickListener(this);
        mBankList.setOnItemClickListener(this);
    }

    private void initData() {

        requestNew();
    }

    private void requestNew() {
        //1.创建OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //2.创建Request
        Request request = new Request.Builder()
                .url("https://api.example/parameter/getBank")
                .header("X-Access-Token", TokenUtils.getToken("token", this))
                .build();
        //3.封装成Call 即可执行请求
        final Call call = mOkHttpClient.newCall(request);
        //4.发起异步请求服务器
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
                final String result = response.body().string();
                LogUtils.e("银行信息：", result);
                // Parsing is posted to the UI thread because parserJson sets the adapter on
                // mBankList and may call checkToken with this activity.
                CommonUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //数据解析
                        parserJson(result);
                    }
                });
            }
        });
    }

    private void parserJson(String result) {
        //解析Json数据
        BankBean bankBean = JsonUtil.parseJsonToBean(result, BankBean.class);
        if (bankBean != null && bankBean.code.equals("SUCCESS")) {
            data = bankBean.data;
            // The adapter is created on the first successful reply; any later reply only calls
            // notifyDataSetChanged.
            if (bankListAdapter == null) {
                bankListAdapter = new BankListAdapter(data);
                mBankList.setAdapter(bankListAdapter);
            } else {
                bankListAdapter.notifyDataSetChanged();
            }

        } else if (bankBean != null && bankBean.code.equals("FAIL")) {
            TokenUtils.checkToken(bankBean.descri, this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List rows are 0-based but map keys start at 1, so row 0 reads key "1" and row 4 reads
        // key "5".
        String bankName = data.get(String.valueOf(position + 1));
        LogUtils.e("银行的名字", bankName);
        Intent intent = new Intent();
        intent.putExtra("bankName", bankName);
        // The name travels back in the result intent; the caller ignores resultCode and only
        // checks that data is not null.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
        }
    }
}
