/*
 * Offers two buttons: login starts LoginActivity with an extra, and register starts
 * RegisterActivity. Neither branch calls finish here, and no result is awaited from either screen.
 */
package com.telbenor.topsales_saas_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;

/**
 * The guide for a user who has no login yet: to login (which then opens the main screen) or to
 * registration.
 */
public class GuiderActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider);
        findViewById(R.id.btn_guider_login).setOnClickListener(this);
        findViewById(R.id.btn_guider_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guider_login:
                Intent intent = new Intent(this, LoginActivity.class);
                // Tags the login start with the key "GuiderActivity" and the value "1"; the
                // register start carries no extra.
                intent.putExtra("GuiderActivity", "1");
                startActivity(intent);
                break;
            case R.id.btn_guider_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
