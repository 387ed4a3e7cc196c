/*
 * Copies view references from the nickname layout into the activity's fields and clears them
 * again. bind finds each view by id, failing with the quoted field description if it is missing,
 * and casts it to the field's type. unbind nulls the same four fields so the activity stops
 * holding the views after it is torn down.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

public class ModifyNickNameActivity$$ViewBinder<T extends ModifyNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tv_page_title'");
    target.tv_page_title = finder.castView(view, R.id.tv_page_title, "field 'tv_page_title'");
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return'");
    target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
    view = finder.findRequiredView(source, R.id.et_mine_name, "field 'mMineName'");
    target.mMineName = finder.castView(view, R.id.et_mine_name, "field 'mMineName'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
  }

  @Override public void unbind(T target) {
    target.tv_page_title = null;
    target.ib_return = null;
    target.mMineName = null;
    target.tv_commit = null;
  }
}
