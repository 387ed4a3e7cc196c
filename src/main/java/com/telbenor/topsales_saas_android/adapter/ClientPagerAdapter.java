/*
 * Maps tab positions 0, 1 and 2 onto FragmentFactory.create(3), (4) and (5), titling them from
 * TITLES.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbenor.topsales_saas_android.fragment.FragmentFactory;

/**
 * The customer tabs: all, processing and completed (FragmentFactory's pages 3 to 5).
 */
public class ClientPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"全部", "处理中", "已完成"};

    public ClientPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.create(position + 3);
    }

    @Override
    public int getCount() {
        // The count comes from TITLES, so adding a title adds a page at the next FragmentFactory
        // index.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
