/*
 * Wires RegisterActivity's views and click handlers in bind, and releases the field references in
 * unbind. bind looks up each view by resource ID on the source and casts it into the matching
 * target field. Clickable views also get a DebouncingOnClickListener that forwards to one of the
 * activity's handler methods. unbind nulls the same six fields, which are the only views stored in
 * fields.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming this description, when the ID is absent from the source, so
    // every ID listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_user_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_identifycode_input, "field 'et_checkcode'");
    target.et_checkcode = finder.castView(view, R.id.et_identifycode_input, "field 'et_checkcode'");
    // One lookup serves both the btn_coder field and the getCode click, so the stored view and the
    // clickable view are the same object.
    view = finder.findRequiredView(source, R.id.tv_getCodes, "field 'btn_coder' and method 'getCode'");
    target.btn_coder = finder.castView(view, R.id.tv_getCodes, "field 'btn_coder'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name_input, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name_input, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_password_input, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_password_input, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_password_Repeat, "field 'et_rePwd'");
    target.et_rePwd = finder.castView(view, R.id.et_password_Repeat, "field 'et_rePwd'");
    // The register, login and back views are only wired to handlers; the activity keeps no field
    // for them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_user_regist, "method 'regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regist();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_gotoLand, "method 'toLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_checkcode = null;
    target.btn_coder = null;
    target.et_name = null;
    target.et_pwd = null;
    target.et_rePwd = null;
  }
}
