/*
 * Binds the activity's title text and return button from the inflated layout into its fields, and
 * sets both fields back to null on unbind. Both lookups are required ones, so a layout lacking
 * either id fails during bind instead of leaving a null field.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

public class ModifyPhoneNumActivity$$ViewBinder<T extends ModifyPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tv_page_title'");
    target.tv_page_title = finder.castView(view, R.id.tv_page_title, "field 'tv_page_title'");
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return'");
    target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
  }

  @Override public void unbind(T target) {
    target.tv_page_title = null;
    target.ib_return = null;
  }
}
