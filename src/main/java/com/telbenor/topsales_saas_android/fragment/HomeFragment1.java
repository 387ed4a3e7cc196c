/*
 * Fills the BaseFragment content pager for the home tab. getSuccessView builds the RecyclerView
 * with a header row over productsList. requestData, which the pager calls through loadData,
 * fetches the home data with a blocking GET. It then posts the report and the new products through
 * CommonUtils.runOnUiThread and returns the product list to the pager. productsList is shared with
 * HomeFragmentAdapter1 by reference, and this class changes it only inside that posted runnable.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.activity.CommodityDetailsActivity;
import com.telbenor.topsales_saas_android.activity.MainActivity;
import com.telbenor.topsales_saas_android.adapter.HomeFragmentAdapter1;
import com.telbenor.topsales_saas_android.base.BaseFragment;
import com.telbenor.topsales_saas_android.bean.HomeBean;
import com.telbenor.topsales_saas_android.http.ImageLoaderOption;
import com.telbenor.topsales_saas_android.http.Url;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: the sales report as the list's header, then the products; a product opens its
 * detail.
 */
public class HomeFragment1 extends BaseFragment implements HomeFragmentAdapter1.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private View headerView;
    private RadioButton mRbCommodity;
    private final List<HomeBean.ProductsBean> productsList = new ArrayList<>();

    @Override
    protected View getSuccessView() {
        // Found in the hosting activity, not in this page's view; onResume checks it, so it relies
        // on this method having run first.
        mRbCommodity = (RadioButton) getActivity().findViewById(R.id.rb_commodity);
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_home);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated against mRecyclerView without attaching, so the header gets list layout params
        // but is added only by addHeadView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_header, mRecyclerView, false);
        HomeFragmentAdapter1 adapter = new HomeFragmentAdapter1(getActivity(), productsList);
        adapter.addHeadView(headerView);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * The products on success (an empty list shows the empty page), or null for the error page.
     */
    @Override
    protected Object requestData() {
        String result = HttpUtil.synchronizeGet(Url.SaasHomeProduct, TokenUtils.getToken("token", getActivity()));
        final HomeBean homeBean = JsonUtil.parseJsonToBean(result, HomeBean.class);
        // A parse failure or any code other than SUCCESS gives null; only a parsed bean passes its
        // descri to TokenUtils.checkToken.
        if (homeBean == null || !"SUCCESS".equals(homeBean.code)) {
            if (homeBean != null) {
                TokenUtils.checkToken(homeBean.descri, getActivity());
            }
            return null;
        }
        // A missing product list is replaced by an empty one, so a success never hands the pager
        // null and the old rows are cleared.
        final List<HomeBean.ProductsBean> products = homeBean.data.products == null
                ? new ArrayList<HomeBean.ProductsBean>() : homeBean.data.products;
        // Views are touched only inside this runnable, and it uses mRecyclerView and headerView,
        // so getSuccessView must already have built them.
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSalesReport(homeBean.data.salesReport);
                // Clear then addAll keeps the same list object the adapter holds, so
                // notifyDataSetChanged sees the new rows.
                productsList.clear();
                productsList.addAll(products);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        return products;
    }

    private void showSalesReport(HomeBean.SalesReportBean report) {
        // A null report leaves the header as it was, figures included.
        if (report == null) {
            return;
        }
        ((TextView) headerView.findViewById(R.id.tv_total_money)).setText(report.allMoney == null ? "0.00" : report.allMoney.toPlainString());
        ((TextView) headerView.findViewById(R.id.ClientCountCompleted)).setText(String.valueOf(report.completeCustomers));
        ((TextView) headerView.findViewById(R.id.ClientCountProcessing)).setText(String.valueOf(report.progressCustomers));
        ((TextView) headerView.findViewById(R.id.ClientAll)).setText(String.valueOf(report.allCustomers));
        // Up to three ranking icons: with two urls, icons 1 and 2 show them and icon 3 turns
        // invisible, keeping its space.
        int[] icons = {R.id.user_icon1, R.id.user_icon2, R.id.user_icon3};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) headerView.findViewById(icons[i]);
            String url = report.rankingImgs != null && i < report.rankingImgs.size() ? report.rankingImgs.get(i) : null;
            icon.setVisibility(url == null ? View.INVISIBLE : View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, icon, ImageLoaderOption.userOptions);
        }
    }

    /**
     * position counts the header row, so the product is at position - 1.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
        intent.putExtra("productId", productsList.get(position - 1).productId.intValue());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar views are static fields of MainActivity, so this page sets them again each
        // time it resumes.
        MainActivity.ll_common_title.setVisibility(View.VISIBLE);
        MainActivity.mPageTitle.setText("首页");
        MainActivity.ib_return.setVisibility(View.INVISIBLE);
        mRbCommodity.setChecked(true);
        // Opens the analytics page timing that onPause closes under the same name.
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }
}
