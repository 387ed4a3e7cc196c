/*
 * Copies five views from the password-reset layout into RetrievePasswordActivity2's fields and
 * clears them again. ButterKnife.bind(this) in that activity reaches bind, with the activity as
 * both target and source.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

public class RetrievePasswordActivity2$$ViewBinder<T extends RetrievePasswordActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent from the inflated
    // layout. castView then casts to the field's declared type, so each id here must match a view
    // of the matching widget class.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return'");
    target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
    view = finder.findRequiredView(source, R.id.ib_more, "field 'ib_more'");
    target.ib_more = finder.castView(view, R.id.ib_more, "field 'ib_more'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tv_page_title'");
    target.tv_page_title = finder.castView(view, R.id.tv_page_title, "field 'tv_page_title'");
    view = finder.findRequiredView(source, R.id.et_forgetpwd_new, "field 'mInputNewPwd'");
    target.mInputNewPwd = finder.castView(view, R.id.et_forgetpwd_new, "field 'mInputNewPwd'");
    view = finder.findRequiredView(source, R.id.et_forgetpwd_renew, "field 'mInputNewRePwd'");
    target.mInputNewRePwd = finder.castView(view, R.id.et_forgetpwd_renew, "field 'mInputNewRePwd'");
  }

  /**
   * Nulls exactly the five fields that bind filled, so reading any of them afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.ib_return = null;
    target.ib_more = null;
    target.tv_page_title = null;
    target.mInputNewPwd = null;
    target.mInputNewRePwd = null;
  }
}
