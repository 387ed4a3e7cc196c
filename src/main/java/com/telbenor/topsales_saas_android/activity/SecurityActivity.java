/*
 * Acts as a menu with three targets: the return button finishes the screen, the password row opens
 * ModifyPwdActivity and the phone row opens ModifyPhoneNumActivity1. It does no network work and
 * keeps no state, so each row tap simply starts the next screen on top.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;

/**
 * Password management: change the password or the phone number.
 */
public class SecurityActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ((TextView) findViewById(R.id.tv_page_title)).setText("密码管理");
        findViewById(R.id.ib_return).setOnClickListener(this);
        findViewById(R.id.ll_modify_pwd).setOnClickListener(this);
        findViewById(R.id.ll_modify_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.ll_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.ll_modify_phone:
                // Neither row uses startActivityForResult, so nothing here refreshes when those
                // screens return.
                startActivity(new Intent(this, ModifyPhoneNumActivity1.class));
                break;
        }
    }
}
