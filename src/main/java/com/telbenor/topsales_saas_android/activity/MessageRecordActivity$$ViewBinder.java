/*
 * Binds five MessageRecordActivity fields to views from its layout through a ButterKnife Finder
 * and sets a debounced click on the return button that calls back(). unbind clears the same five
 * fields. findRequiredView is used for every id, so each one must exist in the layout.
 */
package com.telbenor.topsales_saas_android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class MessageRecordActivity$$ViewBinder<T extends MessageRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tv_page_title'");
        target.tv_page_title = finder.castView(view, R.id.tv_page_title, "field 'tv_page_title'");
        view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return' and method 'back'");
        target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_connected_state_bg, "field 'll_connected_state_bg'");
        target.ll_connected_state_bg = finder.castView(view, R.id.ll_connected_state_bg, "field 'll_connected_state_bg'");
        view = finder.findRequiredView(source, R.id.ll_state_bg, "field 'll_state_bg'");
        target.ll_state_bg = finder.castView(view, R.id.ll_state_bg, "field 'll_state_bg'");
        // The list's id is literally RecyclerView, so any layout change must keep that exact id.
        view = finder.findRequiredView(source, R.id.RecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.RecyclerView, "field 'mRecyclerView'");
    }

    /**
     * Only field references are cleared; the return button keeps its click listener.
     */
    @Override
    public void unbind(T target) {
        target.tv_page_title = null;
        target.ib_return = null;
        target.ll_connected_state_bg = null;
        target.ll_state_bg = null;
        target.mRecyclerView = null;
    }
}
