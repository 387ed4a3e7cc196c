/*
 * Copies the two views CompletedFragment needs, the swipe-refresh container and the sticky-header
 * list, from an inflated layout into its fields, and clears them again on unbind. bind must run
 * before the fragment touches either field, and unbind leaves both null.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CompletedFragment$$ViewBinder<T extends CompletedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.StickyListView, "field 'mStickyListView'");
    target.mStickyListView = finder.castView(view, R.id.StickyListView, "field 'mStickyListView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mStickyListView = null;
  }
}
