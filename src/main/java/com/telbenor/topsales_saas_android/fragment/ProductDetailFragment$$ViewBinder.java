/*
 * Connects ProductDetailFragment to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching fragment field, and attaches debounced click listeners
 * that call moreInformation and recommend. unbind clears the same fields again. bind must run
 * before the fragment touches any of these fields, and after unbind they read null.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For every id, findRequiredView fails with an exception if source lacks that view, and the
   * quoted description names the field or method in the failure message; castView then converts
   * the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_bigimage_change, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.viewpager_bigimage_change, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_commodity_title, "field 'mCommodityTitle'");
    target.mCommodityTitle = finder.castView(view, R.id.tv_commodity_title, "field 'mCommodityTitle'");
    view = finder.findRequiredView(source, R.id.tv_bonus_des, "field 'tv_bonus_des'");
    target.tv_bonus_des = finder.castView(view, R.id.tv_bonus_des, "field 'tv_bonus_des'");
    // tv_more_information is both a bound field and a click target, so the same view gets the
    // field assignment and a listener.
    view = finder.findRequiredView(source, R.id.tv_more_information, "field 'tv_more_information' and method 'moreInformation'");
    target.tv_more_information = finder.castView(view, R.id.tv_more_information, "field 'tv_more_information'");
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a double
    // tap triggers moreInformation once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_commodity_table, "field 'll_commodity_table'");
    target.ll_commodity_table = finder.castView(view, R.id.ll_commodity_table, "field 'll_commodity_table'");
    view = finder.findRequiredView(source, R.id.tv_sales_help, "field 'tv_sales_help'");
    target.tv_sales_help = finder.castView(view, R.id.tv_sales_help, "field 'tv_sales_help'");
    view = finder.findRequiredView(source, R.id.tv_markert_min, "field 'mMarketMin'");
    target.mMarketMin = finder.castView(view, R.id.tv_markert_min, "field 'mMarketMin'");
    view = finder.findRequiredView(source, R.id.tv_market_max, "field 'mMarketMax'");
    target.mMarketMax = finder.castView(view, R.id.tv_market_max, "field 'mMarketMax'");
    view = finder.findRequiredView(source, R.id.tv_platform_min, "field 'mPlatformMin'");
    target.mPlatformMin = finder.castView(view, R.id.tv_platform_min, "field 'mPlatformMin'");
    view = finder.findRequiredView(source, R.id.tv_platform_max, "field 'mPlatformMax'");
    target.mPlatformMax = finder.castView(view, R.id.tv_platform_max, "field 'mPlatformMax'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_commodity_des, "field 'mCommodityDes'");
    target.mCommodityDes = finder.castView(view, R.id.tv_commodity_des, "field 'mCommodityDes'");
    // The recommend view has no field; it is looked up only to attach the listener that calls
    // recommend.
    view = finder.findRequiredView(source, R.id.recommend, "method 'recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recommend();
      }
    });
  }

  /**
   * Clears every field set in bind but leaves the click listeners on the views; the recommend view
   * was never stored, so there is nothing of it to clear.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.mCommodityTitle = null;
    target.tv_bonus_des = null;
    target.tv_more_information = null;
    target.ll_commodity_table = null;
    target.tv_sales_help = null;
    target.mMarketMin = null;
    target.mMarketMax = null;
    target.mPlatformMin = null;
    target.mPlatformMax = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.mCommodityDes = null;
  }
}
