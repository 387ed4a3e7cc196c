/*
 * Hands position 0, 1 or 2 straight to FragmentFactory.create; the customer tabs in
 * ClientPagerAdapter use indices 3 to 5, so the two sets never overlap.
 */
package com.telbenor.topsales_saas_android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbenor.topsales_saas_android.fragment.FragmentFactory;

/**
 * The main screen's pages: home, customers and me (FragmentFactory's pages 0 to 2).
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.create(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
