/*
 * Shows a paged list of customers with pull-to-refresh, grouped under sticky product headers.
 * requestData fetches page pageNum + 1 and passes the JSON to parserData. On a reload parserData
 * replaces the stored data, and otherwise it appends to it. sortData then turns every product's
 * customers into flat Client rows and computes where each product section starts and its header
 * id. The adapter is created or refreshed on the UI thread. Scrolling to the bottom loads the next
 * page, while a swipe or a local broadcast sets is_reload and refetches from page 1.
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
 * 正在处理中
 */
public class ProcessingFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "ProcessingFragment";
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.StickyListView)
    StickyListHeadersListView mStickyListView;
    /**
     * Fixed size sent as pageSize with every request.
     */
    private int pageSize = 10;
    /**
     * Last page number the server reported. The next request asks for pageNum + 1, and a reload
     * resets it to 0 so page 1 is fetched.
     */
    private int pageNum;
    /**
     * Copied from the server's page info. It decides whether reaching the bottom loads more or
     * shows the complete text.
     */
    private boolean hasNextPage;
    private View footView;
    private LinearLayout ll_loading;
    private TextView tv_complete;
    /**
     * Product beans gathered across all loaded pages. It is cleared only when a reload response
     * arrives.
     */
    private List<CustomersBean.ProductBean> dataList = new ArrayList<>();
    /**
     * When true, the next fetch restarts at page 1 and replaces dataList. Swipe and broadcast set
     * it, and scroll-to-bottom clears it.
     */
    private boolean is_reload = false;
    private ClientAllAdapter adapter;
    /**
     * sortData clears and refills this same list object. The adapter is built on it, so refilling
     * changes what the adapter shows.
     */
    private List<Client> clientList = new ArrayList<>();
    /**
     * Positions in clientList where a new run of equal productId begins.
     */
    private int[] mSectionIndices;
    /**
     * productId of the first row in each section, in the same order as mSectionIndices.
     */
    private Integer[] mSectionHeaders;
    private int lastProductId;
    /**
     * Keeps registerBroadCastReceiver from registering a second receiver on the same fragment.
     */
    private boolean isRegistReceiver = false;
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver mBroadcastReceiver;

    @Override protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_all, null);
        // Fields must be bound before the listener and footer calls below use mStickyListView and
        // mSwipeRefreshLayout.
        ButterKnife.bind(this, view);
        footView = View.inflate(getActivity(), R.layout.layout_foot_view, null);
        ll_loading = (LinearLayout) ButterKnife.findById(footView, R.id.ll_loading);
        tv_complete = (TextView) ButterKnife.findById(footView, R.id.tv_complete);
        mStickyListView.setOnHeaderClickListener(this);
        mStickyListView.setOnItemClickListener(this);
        // 添加到脚布局
        mStickyListView.addFooterView(footView);
        // 初始化SwipeRefreshLayout
        initSwipeRefreshLayout();
        mStickyListView.setOnScrollListener(new MyOnScrollListener());
        return view;
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_color_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Set before loading so getData starts again from page 1 and parserData clears the
                // old pages.
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        });
    }

    /**
     * Fetches, stops the refresh spinner, then parses. It returns the parsed rows, or null when
     * the response is not SUCCESS.
     */
    @Override protected Object requestData() {
        String result = getData();
        LogUtils.e(TAG, result);
        CommonUtils.runOnUiThread(new Runnable() {
            @Override public void run() {
                // Runs whatever the outcome of the parse, so the spinner never stays on.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return parserData(result);
    }

    private String getData() {
        if (is_reload) {
            pageNum = 0;
        }
        // With pageNum 2, this asks for pageNum=3&pageSize=10, filtered to status 20.
        String url = "https://cs.topsales.example/order/v2/queryCustomers" + "?pageNum=" + (pageNum + 1) + "&pageSize=" + String.valueOf(pageSize) + "&status[]=20";
        // Blocking GET that sends the stored token. The caller waits until the response returns.
        return HttpUtil.synchronizeGet(url, TokenUtils.getToken("token", getActivity()));
    }

    private List<Client> parserData(String result) {
        // This local variable shadows the field and stays null unless the code is SUCCESS.
        List<Client> clientList = null;
        final CustomersBean customersBean = JsonUtil.parseJsonToBean(result, CustomersBean.class);
        if (customersBean != null && customersBean.code.equals("SUCCESS")) {
            if (customersBean.page != null) {
                hasNextPage = customersBean.page.hasNextPage;
                // Takes the server's page number so the next request asks for the page after it.
                pageNum = customersBean.page.pageNum;
            }
            List<CustomersBean.ProductBean> moreList = customersBean.data;
            if (is_reload) {
                // Without this, a refresh would append page 1 again after the pages already held.
                dataList.clear();
            }
            if (moreList != null) {
                dataList.addAll(moreList);
            }
            LogUtils.e(TAG, "dataList == " + dataList.size());
            // Rebuilds the rows and section arrays from all pages gathered so far, not just the
            // new one.
            this.clientList = sortData(dataList);
            CommonUtils.runOnUiThread(new Runnable() {
                @Override public void run() {
                    // The first success creates the adapter on the shared list. Later ones pass
                    // the new section arrays to the adapter's notifyDataSetChanged overload.
                    if (adapter == null) {
                        adapter = new ClientAllAdapter(getActivity(), ProcessingFragment.this.clientList, mSectionIndices, mSectionHeaders);
                        mStickyListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(mSectionIndices, mSectionHeaders);
                    }
                }
            });
            clientList = this.clientList;
        } else if (customersBean != null && customersBean.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override public void run() {
                    TokenUtils.checkToken(customersBean.descri, getActivity());
                }
            });
        }
        return clientList;
    }

    /**
     * Turns each product's customers into rows that carry the product fields. For example, product
     * A with two customers and B with one gives rows A, A, B.
     */
    private List<Client> sortData(List<CustomersBean.ProductBean> dataList) {
        clientList.clear();
        //把大列表数据拆分成小列表，加进新列表clientList中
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
        LogUtils.e("ClientAllFragment", "clientList :" + clientList.size());
        // Indices must be computed before headers, because getSectionHeaders reads
        // mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionHeaders = getSectionHeaders();
        return clientList;
    }

    /**
     * For productIds [5,5,7,5] this yields [0,2,3], because an id that reappears after a different
     * one starts a new section. An empty list yields an empty array.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        for (int i = 0; i < clientList.size(); i++) {
            if (i == 0) {
                // Seeding lastProductId with row 0's id keeps the check below from adding index 0
                // a second time.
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
            Log.e(TAG, "" + sections[i]);
        }
        return sections;
    }

    /**
     * For indices [0,2,3] over ids [5,5,7,5], this gives [5,7,5].
     */
    private Integer[] getSectionHeaders() {
        Integer[] ids = new Integer[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            ids[i] = clientList.get(mSectionIndices[i]).productId;
        }
        return ids;
    }

    @Override public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
        // Opens the details of the product that owns the row under this header.
        intent.putExtra("productId", ((Client) adapter.getItem(itemPosition)).productId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e(TAG, "position:" + position + "count:" + parent.getCount());
        // The last position is the footer, so it is skipped. With three rows plus the footer,
        // count is 4 and only positions 0 to 2 open a client.
        if (position < parent.getCount() - 1) {
            Client client = (Client) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), ClientInformationActivity.class);
            intent.putExtra("productName", client.productName);
            intent.putExtra("commissionDescri", client.commissionDescri);
            intent.putExtra("productId", client.productId);
            intent.putExtra("productOrderId", client.productOrderId);
            startActivityForResult(intent, 1);
        }
    }

    //监听事件：滚动条滚动到底
    class MyOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * Acts only when scrolling stops with the last item, the footer, visible.
         */
        @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (hasNextPage) {
                            footView.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.VISIBLE);
                            tv_complete.setVisibility(View.GONE);
                            // Cleared so the next fetch appends the following page instead of
                            // restarting.
                            is_reload = false;
                            // 加载下一页数据
                            contentPage.loadDateAndRefreshView();
                        } else {
                            // No more pages remain, so the footer shows the complete text instead
                            // of the loading row.
                            footView.setVisibility(View.VISIBLE);
                            tv_complete.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }

        @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
    /**
     * 注册广播
     */
    private void registerBroadCastReceiver(){
        // Any local broadcast with the action below triggers a full reload from page 1.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telbenor.topsales_saas_android");
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        isRegistReceiver = true;
    }
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isRegistReceiver) {
            registerBroadCastReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void onDestroy() {
        LogUtils.e("linda","onDestroy");
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

}
