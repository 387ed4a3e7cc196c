/*
 * Fills ClientManagerFragment's tab strip and ViewPager fields from the views with ids
 * PagerSlidingTabStrip and viewPager. findRequiredView fails, naming the field, when either view
 * is missing. unbind sets both fields back to null.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.view.PagerSlidingTabStrip;

public class ClientManagerFragment$$ViewBinder<T extends ClientManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.PagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.PagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
