/*
 * Shows a product's details screen. onCreate binds the views, sets the title and calls queryGrant
 * with the stored token. On a SUCCESS response parserData places a ProductDetailFragment in
 * frameLayout, while FAIL reveals the ll_pop panel. getProductID reads productId from the
 * launching intent on each call. Both tv_know and the return button finish the activity.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseBean;
import com.telbenor.topsales_saas_android.fragment.ProductDetailFragment;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.ToastUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 类 名 : CommodityDetailsActivity.java
 * 类功能描述 ：产品详情界面
 */
public class CommodityDetailsActivity extends FragmentActivity {
    private final String TAG = "CommodityDetailsActivity";
    @Bind(R.id.ll_pop)
    LinearLayout ll_pop; //页面请求失败切换的时候
    @Bind(R.id.tv_page_title)
    TextView mPageTitle;
    private long productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mPageTitle.setText("产品详情");
    }

    /**
     * 初始化参数
     */
    private void initData() {
        // The body is read inside the callback, and only the text is posted to the UI thread,
        // where parserData touches views and fragments.
        HttpUtil.get("https://crm-api.example/sales/queryGrant", TokenUtils.getToken("token", CommodityDetailsActivity.this), new Callback() {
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
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //解析数据
                        parserData(result);
                    }
                });
            }
        });
    }

    /**
     * 解析数据
     *
     * @param data 返回的数据
     */
    private void parserData(String data) {
        BaseBean baseBean = JsonUtil.parseJsonToBean(data, BaseBean.class);
        // The fragment is added only after the grant check returns SUCCESS. A null bean or any
        // other code leaves both the frame and ll_pop as the layout defines them.
        if (baseBean != null && baseBean.code.equals("SUCCESS")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ProductDetailFragment productDetailFragment = new ProductDetailFragment();
            transaction.replace(R.id.frameLayout, productDetailFragment);
            // commitAllowingStateLoss lets the transaction go through even if the response arrives
            // after the activity has saved its state, where commit() would throw.
            transaction.commitAllowingStateLoss();

        } else if (baseBean != null && baseBean.code.equals("FAIL")) {
            ll_pop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取产品参ID
     *
     * @return
     */
    public long getProductID() {
        // The value comes from getIntExtra and is widened to long, with 0 when no productId extra
        // is present. The field is overwritten on every call.
        productId = getIntent().getIntExtra("productId", 0);
        return productId;
    }

    /**
     * 点击知道啦和finish的点击事件
     */
    @OnClick({R.id.tv_know, R.id.ib_return})
    void know() {
        finish();
    }
}
