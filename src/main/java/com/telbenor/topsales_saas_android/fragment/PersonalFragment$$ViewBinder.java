/*
 * Fills PersonalFragment's nine annotated view fields from an inflated layout and clears them on
 * unbind. Each lookup goes through ButterKnife's Finder, which finds the id in the source and
 * casts it to the field's declared type. The quoted field name is the label ButterKnife uses when
 * it reports a missing view. bind has to run before the fragment registers its click listeners,
 * since those use these fields.
 */
package com.telbenor.topsales_saas_android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.view.RoundImageView;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups do not depend on each other; each pair finds a view and then casts it, so a layout
   * lacking any of the nine ids fails during bind rather than on later use.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_person_information, "field 'rl_person_information'");
    target.rl_person_information = (RelativeLayout) finder.castView(view, R.id.rl_person_information, "field 'rl_person_information'");
    view = finder.findRequiredView(source, R.id.iv_personal_icon, "field 'mIvPersonIcon'");
    target.mIvPersonIcon = (RoundImageView) finder.castView(view, R.id.iv_personal_icon, "field 'mIvPersonIcon'");
    view = finder.findRequiredView(source, R.id.tv_personal_name, "field 'mUserName'");
    target.mUserName = (TextView) finder.castView(view, R.id.tv_personal_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.tv_personal_moneyless, "field 'mPersonMoney'");
    target.mPersonMoney = (TextView) finder.castView(view, R.id.tv_personal_moneyless, "field 'mPersonMoney'");
    view = finder.findRequiredView(source, R.id.btn_personal_message, "field 'btn_personal_message'");
    target.btn_personal_message = (LinearLayout) finder.castView(view, R.id.btn_personal_message, "field 'btn_personal_message'");
    view = finder.findRequiredView(source, R.id.rl_personal_money, "field 'rl_personal_money'");
    target.rl_personal_money = (LinearLayout) finder.castView(view, R.id.rl_personal_money, "field 'rl_personal_money'");
    view = finder.findRequiredView(source, R.id.rl_personal_setting, "field 'rl_personal_setting'");
    target.rl_personal_setting = (LinearLayout) finder.castView(view, R.id.rl_personal_setting, "field 'rl_personal_setting'");
    view = finder.findRequiredView(source, R.id.ll_security, "field 'll_security'");
    target.ll_security = (LinearLayout) finder.castView(view, R.id.ll_security, "field 'll_security'");
    view = finder.findRequiredView(source, R.id.messageTip, "field 'messageTip'");
    target.messageTip = (ImageView) finder.castView(view, R.id.messageTip, "field 'messageTip'");
  }

  /**
   * Sets every bound field back to null so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_person_information = null;
    target.mIvPersonIcon = null;
    target.mUserName = null;
    target.mPersonMoney = null;
    target.btn_personal_message = null;
    target.rl_personal_money = null;
    target.rl_personal_setting = null;
    target.ll_security = null;
    target.messageTip = null;
  }
}
