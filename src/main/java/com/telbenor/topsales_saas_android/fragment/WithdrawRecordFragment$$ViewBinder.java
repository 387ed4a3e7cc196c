/*
 * Connects WithdrawRecordFragment to its layout: bind finds the required pull_refresh_list view
 * and casts it into mPullRefreshList, and unbind clears that field.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

public class WithdrawRecordFragment$$ViewBinder<T extends WithdrawRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshList'");
    target.mPullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshList'");
  }

  @Override public void unbind(T target) {
    target.mPullRefreshList = null;
  }
}
