/*
 * Connects a LoginActivity's fields and click handlers to views in its inflated layout, looking
 * each id up in the given source through a ButterKnife Finder. bind fills eight fields and
 * attaches three debounced click listeners that call back, userLand and retrievePassword; unbind
 * clears the same eight fields. findRequiredView is used for every id, so the layout must contain
 * all of them. bind must run before the activity reads these fields.
 */
package com.telbenor.topsales_saas_android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_saas_android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only appears in the error raised when the id is missing; castView
        // then casts to the field's declared type, so a layout view of another class fails here.
        view = finder.findRequiredView(source, R.id.et_username, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.et_username, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'mPassword'");
        target.mPassword = finder.castView(view, R.id.et_password, "field 'mPassword'");
        view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return' and method 'back'");
        target.ib_return = finder.castView(view, R.id.ib_return, "field 'ib_return'");
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on return
        // calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_phone_icon, "field 'iv_phone_icon'");
        target.iv_phone_icon = finder.castView(view, R.id.iv_phone_icon, "field 'iv_phone_icon'");
        view = finder.findRequiredView(source, R.id.iv_phone_line, "field 'iv_phone_line'");
        target.iv_phone_line = finder.castView(view, R.id.iv_phone_line, "field 'iv_phone_line'");
        view = finder.findRequiredView(source, R.id.iv_pwd_icon, "field 'iv_pwd_icon'");
        target.iv_pwd_icon = finder.castView(view, R.id.iv_pwd_icon, "field 'iv_pwd_icon'");
        view = finder.findRequiredView(source, R.id.iv_pwd_line, "field 'iv_pwd_line'");
        target.iv_pwd_line = finder.castView(view, R.id.iv_pwd_line, "field 'iv_pwd_line'");
        view = finder.findRequiredView(source, R.id.btn_user_land, "field 'btn_user_land' and method 'userLand'");
        target.btn_user_land = finder.castView(view, R.id.btn_user_land, "field 'btn_user_land'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userLand();
            }
        });
        // The forgot-password view gets a listener but no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ibtn_forget_password, "method 'retrievePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retrievePassword();
            }
        });
    }

    /**
     * Only field references are dropped; the three click listeners stay on their views and still
     * hold the target they captured in bind.
     */
    @Override
    public void unbind(T target) {
        target.mUserName = null;
        target.mPassword = null;
        target.ib_return = null;
        target.iv_phone_icon = null;
        target.iv_phone_line = null;
        target.iv_pwd_icon = null;
        target.iv_pwd_line = null;
        target.btn_user_land = null;
    }
}
