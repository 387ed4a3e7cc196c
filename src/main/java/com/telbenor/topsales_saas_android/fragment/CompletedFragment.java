/*
 * Shows a paged list of customer orders with status 30 or 40, grouped under sticky product
 * headers, and opens product or customer screens on taps. Each load fetches one page with a
 * blocking GET and appends its products to dataList. It then flattens every product's customers
 * into one Client row each, recomputes the section arrays, and hands them to the adapter on the UI
 * thread. is_reload decides whether a load restarts at page 1 and discards earlier rows:
 * pull-to-refresh and a local broadcast set it, and scrolling to the footer clears it. pageNum and
 * hasNextPage come from the server's latest page info and steer the next request.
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

public class CompletedFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "CompletedFragment";
    private ClientAllAdapter adapter;
    /**
     * Rows requested per page; sent as pageSize on every query.
     */
    private int pageSize = 10;
    /**
     * Server flag from the latest successful page; the scroll listener loads more only while it is
     * true.
     */
    private boolean hasNextPage;
    /**
     * Product entries from every page loaded since the last reload, in arrival order; sortData
     * rebuilds all rows from the whole list each time.
     */
    private List<CustomersBean.ProductBean> dataList = new ArrayList<>();
    /**
     * True when the next load should start again from page 1 and replace dataList rather than
     * append to it.
     */
    private boolean is_reload = false;
    /**
     * Last page number the server reported; getData asks for pageNum + 1, and a reload resets it
     * to 0 so that page 1 is requested.
     */
    private int  pageNum;
    private LinearLayout ll_loading;
    private View footView;
    private TextView tv_complete;
    /**
     * Flattened rows handed to the adapter; sortData clears and refills this same list object and
     * returns it.
     */
    private List<Client> clientList = new ArrayList<>();


    @Bind(R.id.StickyListView)
    StickyListHeadersListView mStickyListView;
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver mBroadcastReceiver;

    /**
     * Lets onActivityCreated register the broadcast receiver only once per fragment instance.
     */
    private boolean isRegistReceiver = false;

    /**
     * Inflates the list layout, binds the annotated views, then adds a footer whose loading and
     * finished parts the scroll listener toggles. The footer becomes the list's last row, which
     * onItemClick and the scroll listener both rely on.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_all, null);
        ButterKnife.bind(this, view);

        footView = View.inflate(getActivity(), R.layout.layout_foot_view, null);
        ll_loading = (LinearLayout) ButterKnife.findById(footView, R.id.ll_loading);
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
                // A pull discards earlier pages: getData resets pageNum and parserData clears
                // dataList.
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        });
    }

    /**
     * Runs one load: a blocking fetch, then the refresh spinner is stopped on the UI thread
     * whatever the outcome, then the body is parsed. Returns the flattened rows, or null when the
     * bean is null or its code is not SUCCESS.
     */
    @Override
    protected Object requestData() {
        String result = getData();
        LogUtils.e(TAG, result);
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return parserData(result);
    }

    private String getData() {
        // Example: after pages 1 and 2 the server reported pageNum 2; a reload sets it to 0 so
        // page 1 is requested again, while a scroll load asks for page 3.
        if (is_reload) {
            pageNum = 0;
        }
        return HttpUtil.synchronizeGet("https://cs.example/order/v2/queryCustomers?pageNum=" + (pageNum + 1) + "&pageSize=" + String.valueOf(pageSize) + "&status[]=30&status[]=40", TokenUtils.getToken("token", getActivity()));
    }

    /**
     * On SUCCESS this updates the paging state, merges the page into dataList, rebuilds rows and
     * sections, and posts an adapter update. On FAIL it posts the server's descri to
     * TokenUtils.checkToken on the UI thread. A null bean or any other code returns null without
     * touching the list.
     */
    private List<Client> parserData(String result) {
        final CustomersBean customersBean = JsonUtil.parseJsonToBean(result, CustomersBean.class);
        if (customersBean != null && customersBean.code.equals("SUCCESS")) {
            // Without page info, hasNextPage and pageNum keep their previous values.
            if (customersBean.page != null) {
                hasNextPage = customersBean.page.hasNextPage;
                pageNum = customersBean.page.pageNum;
            }
            List<CustomersBean.ProductBean> moreList = customersBean.data;
            // Clearing happens only after a SUCCESS response, so a failed refresh keeps the old
            // rows.
            if (is_reload) {
                dataList.clear();
            }
            if (moreList != null) {
                dataList.addAll(moreList);
            }
            LogUtils.e(TAG, "dataList == " + dataList.size());
            // Rebuilds every row from dataList, not just the new page, and sets mSectionIndices
            // and mSectionHeaders as a side effect.
            clientList = sortData(dataList);

            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is created on the first successful load; later loads notify it
                    // with the new sections.
                    if (adapter == null) {
                        adapter = new ClientAllAdapter(getActivity(), clientList, mSectionIndices, mSectionHeaders);
                        mStickyListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(mSectionIndices, mSectionHeaders);
                    }
                }
            });
            return clientList;
        } else {
            if (customersBean != null && customersBean.code.equals("FAIL")) {
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TokenUtils.checkToken(customersBean.descri, getActivity());
                    }
                });
            }
        }
        return null;
    }

    /**
     * Turns each product into one Client per customer and copies the product fields into every
     * row. Rows of one product stay adjacent, in the order the server sent them. Example: product
     * A with 2 customers and product B with 1 give rows A, A, B.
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
        LogUtils.e("ClientAllFragment", "clientList :" + clientList.size());
        // Order matters: getSectionHeaders reads mSectionIndices, so the indices must be computed
        // first.
        mSectionIndices = getSectionIndices();
        mSectionHeaders = getSectionHeaders();
        return clientList;
    }

    /**
     * Row index where each product group starts, and the productId shown as that group's header;
     * both arrays have one entry per group.
     */
    private int[] mSectionIndices;
    private Integer[] mSectionHeaders;
    /**
     * productId of the group getSectionIndices is currently scanning.
     */
    private int lastProductId ;

    /**
     * Records a new section start wherever a row's productId differs from the previous row's.
     * Example: productIds 5, 5, 7, 7, 7, 9 give [0, 2, 5]. At i == 0 the id is set before the
     * comparison, so index 0 is added once, and an empty list gives an empty array. A product id
     * that reappears after another one starts a second section.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        for (int i = 0; i < clientList.size(); i++) {
            if( i == 0){
                lastProductId = clientList.get(0).productId;
                sectionIndices.add(0);
            }
            if(clientList.get(i).productId != lastProductId ){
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
     * Reads the productId at each section start; for the example above this gives [5, 7, 9].
     */
    private Integer[] getSectionHeaders() {
        Integer[] ids = new Integer[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            ids[i] = clientList.get(mSectionIndices[i]).productId;
        }
        return ids;
    }


    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
        // itemPosition indexes the rows the adapter shows directly to find the header's product.
        intent.putExtra("productId", ((Client) adapter.getItem(itemPosition)).productId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LogUtils.e(TAG, "position:" + position + "count:" + parent.getCount());

        // The footer added in getSuccessView is the last row, so position count - 1 is skipped and
        // only real rows open the customer screen.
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

    /**
     * Loads the next page once scrolling stops with the last row, the footer, visible. When the
     * server reports no next page, it shows the finished text instead.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 判断滚动到底部
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        if (hasNextPage) {
                            footView.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.VISIBLE);
                            tv_complete.setVisibility(View.GONE);

                            // Append mode: the next page is requested and added to the existing
                            // rows.
                            is_reload = false;

                            contentPage.loadDateAndRefreshView();

                        } else {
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

    /**
     * Any local broadcast with this action triggers a full reload from page 1.
     */
    private void registerBroadCastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag prevents a second registration if onActivityCreated runs again on this
        // instance.
        if (!isRegistReceiver){
            registerBroadCastReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LogUtils.e("devlog","onDestroy");
        super.onDestroy();
        // Removes the receiver registered in onActivityCreated so that broadcasts stop reaching
        // this fragment after it is destroyed.
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }
}
