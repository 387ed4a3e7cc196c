/*
 * Shows a swipeable pager of product pictures. It takes the pic_url_list string list from the
 * launching intent and hands it to a CommodityPicShowPagerAdapter set on the layout's
 * HackyViewPager. initView must run before initData, because initData sets the adapter on the
 * pager that initView finds.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.adapter.CommodityPicShowPagerAdapter;
import com.telbenor.topsales_saas_android.base.BaseActivity;
import com.telbenor.topsales_saas_android.view.HackyViewPager;

import java.util.ArrayList;

public class CommodityDetailsPicActivity extends BaseActivity{

    private HackyViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail_pic_show);
        initView();
        initData();
    }

    private void initView() {
        mViewpager = (HackyViewPager) findViewById(R.id.viewPager);
    }

    private void initData() {
        // This is null when the intent carries no pic_url_list, and it is passed to the adapter as
        // is.
        ArrayList<String> imagesUrl = getIntent().getStringArrayListExtra("pic_url_list");
        CommodityPicShowPagerAdapter pagerAdapter = new CommodityPicShowPagerAdapter(this, imagesUrl);
        mViewpager.setAdapter(pagerAdapter);
    }
}
