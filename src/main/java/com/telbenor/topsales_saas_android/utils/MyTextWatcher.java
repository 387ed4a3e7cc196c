/*
 * Watches a phone-number field and reacts once the text reaches 11 characters. A number accepted
 * by CommonUtils.isPhoneNum makes the button clickable. Otherwise it shows a toast, calls
 * CommonUtils.shakePhone and empties the field.
 */
package com.telbenor.topsales_saas_android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telbenor.topsales_saas_android.global.TopSalesApplication;

/**
 * Title:  验证输入
 */
public class MyTextWatcher implements TextWatcher {
    private EditText phoneEditText;
    private ImageButton button;

    public MyTextWatcher(EditText phoneEditText, ImageButton button) {
        this.phoneEditText = phoneEditText;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence phonenum, int start, int before, int count) {
        // Shorter or longer text is ignored, so the check runs only at exactly 11 characters.
        if (phonenum.toString().length() == 11) {
            String trim = phoneEditText.getText().toString();
            boolean phoneNum = CommonUtils.isPhoneNum(trim);
            if (phoneNum) {
                // Only turns clickability on, and nothing here turns it off again.
                button.setClickable(true);
            } else {
                Toast.makeText(TopSalesApplication.getContext(), "手机号码不符合规则", Toast.LENGTH_SHORT).show();
                CommonUtils.shakePhone();
                // Clearing the text fires onTextChanged again with length 0, which the length
                // check skips.
                phoneEditText.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
