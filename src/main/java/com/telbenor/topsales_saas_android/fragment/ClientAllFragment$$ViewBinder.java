/*
 * Connects ClientAllFragment's SwipeRefreshLayout and StickyListHeadersListView fields to the
 * views with matching ids in the bound layout. findRequiredView fails with the quoted field name
 * when an id is absent. unbind sets both fields back to null so the fragment no longer holds the
 * views.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ClientAllFragment$$ViewBinder<T extends ClientAllFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.StickyListView, "field 'mStickyListView'");
        target.mStickyListView = finder.castView(view, R.id.StickyListView, "field 'mStickyListView'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mStickyListView = null;
    }
}
