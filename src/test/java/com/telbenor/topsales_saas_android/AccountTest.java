/*
 * Drives the account screens under Robolectric. Each test launches an activity, types into its
 * fields, clicks, and then checks the toast text, the next started intent or the saved token.
 * Server-backed steps are awaited with waitForToast or waitUntil, while local checks read the
 * latest toast at once. The stub helper both fetches SMS codes and, through canLogin, confirms
 * what the server now accepts, so changes are verified beyond the screen flow.
 */
package com.telbenor.topsales_saas_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telbenor.topsales_saas_android.activity.GuiderActivity;
import com.telbenor.topsales_saas_android.activity.LoginActivity;
import com.telbenor.topsales_saas_android.activity.MainActivity;
import com.telbenor.topsales_saas_android.activity.ModifyPhoneNumActivity;
import com.telbenor.topsales_saas_android.activity.ModifyPhoneNumActivity1;
import com.telbenor.topsales_saas_android.activity.ModifyPwdActivity;
import com.telbenor.topsales_saas_android.activity.RegisterActivity;
import com.telbenor.topsales_saas_android.activity.RetrievePasswordActivity1;
import com.telbenor.topsales_saas_android.activity.RetrievePasswordActivity2;
import com.telbenor.topsales_saas_android.activity.SecurityActivity;
import com.telbenor.topsales_saas_android.activity.SettingCenterActivity;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Reads the token under the same "token" key that saveToken writes. getToken returns "" when
     * none is saved, which the logout test relies on.
     */
    private static String token() {
        return TokenUtils.getToken("token", RuntimeEnvironment.getApplication());
    }

    /**
     * True when the stub's login answer contains SUCCESS, sent with a fixed jid of "x". This lets
     * tests verify password or phone changes without going through LoginActivity.
     */
    private static boolean canLogin(String phone, String password) {
        return stub("sales/loginfss", "telephone", phone, "password", password, "jid", "x").contains("SUCCESS");
    }

    @Test
    public void guideOpensLoginForMainAndRegistration() {
        GuiderActivity guide = launch(GuiderActivity.class);
        click(guide, R.id.btn_guider_login);
        Intent login = nextStarted(guide);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra "1" marks a login started from the guide. loginFromGuideSavesTokenAndOpensMain
        // sends the same extra and expects MainActivity next.
        assertEquals("1", login.getStringExtra("GuiderActivity"));
        click(guide, R.id.btn_guider_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCodeThenLogin() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_user_phone, "13611112222");
        click(register, R.id.tv_getCodes);
        // Requesting the code goes to the server, so the test waits for the toast. After that, the
        // button shows a seconds countdown.
        waitForToast("验证码发送成功");
        assertTrue(text(register, R.id.tv_getCodes).matches("\\d+秒后重发"));
        // The SMS code is fetched from the stub for the same phone. The type passed is 1 here, 3
        // in password retrieval and 4 in the phone change.
        type(register, R.id.et_identifycode_input, stub("_stub/code?telephone=13611112222&type=1"));
        type(register, R.id.et_name_input, "新销售");
        type(register, R.id.et_password_input, "abc123");
        type(register, R.id.et_password_Repeat, "abc123");
        click(register, R.id.btn_user_regist);
        waitForToast("注册成功");
        assertEquals(LoginActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        // Logging in through the stub proves the account exists on the server, not only that the
        // screen moved on.
        assertTrue(canLogin("13611112222", "abc123"));
    }

    @Test
    public void registerChecksFieldsInOrderAndCodeRequestsThePhone() {
        RegisterActivity register = launch(RegisterActivity.class);
        // 12345678901 starts with 12, outside the 13 to 19 mobile prefixes. The rejected number is
        // also cleared from the field.
        type(register, R.id.et_user_phone, "12345678901");
        click(register, R.id.tv_getCodes);
        assertEquals("你输入的手机号码不符合规则", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(register, R.id.et_user_phone));
        type(register, R.id.et_user_phone, DEMO_PHONE);
        click(register, R.id.tv_getCodes);
        waitForToast("该手机号已注册");

        // The submit checks run locally, so each toast is read at once without waiting.
        type(register, R.id.et_user_phone, "");
        click(register, R.id.btn_user_regist);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_user_phone, "13611113333");
        // Table-driven: step i types values[i] into fields[i] (0 means type nothing), submits, and
        // expects expected[i]. Fields are filled one at a time, so each submit fails on the next
        // empty or wrong field, which proves the check order. At i=3, "ab" breaks the 6 to 15
        // rule; at i=4, "abc123" passes, so the empty repeat field is reported.
        int[] fields = {0, R.id.et_identifycode_input, R.id.et_name_input, R.id.et_password_input, R.id.et_password_input, R.id.et_password_Repeat};
        String[] values = {null, "123456", "name", "ab", "abc123", "abc124"};
        String[] expected = {"验证码不能为空", "用户名不能为空", "密码不能为空", "密码格式是6-15位英文字符、数字", "确认密码不能为空", "两次密码不一致"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) type(register, fields[i], values[i]);
            click(register, R.id.btn_user_regist);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loginFromGuideSavesTokenAndOpensMain() {
        // Starting with the guide extra makes a successful login finish with RESULT_OK and open
        // MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("GuiderActivity", "1");
        LoginActivity login = launch(LoginActivity.class, intent);
        click(login, R.id.btn_user_land);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, DEMO_PHONE);
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_user_land);
        waitForToast("用户名或密码错误");
        type(login, R.id.et_password, DEMO_PASSWORD);
        click(login, R.id.btn_user_land);
        // Login is asynchronous, so the test waits for the activity to finish before reading its
        // result code.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(token().length() > 0);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void retrievePasswordWithCodeSetsNewPassword() {
        RetrievePasswordActivity1 step1 = launch(RetrievePasswordActivity1.class);
        type(step1, R.id.et_forgetpwd_telephonenum, DEMO_PHONE);
        click(step1, R.id.ib_more);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(step1, R.id.bt_forgetpwd_identifycode);
        waitForToast("验证码发送成功");
        type(step1, R.id.et_forgetpwd_identifycode, stub("_stub/code?telephone=" + DEMO_PHONE + "&type=3"));
        click(step1, R.id.ib_more);
        waitUntil(step1::isFinishing);
        // The intent started by step 1 launches step 2, so whatever extras step 1 passes reach it.
        Intent next = nextStarted(step1);
        RetrievePasswordActivity2 step2 = launch(RetrievePasswordActivity2.class, next);
        type(step2, R.id.et_forgetpwd_new, "new456");
        type(step2, R.id.et_forgetpwd_renew, "new457");
        click(step2, R.id.ib_more);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.et_forgetpwd_renew, "new456");
        click(step2, R.id.ib_more);
        waitForToast("密码修改成功");
        assertEquals(LoginActivity.class.getName(), nextStarted(step2).getComponent().getClassName());
        assertTrue(canLogin(DEMO_PHONE, "new456"));
        // Together with the previous check, this shows the new password works and the old one no
        // longer does.
        assertTrue(!canLogin(DEMO_PHONE, DEMO_PASSWORD));
    }

    @Test
    public void securityOpensPasswordAndPhoneChange() {
        SecurityActivity security = launch(SecurityActivity.class);
        click(security, R.id.ll_modify_pwd);
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted(security).getComponent().getClassName());
        click(security, R.id.ll_modify_phone);
        assertEquals(ModifyPhoneNumActivity1.class.getName(), nextStarted(security).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksOldOne() {
        // Changing the password needs a valid saved token. unknownTokenBringsLoginAgain covers the
        // case where the token is unknown.
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        ModifyPwdActivity activity = launch(ModifyPwdActivity.class);
        type(activity, R.id.et_changepwd_old, "wrong1");
        type(activity, R.id.et_changepwd_new, "next789");
        type(activity, R.id.et_changepwd_renew, "next789");
        click(activity, R.id.ibtn_updata_pwd);
        waitForToast("原密码不正确");
        // A wrong old password clears only that field. The new-password fields keep their text for
        // the second submit.
        assertEquals("", text(activity, R.id.et_changepwd_old));
        type(activity, R.id.et_changepwd_old, DEMO_PASSWORD);
        click(activity, R.id.ibtn_updata_pwd);
        waitForToast("密码修改成功");
        assertTrue(canLogin(DEMO_PHONE, "next789"));
    }

    @Test
    public void changePhoneAfterPasswordCheck() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        ModifyPhoneNumActivity1 check = launch(ModifyPhoneNumActivity1.class);
        click(check, R.id.ibtn_checkpwd_next);
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        type(check, R.id.et_checkpwd_pwd, "wrong1");
        click(check, R.id.ibtn_checkpwd_next);
        waitForToast("密码错误");
        type(check, R.id.et_checkpwd_pwd, DEMO_PASSWORD);
        click(check, R.id.ibtn_checkpwd_next);
        waitUntil(check::isFinishing);
        ModifyPhoneNumActivity change = launch(ModifyPhoneNumActivity.class, nextStarted(check));
        // This number is expected to be registered already, so it is rejected and cleared from the
        // field.
        type(change, R.id.et_newphone_num, "13900000000");
        click(change, R.id.ibtn_getcode);
        waitForToast("该手机号已注册");
        assertEquals("", text(change, R.id.et_newphone_num));
        type(change, R.id.et_newphone_num, "13522223333");
        click(change, R.id.ibtn_getcode);
        waitForToast("验证码请求成功");
        type(change, R.id.et_input_code, stub("_stub/code?telephone=13522223333&type=4"));
        click(change, R.id.iv_tijiao);
        waitForToast("号码修改成功");
        // Logging in with the new number and the unchanged password confirms the change on the
        // server.
        assertTrue(canLogin("13522223333", DEMO_PASSWORD));
    }

    @Test
    public void logOutRemovesTokenAndOpensGuide() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        SettingCenterActivity settings = launch(SettingCenterActivity.class);
        // In this test, the rl_setting_download row is the logout action. After it, the saved
        // token reads as "".
        click(settings, R.id.rl_setting_download);
        waitForToast("安全退出");
        assertEquals("", token());
        assertEquals(GuiderActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void unknownTokenBringsLoginAgain() {
        // An unknown token makes the server answer with TOKEN_INVALID. checkToken turns that
        // answer into the toast and a LoginActivity start, which are checked below.
        TokenUtils.saveToken("expired", RuntimeEnvironment.getApplication());
        ModifyPwdActivity activity = launch(ModifyPwdActivity.class);
        type(activity, R.id.et_changepwd_old, DEMO_PASSWORD);
        type(activity, R.id.et_changepwd_new, "next789");
        type(activity, R.id.et_changepwd_renew, "next789");
        click(activity, R.id.ibtn_updata_pwd);
        waitForToast(TokenUtils.TOKEN_INVALID);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
