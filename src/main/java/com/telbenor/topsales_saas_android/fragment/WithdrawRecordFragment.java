/*
 * Lists the user's withdrawal records page by page in a pull-to-refresh list. getSuccessView binds
 * the layout, titles the host page and attaches an adapter over dataList. Pulling down reloads
 * from page one, and pulling up loads the next page while the server reports one. Each load goes
 * through requestData, which builds the paged GET in getData and passes the response to
 * parserData. There tempList collects every loaded record and is copied into dataList through
 * CommonUtils.runOnUiThread; is_reload, pageNum and hasNextPage carry state between the refresh
 * listener and these methods.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.adapter.MoneyRecordAdapter;
import com.telbenor.topsales_saas_android.base.BaseFragment;
import com.telbenor.topsales_saas_android.bean.MoneyRecordBean;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.JsonUtil;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordFragment extends BaseFragment {
    public final String TAG = "WithdrawRecordFragment";
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    private ILoadingLayout loadingLayoutProxy;
    private ListView mListView;
    /**
     * Set by the refresh listener, true for pull-down and false for pull-up; it keeps its last
     * value until the next pull and is false for the first load.
     */
    private boolean is_reload;
    private boolean hasNextPage;
    private MoneyRecordAdapter adapter;
    private List<MoneyRecordBean.MoneyRecord> dataList = new ArrayList<>();
    /**
     * Holds the last page number the server reported; getData requests pageNum + 1.
     */
    private int pageNum = 0;
    /**
     * Accumulates every record loaded since the last reload; dataList is rebuilt from it only
     * inside the runnable passed to CommonUtils.runOnUiThread.
     */
    private List<MoneyRecordBean.MoneyRecord> tempList = new ArrayList<>();

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.activity_store, null);
        ButterKnife.bind(this, view);
        // The title view belongs to the host activity's layout, so the host must contain
        // tv_page_title or this call throws.
        TextView tv_pagetitle = (TextView) getActivity().findViewById(R.id.tv_page_title);
        tv_pagetitle.setText("提现记录");
        initPullRefreshList();
        adapter = new MoneyRecordAdapter(getActivity(), dataList);
        mListView.setAdapter(adapter);
        return view;
    }

    /**
     * 初始化listview和上拉下拉刷新
     */
    private void initPullRefreshList() {
        mPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // Only the end (pull-up) loading layout gets these labels; the pull-down layout keeps its
        // defaults.
        loadingLayoutProxy = mPullRefreshList.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("上拉刷新");
        loadingLayoutProxy.setReleaseLabel("释放以刷新");
        mListView = mPullRefreshList.getRefreshableView();
        mListView.setSelector(android.R.color.transparent);
        mPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mPullRefreshList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {//下拉刷新
                    is_reload = true;
                    contentPage.loadDateAndRefreshView();
                } else {   //上拉加载
                    // Without a next page nothing is requested; the indicator is closed after 500
                    // ms so the 已加载全部 label stays visible briefly.
                    if (hasNextPage) {
                        loadingLayoutProxy.setRefreshingLabel("正在载入...");
                        is_reload = false;
                        contentPage.loadDateAndRefreshView();
                    } else {
                        loadingLayoutProxy.setRefreshingLabel("已加载全部");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshList.onRefreshComplete();
                            }
                        }, 500);
                    }
                }
            }
        });
    }


    /**
     * 获取数据
     */
    @Override
    protected Object requestData() {
        /**
         * 获取服务器端的数据
         */
        String requestString = getData();

        LogUtils.e(TAG, requestString);
        // The refresh indicator is closed before parsing, whether or not the response succeeds.
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPullRefreshList.onRefreshComplete();
            }
        });
        return parserData(requestString);
    }

    private String getData() {
        int pageSize = 10;
        if (is_reload) {// 是否重新加载
            // Resetting to 0 makes the request ask for page 1. Example: the first load asks for
            // page 1, the server reports pageNum 1 with hasNextPage true, a pull-up then asks for
            // page 2, and a pull-down returns to page 1.
            pageNum = 0;
        }
        return HttpUtil.synchronizeGet("https://api.example/my/incomeDetail?pageNum=" + (pageNum + 1) + "&pageSize=" + String.valueOf(pageSize), TokenUtils.getToken("token", getActivity()));
    }

    private List<MoneyRecordBean.MoneyRecord> parserData(String requestString) {
        final MoneyRecordBean moneyRecordBean = JsonUtil.parseJsonToBean(requestString, MoneyRecordBean.class);
        if (moneyRecordBean != null && moneyRecordBean.code.equals("SUCCESS")) {
            // Without a page object, hasNextPage and pageNum keep their previous values, so the
            // next pull-up requests the same page number again.
            if (moneyRecordBean.page != null) {
                hasNextPage = moneyRecordBean.page.hasNextPage;
                pageNum = moneyRecordBean.page.pageNum;
            }
            List<MoneyRecordBean.MoneyRecord> moreList = moneyRecordBean.data;
            if (is_reload) {
                tempList.clear();
            }
            if (moreList != null) {
                tempList.addAll(moreList);
            }

            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataList.clear();
                    dataList.addAll(tempList);
                    // The adapter is also created in getSuccessView; this branch covers the case
                    // where it is still null.
                    if (adapter == null) {
                        adapter = new MoneyRecordAdapter(getActivity(), dataList);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // Returns the accumulated list on success, or null when parsing fails, on FAIL, or for
            // any other code.
            return tempList;
        } else if (moneyRecordBean != null && moneyRecordBean.code.equals("FAIL")) {
            // On FAIL the token check is posted through CommonUtils.runOnUiThread, while the host
            // activity is finished right away.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(moneyRecordBean.descri, getActivity());
                }
            });
            getActivity().finish();
        }

        return null;
    }
}
