/*
 * Frame layout that stacks four full-size children (loading, success, error and empty) and makes
 * one of them visible according to the current page state. The constructor builds all four, shows
 * the loading view and starts a first load. loadData runs on a new thread, checkDataState turns
 * its result into a state, and showPage then switches visibility on the UI thread. Subclasses must
 * supply loadData and a non-null success view. createSuccessView is called from the constructor,
 * before any subclass fields are initialised. When the current fragment name is HomeFragment1, the
 * error and empty views get pull-to-refresh; otherwise the error view gets a reload button.
 */
package com.telbenor.topsales_saas_android.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.global.TopSalesApplication;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.LogUtils;

import java.util.List;

/**
 * 基本的页面填充类
 */
public abstract class ContentPager extends FrameLayout {
    /**
     * 状态常量定义
     * STATE_LOADING 正在加载
     * STATE_SUCCESS 加载成功
     * STATE_ERROR   加载失败
     * STATE_EMPTY   数据为空
     */
    public enum PageState {
        STATE_LOADING(0),
        STATE_SUCCESS(1),
        STATE_ERROR(2),
        STATE_EMPTY(3);
        private int value;

        PageState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 页面布局
     * loadingView  加载中的页面
     * errorView    失败的页面
     * emptyView    数据为空的页面
     * successView  页面数据请求成功填充返回的View
     */
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View successView;


    /**
     * 具体的一个页面状态，默认为正在加载
     */
    private PageState currentState = PageState.STATE_LOADING;
    /**
     * Set only when the current fragment is HomeFragment1 and stays null otherwise, which the load
     * callback checks before stopping the spinner.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The pull-to-refresh layout inside the empty view, under the same HomeFragment1 rule and null
     * check as the error one.
     */
    public SwipeRefreshLayout mEmptyViewSwipeRefreshLayout;

    /**
     * Each constructor delegates down to the three-argument one, so every path ends in
     * initContentPage and starts a load.
     */
    public ContentPager(Context context) {
        this(context, null);
    }

    public ContentPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentPage();
    }

    //页面初始化处理方法
    public void initContentPage() {
        //页面帧布局宽高都要加到帧布局上
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // On the constructor path every view field is still null, so each view is created here.
        if (loadingView == null) {
            loadingView = View.inflate(getContext(), R.layout.page_loading, null);
        }
        this.addView(loadingView, params);

        // The subclass hook runs during this class's constructor, so it must not rely on fields of
        // the subclass.
        if (successView == null) {
            successView = createSuccessView();
        }
        // A null success view aborts construction with IllegalArgumentException before the error
        // and empty views exist.
        if (successView == null) {
            throw new IllegalArgumentException("The Parameters createSuccessView（） can not be null ," +
                    "Please amend\n! (参数createSuccessView不能为null)");
        }
        this.addView(successView, params);

        if (errorView == null) {
            // The name is read from an application-wide holder and must already be set, or equals
            // throws NullPointerException. Only an exact match on HomeFragment1 selects the swipe
            // layouts.
            if (TopSalesApplication.getCurrentFragment().getCurrentFragmentName().equals("HomeFragment1")) {
                errorView = View.inflate(getContext(), R.layout.pager_error, null);
                mSwipeRefreshLayout = (SwipeRefreshLayout) errorView.findViewById(R.id.swipeRefreshLayout);
                mSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_color_blue);
                // A pull starts a reload without switching to the loading view. The spinner keeps
                // turning until the load's UI callback stops it.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadDateAndRefreshView();
                    }

                });
            } else {
                errorView = View.inflate(getContext(), R.layout.page_error, null);
                ImageButton btn_reload = (ImageButton) errorView.findViewById(R.id.btn_reload);
                btn_reload.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.e(this, "调用到点击事件");
                        // Switching to loading first keeps the loading view up while the new
                        // request runs. The final state comes from checkDataState.
                        currentState = PageState.STATE_LOADING;
                        showPage();
                        loadDateAndRefreshView();
                    }
                });
            }
        }
        this.addView(errorView, params);
        if (emptyView == null) {
            if (TopSalesApplication.getCurrentFragment().getCurrentFragmentName().equals("HomeFragment1")) {
                emptyView = View.inflate(getContext(), R.layout.pager_empty, null);
                mEmptyViewSwipeRefreshLayout = (SwipeRefreshLayout) emptyView.findViewById(R.id.swipeRefreshLayout);
                mEmptyViewSwipeRefreshLayout.setColorSchemeResources(R.color.common_text_color_blue);
                mEmptyViewSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadDateAndRefreshView();
                    }
                });
            } else {
                // No reload control is attached to this empty view.
                emptyView = View.inflate(getContext(), R.layout.page_empty, null);
            }
        }
        this.addView(emptyView, params);
        // currentState is still STATE_LOADING here, so only the loading view shows until the first
        // load finishes.
        showPage();
        //初次加载数据
        loadDateAndRefreshView();
    }

    //根据不同的页面状态设置显示的页面
    protected void showPage() {
        // Each state makes one of the four views VISIBLE. The others become INVISIBLE rather than
        // GONE, so they stay laid out.
        loadingView.setVisibility(currentState == PageState.STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        errorView.setVisibility(currentState == PageState.STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        emptyView.setVisibility(currentState == PageState.STATE_EMPTY ? View.VISIBLE : View.INVISIBLE);
        successView.setVisibility(currentState == PageState.STATE_SUCCESS ? View.VISIBLE : View.INVISIBLE);
    }

    //加载并且填充数据
    public void loadDateAndRefreshView() {
        // Each call starts its own thread. loadData may block there, and only the visibility
        // switch is posted to the UI thread.
        new Thread() {
            public void run() {
                Object loadData = loadData();
                // currentState is updated on the worker thread before showPage reads it on the UI
                // thread.
                checkDataState(loadData);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both spinners are stopped after every load, whatever the result, so a
                        // pull on either view always ends.
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mEmptyViewSwipeRefreshLayout != null) {
                            mEmptyViewSwipeRefreshLayout.setRefreshing(false);
                        }

                        //重新刷新页面
                        showPage();
                    }
                });

            }
        }.start();
    }


    /**
     * Maps a load result to a state, stores it and returns it. Null gives STATE_ERROR, an empty
     * List gives STATE_EMPTY, and anything else gives STATE_SUCCESS. For example, an empty
     * ArrayList yields STATE_EMPTY, while a BaseBean whose data is null still yields
     * STATE_SUCCESS. It does not call showPage itself.
     */
    public PageState checkDataState(Object loadData) {
        //判断数据是否为null
        if (loadData != null) {
            if (loadData instanceof List) {
                List logSuccess = (List) loadData;
                if (logSuccess.size() == 0) {
                    currentState = PageState.STATE_EMPTY;
                } else {
                    currentState = PageState.STATE_SUCCESS;
                }
            } else {
                currentState = PageState.STATE_SUCCESS;
            }
        } else {
            currentState = PageState.STATE_ERROR;
        }
        return currentState;
    }


    /**
     * 子类一致步骤化加载数据的方法
     */
    protected abstract Object loadData();

    /**
     * 子类一致化布局的方法
     */
    protected abstract View createSuccessView();


}
