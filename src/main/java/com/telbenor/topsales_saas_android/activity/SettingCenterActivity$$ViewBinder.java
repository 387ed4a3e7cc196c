/*
 * Fills SettingCenterActivity's seven view fields from its layout and nulls them again on unbind.
 * Each lookup fails with the quoted field name when the id is missing, and each cast goes to the
 * field's declared type. So the layout must use a TextView for rl_setting_download and
 * LinearLayouts for the other three rl_ ids.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

public class SettingCenterActivity$$ViewBinder<T extends SettingCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tv_page_title'");
    target.tv_page_title = finder.castView(view, R.id.tv_page_title, "field 'tv_page_title'");
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return'");
    target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
    view = finder.findRequiredView(source, R.id.rl_setting_givesomesms, "field 'rl_setting_givesomesms'");
    target.rl_setting_givesomesms = finder.castView(view, R.id.rl_setting_givesomesms, "field 'rl_setting_givesomesms'");
    view = finder.findRequiredView(source, R.id.rl_favourable_comment, "field 'rl_favourable_comment'");
    target.rl_favourable_comment = finder.castView(view, R.id.rl_favourable_comment, "field 'rl_favourable_comment'");
    view = finder.findRequiredView(source, R.id.rl_setting_version, "field 'versionLayout'");
    target.versionLayout = finder.castView(view, R.id.rl_setting_version, "field 'versionLayout'");
    view = finder.findRequiredView(source, R.id.tv_setting_version, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.tv_setting_version, "field 'versionTv'");
    // The rl_setting_download view lands in the field named mIbtnLogOut, which the activity uses
    // as its logout control.
    view = finder.findRequiredView(source, R.id.rl_setting_download, "field 'mIbtnLogOut'");
    target.mIbtnLogOut = finder.castView(view, R.id.rl_setting_download, "field 'mIbtnLogOut'");
  }

  /**
   * Clears the same seven fields that bind set. Click listeners the activity attached stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_page_title = null;
    target.ib_return = null;
    target.rl_setting_givesomesms = null;
    target.rl_favourable_comment = null;
    target.versionLayout = null;
    target.versionTv = null;
    target.mIbtnLogOut = null;
  }
}
