/*
 * Hosts the customer screen's tab pages: a ViewPager driven by ClientPagerAdapter, with a styled
 * PagerSlidingTabStrip linked to it. Nothing is fetched here, so requestData returns an empty
 * string at once. Each resume resets MainActivity's shared title bar to "客户" and checks the
 * activity's rb_current_process button. It also starts a Umeng page record that onPause ends.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.activity.MainActivity;
import com.telbenor.topsales_saas_android.adapter.ClientPagerAdapter;
import com.telbenor.topsales_saas_android.base.BaseFragment;
import com.telbenor.topsales_saas_android.utils.CommonUtils;
import com.telbenor.topsales_saas_android.utils.LogUtils;
import com.telbenor.topsales_saas_android.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

/**
 * 客户管理
 */
public class ClientManagerFragment extends BaseFragment {
    private final String TAG = "ClientManagerFragment";
    @Bind(R.id.PagerSlidingTabStrip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private RadioButton mRbProcess;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_manager, null);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    protected Object requestData() {
        return "";
    }



    private void initView() {
        // This is looked up in the activity's view tree, not this fragment's layout, so the
        // activity must contain rb_current_process before initView runs. onResume checks it.
        mRbProcess = (RadioButton) getActivity().findViewById(R.id.rb_current_process);
        initPagerSlidingTabStrip();
        // Uses the child fragment manager, because the pages are fragments nested inside this one.
        viewPager.setAdapter(new ClientPagerAdapter(getChildFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(viewPager);//给导航条设置ViewPager
        mPagerSlidingTabStrip.setShouldExpand(true);//让导航条的Tab平分宽度
    }

    private void initPagerSlidingTabStrip() {
        // dip2px converts 16 dp into pixels for the device density.
        mPagerSlidingTabStrip.setTextSize(CommonUtils.dip2px(getActivity(), 16));
        mPagerSlidingTabStrip.setTextColor(getActivity().getResources().getColor(R.color.common_text_color_gray));
        mPagerSlidingTabStrip.setSelectedTextColor(getActivity().getResources().getColor(R.color.common_text_color_blue));
        mPagerSlidingTabStrip.setBackgroundResource(R.color.white);
        mPagerSlidingTabStrip.setDividerColor(Color.parseColor("#ffffff"));

        // 设置Tab底部的高度
        mPagerSlidingTabStrip.setUnderlineHeight(CommonUtils.dip2px(getActivity(), 0));
        mPagerSlidingTabStrip.setUnderlineColor(Color.parseColor("#f4f3f1"));

        // 设置Tab Indicator的高度
        mPagerSlidingTabStrip.setIndicatorHeight(CommonUtils.dip2px(getActivity(), 1));
        // 设置Tab Indicator的颜色
        mPagerSlidingTabStrip.setIndicatorColor(getActivity().getResources().getColor(R.color.common_text_color_blue));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e("mira", "onActivityCreated");
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("mira", "onResume");
        // These are static views on MainActivity shared across screens. Each resume shows the bar,
        // sets the title and hides the return button.
        MainActivity.ll_common_title.setVisibility(View.VISIBLE);
        MainActivity.mPageTitle.setText("客户");
        MainActivity.ib_return.setVisibility(View.INVISIBLE);
        mRbProcess.setChecked(true);
        // onPageStart and onPageEnd use the same page name, so each resume pairs with the next
        // pause.
        MobclickAgent.onPageStart("客户");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("mira", "onPause");
        MobclickAgent.onPageEnd("客户");
    }

    @Override
    public void onDestroy() {
        LogUtils.e("mira", "onDestroy");
        super.onDestroy();
    }
}
