/*
 * Binds RecommendClientActivity's three text inputs and two buttons, then wires four click targets
 * to its methods. The import, submit, note icon and return views each get a
 * DebouncingOnClickListener that calls importContact, submit, showPopupWindow or back on the
 * target. Every lookup is required, so a missing id stops binding instead of leaving a field null.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class RecommendClientActivity$$ViewBinder<T extends RecommendClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_clientName, "field 'etClientName'");
    target.etClientName = finder.castView(view, R.id.et_clientName, "field 'etClientName'");
    view = finder.findRequiredView(source, R.id.et_client_phone, "field 'etClientPhone'");
    target.etClientPhone = finder.castView(view, R.id.et_client_phone, "field 'etClientPhone'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.btn_import, "field 'btnImport' and method 'importContact'");
    target.btnImport = finder.castView(view, R.id.btn_import, "field 'btnImport'");
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, which collapses rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.importContact();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'submit'");
    target.btn_more = finder.castView(view, R.id.btn_more, "field 'btn_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    // iv_note and ib_return are only looked up to attach listeners. Neither is stored in a field.
    view = finder.findRequiredView(source, R.id.iv_note, "method 'showPopupWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPopupWindow();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_return, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only field references are cleared. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etClientName = null;
    target.etClientPhone = null;
    target.et_remark = null;
    target.btnImport = null;
    target.btn_more = null;
  }
}
