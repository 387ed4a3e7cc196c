package com.telbenor.topsales_saas_android.utils;

import android.content.Context;

/**
 * Input rules.
 */
public class CheckAllUtils {

    /**
     * 6 to 15 letters or digits; otherwise tells the user the rule.
     */
    public static boolean checkPassword(Context context, String password) {
        if (password != null && password.matches("[A-Za-z0-9]{6,15}")) {
            return true;
        }
        ToastUtil.showToast("密码格式是6-15位英文字符、数字");
        return false;
    }

    /**
     * A withdrawal amount: digits with at most two decimals, such as "100" or "12.50".
     */
    public static boolean tixianMoney(String money) {
        return money != null && money.matches("\\d+(\\.\\d{1,2})?");
    }
}
