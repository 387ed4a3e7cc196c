/*
 * Wires ClientInformationActivity's layout views into its fields and its click handlers. bind
 * looks up each required view in source by id, casts it into the matching target field, and
 * attaches debouncing click listeners that call the activity's back, call and showPop methods.
 * unbind clears the same twelve fields. bind has to run before the activity reads any of these
 * fields.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class ClientInformationActivity$$ViewBinder<T extends com.telbenor.topsales_saas_android.activity.ClientInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method that needs the view.
   * If the id is absent from the layout, the required lookup fails with that description instead
   * of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ib_return is both stored as a field and given a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return' and method 'back'");
    target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap on any bound button fires its method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.clientName, "field 'mClientName'");
    target.mClientName = finder.castView(view, R.id.clientName, "field 'mClientName'");
    view = finder.findRequiredView(source, R.id.clientPhone, "field 'mClientPhone'");
    target.mClientPhone = finder.castView(view, R.id.clientPhone, "field 'mClientPhone'");
    view = finder.findRequiredView(source, R.id.clientNum, "field 'mClientNum'");
    target.mClientNum = finder.castView(view, R.id.clientNum, "field 'mClientNum'");
    view = finder.findRequiredView(source, R.id.clientState1, "field 'mClientState1'");
    target.mClientState1 = finder.castView(view, R.id.clientState1, "field 'mClientState1'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.clientState2, "field 'mClientState2'");
    target.mClientState2 = finder.castView(view, R.id.clientState2, "field 'mClientState2'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.clientState3, "field 'mClientState3'");
    target.mClientState3 = finder.castView(view, R.id.clientState3, "field 'mClientState3'");
    view = finder.findRequiredView(source, R.id.clientSource, "field 'mClientSource'");
    target.mClientSource = finder.castView(view, R.id.clientSource, "field 'mClientSource'");
    view = finder.findRequiredView(source, R.id.addTime, "field 'mAddTime'");
    target.mAddTime = finder.castView(view, R.id.addTime, "field 'mAddTime'");
    // btn_call and ib_more only get click handlers. No field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_call, "method 'call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.call();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_more, "method 'showPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showPop();
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ib_return = null;
    target.mRemark = null;
    target.mClientName = null;
    target.mClientPhone = null;
    target.mClientNum = null;
    target.mClientState1 = null;
    target.iv1 = null;
    target.mClientState2 = null;
    target.iv2 = null;
    target.mClientState3 = null;
    target.mClientSource = null;
    target.mAddTime = null;
  }
}
