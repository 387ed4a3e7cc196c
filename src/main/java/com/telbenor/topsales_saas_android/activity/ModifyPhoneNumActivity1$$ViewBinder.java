/*
 * Binds four views of the password-check layout into ModifyPhoneNumActivity1: the return button,
 * the title, the password field and the next button. It sets all four fields back to null on
 * unbind. Each lookup is required, so a missing id fails during bind. castView then gives each
 * view its field's type, which for the next button is a TextView.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;

public class ModifyPhoneNumActivity1$$ViewBinder<T extends ModifyPhoneNumActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return'");
    target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tv_page_title'");
    target.tv_page_title = finder.castView(view, R.id.tv_page_title, "field 'tv_page_title'");
    view = finder.findRequiredView(source, R.id.et_checkpwd_pwd, "field 'mCheckPwdPassword'");
    target.mCheckPwdPassword = finder.castView(view, R.id.et_checkpwd_pwd, "field 'mCheckPwdPassword'");
    view = finder.findRequiredView(source, R.id.ibtn_checkpwd_next, "field 'mIbtn'");
    target.mIbtn = finder.castView(view, R.id.ibtn_checkpwd_next, "field 'mIbtn'");
  }

  @Override public void unbind(T target) {
    target.ib_return = null;
    target.tv_page_title = null;
    target.mCheckPwdPassword = null;
    target.mIbtn = null;
  }
}
