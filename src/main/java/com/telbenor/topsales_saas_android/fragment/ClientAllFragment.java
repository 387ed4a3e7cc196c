/*
 * Shows the user's customers as a paged list grouped under sticky product headers. requestData
 * fetches one page over HTTP and parserData merges it into dataList. sortData then flattens every
 * product's customers into clientList and recomputes the section start positions and header ids,
 * and the adapter is created or notified on the UI thread. Pull-to-refresh and a local broadcast
 * set is_reload, so the next load restarts from page one and discards earlier rows. Reaching the
 * bottom of the list loads the next page while hasNextPage is true.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.activity.ClientInformationActivity;
import com.telbenor.topsales_saas_android.activity.CommodityDetailsActivity;
import com.telbenor.topsales_saas_android.adapter.ClientAllAdapter;
import com.telbenor.topsales_saas_android.base.BaseFragment;
import com.telbenor.topsales_saas_android.bean.Client;
import com.telbenor.topsales_saas_android.bean.CustomersBean;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 客户-所有
 */
public class ClientAllFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "ClientAllFragment";
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.StickyListView)
    StickyListHeadersListView mStickyListView;

    /**
     * The footer holds a loading spinner and a finished text. Because it is the last list
     * position, onItemClick skips it and the scroll listener uses it to detect the bottom.
     */
    private View footView;
    private LinearLayout ll_loading;
    private TextView tv_complete;

    /**
     * Holds the page number last reported by the server; getData asks for pageNum + 1.
     */
    private int pageNum;//当前页
    private int pageSize = 10;//每页显示的条数
    private boolean hasNextPage;//是否有更多
    /**
     * Holds all products loaded since the last reload, in page order. Each load appends to it, and
     * only a reload clears it.
     */
    private List<CustomersBean.ProductBean> dataList = new ArrayList<>();
    private boolean is_reload = false;
    /**
     * Scratch value, used only while getSectionIndices walks clientList.
     */
    private int lastProductId;
    /**
     * The same instance is kept for the fragment's life: sortData clears and refills it rather
     * than replacing it.
     */
    private List<Client> clientList = new ArrayList<>();
    private ClientAllAdapter adapter;

    /**
     * Holds the positions in clientList where a new product starts. mSectionHeaders holds the
     * product id for each one, at the same index.
     */
    private int[] mSectionIndices;
    private Integer[] mSectionHeaders;

    /**
     * Stops onActivityCreated from registering a second receiver if it runs again for this
     * instance.
     */
    private boolean isRegistReceiver = false;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_all, null);
        ButterKnife.bind(this, view);
        footView = View.inflate(getActivity(), R.layout.layout_foot_view, null);
        ll_loading = ButterKnife.findById(footView, R.id.ll_loading);
        tv_complete = ButterKnife.findById(footView, R.id.tv_complete);
        mStickyListView.setOnHeaderClickListener(this);
        mStickyListView.setOnItemClickListener(this);
        mStickyListView.addFooterView(footView);
        initSwipeRefreshLayout();
        mStickyListView.setOnScrollListener(new MyOnScrollListener());
        return view;
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_color_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Makes getData reset pageNum and parserData clear dataList, so the refresh
                // replaces the list rather than extending it.
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        });
    }

    @Override
    protected Object requestData() {
        // Does the network call synchronously and posts every view change through
        // CommonUtils.runOnUiThread. Returns the rebuilt clientList, or null when the response is
        // not SUCCESS.
        String result = getData();
        LogUtils.e(TAG, result);
        // Stops the refresh spinner after every request, whether or not parsing then succeeds.
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return parserData(result);
    }

    private String getData() {
        if (is_reload) {
            // Example: after a reload pageNum is 0, so page 1 is requested. Once the server
            // reports pageNum 1, the next scroll load asks for page 2.
            pageNum = 0;
        }

        String url = "https://shop.example/order/v2/queryCustomers?pageNum=" + (pageNum + 1) + "&pageSize=" + String.valueOf(pageSize);
        return HttpUtil.synchronizeGet(url, TokenUtils.getToken("token", getActivity()));
    }

    /**
     * @param result 服务器返回的数据
     */
    private List<Client> parserData(String result) {
        final CustomersBean customersBean = JsonUtil.parseJsonToBean(result, CustomersBean.class);
        if (customersBean != null && customersBean.code.equals("SUCCESS")) {
            if (customersBean.page != null) {
                // hasNextPage and pageNum keep their old values when the response carries no page
                // object.
                hasNextPage = customersBean.page.hasNextPage;
                pageNum = customersBean.page.pageNum;
            }
            List<CustomersBean.ProductBean> moreList = customersBean.data;
            // A reload clears the list here, only after a SUCCESS response, so the old rows stay
            // in place when the request fails.
            if (is_reload) {
                dataList.clear();
            }
            if (moreList != null) {
                dataList.addAll(moreList);
            }
            LogUtils.e(TAG, "dataList == " + dataList.size());

            // The whole dataList is flattened again, not only the new page, so the sections cover
            // every loaded page.
            clientList = sortData(dataList);

            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is created once. Later loads notify it with the new sections, which
                    // relies on clientList keeping the same instance.
                    if (adapter == null) {
                        adapter = new ClientAllAdapter(getActivity(), clientList, mSectionIndices, mSectionHeaders);
                        mStickyListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(mSectionIndices, mSectionHeaders);
                    }
                }
            });
            return clientList;
        } else if (customersBean != null && customersBean.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(customersBean.descri, getActivity());
                }
            });
        }

        return null;
    }

    /**
     * Each customer becomes one Client row that carries its product's name, id and commission
     * text. Rows follow product order, then customer order, so a product's rows sit together
     * within one entry. Example: product 5 with two customers, then product 8 with one, gives rows
     * [5, 5, 8], indices [0, 2] and headers [5, 8].
     */
    private List<Client> sortData(List<CustomersBean.ProductBean> dataList) {
        clientList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            CustomersBean.ProductBean productBean = dataList.get(i);
            List<CustomersBean.ProductBean.ClientBean> customersList = productBean.customerFormBeanList;
            for (int j = 0; j < customersList.size(); j++) {
                CustomersBean.ProductBean.ClientBean clientBean = customersList.get(j);
                Client client = new Client();
                client.productName = productBean.productName;
                client.productId = productBean.productId;
                client.commissionDescri = productBean.commissionDescri;

                client.customName = clientBean.customName;
                client.contactNumber = clientBean.contactNumber;
                client.customRemark = clientBean.customRemark;
                client.poStatus = clientBean.poStatus;
                client.productOrderId = clientBean.productOrderId;
                client.commission = clientBean.commission;
                clientList.add(client);
            }
        }
        LogUtils.e(TAG, "clientList :" + clientList.size());

//        如果产品重复了那就去之算一个
        mSectionIndices = getSectionIndices();
        mSectionHeaders = getSectionHeaders();

        return clientList;
    }

    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        for (int i = 0; i < clientList.size(); i++) {
            // Row 0 always opens a section. lastProductId is set to row 0's own id, so the check
            // below does not add 0 twice. An empty clientList yields an empty array.
            if (i == 0) {
                lastProductId = clientList.get(0).productId;
                sectionIndices.add(0);
            }
            if (clientList.get(i).productId != lastProductId) {
                lastProductId = clientList.get(i).productId;
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            Log.e(TAG, sections[i] + "");
        }
        return sections;
    }

    private Integer[] getSectionHeaders() {
        // Header k is the product id of the first row of section k, so both arrays always have the
        // same length.
        Integer[] idArray = new Integer[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            idArray[i] = clientList.get(mSectionIndices[i]).productId;
        }
        return idArray;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        LogUtils.e(TAG, "itemPosition:" + itemPosition + "headId:" + headerId);
        // Opens the detail screen of the product whose header was tapped.
        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
        // itemPosition indexes the rows the adapter shows directly. This works because the list has
        // no header views ahead of the rows.
        intent.putExtra("productId", ((Client) adapter.getItem(itemPosition)).productId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e(TAG, "position:" + position + "id:" + id + "count:" + parent.getCount());
        // 最后一个条目是底部加载布局，不响应点击
        if (position < parent.getCount() - 1) {
            // The extras identify the tapped order row to ClientInformationActivity, which is
            // started with request code 1.
            Client client = (Client) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), ClientInformationActivity.class);
            intent.putExtra("productName", client.productName);
            intent.putExtra("commissionDescri", client.commissionDescri);
            intent.putExtra("productId", client.productId);
            intent.putExtra("productOrderId", client.productOrderId);
            startActivityForResult(intent, 1);
        }
    }

    BroadcastReceiver mBroadcastReceiver;
    LocalBroadcastManager localBroadcastManager;

    private void registerBroadCastReceiver() {
        // Any local broadcast with the registered action triggers a full reload, the same as
        // pull-to-refresh.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // This is the only action the receiver listens for, and only broadcasts sent through
        // LocalBroadcastManager reach it.
        intentFilter.addAction("com.telbenor.topsales_saas_android");
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        isRegistReceiver = true;
    }

    /**
     * Acts only when scrolling stops with the last position, the footer, visible.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // While hasNextPage is true, each stop at the bottom starts another load
                        // for pageNum + 1. Setting is_reload to false makes parserData append the
                        // page instead of replacing the list.
                        if (hasNextPage) {
                            footView.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.VISIBLE);
                            tv_complete.setVisibility(View.GONE);
                            is_reload = false;
                            contentPage.loadDateAndRefreshView();
                        } else {//没有了更多数据
                            // The footer shows the finished text in place of the spinner.
                            footView.setVisibility(View.VISIBLE);
                            tv_complete.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isRegistReceiver) {
            registerBroadCastReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("mira", "onDestroy");
        super.onDestroy();
        // Removes the receiver that onActivityCreated registered on the same
        // LocalBroadcastManager.
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }
}
