/*
 * Connects CommodityDetailsActivity's failure panel ll_pop and title mPageTitle to its fields.
 * Clicks on both tv_know and ib_return are routed to the same know method, which closes the
 * screen. unbind clears only the two fields, because the two click targets are not kept in fields.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class CommodityDetailsActivity$$ViewBinder<T extends com.telbenor.topsales_saas_android.activity.CommodityDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_pop, "field 'll_pop'");
    target.ll_pop = finder.castView(view, R.id.ll_pop, "field 'll_pop'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'mPageTitle'");
    target.mPageTitle = finder.castView(view, R.id.tv_page_title, "field 'mPageTitle'");
    // Both buttons share one handler, matching the two ids listed on know, but each gets its own
    // debouncing listener.
    view = finder.findRequiredView(source, R.id.tv_know, "method 'know'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.know();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_return, "method 'know'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.know();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_pop = null;
    target.mPageTitle = null;
  }
}
