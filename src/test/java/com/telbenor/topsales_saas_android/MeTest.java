/*
 * Drives the personal-area screens against the stub server: a test logs in with loginAs when it
 * needs a session, launches a screen, fills fields with type, presses with click and then checks
 * toasts, result intents and the server's state through _stub/dump. Robolectric only records
 * started activities, so each chooser or camera answer is fed back by hand with receiveResult.
 * Push messages are faked as broadcasts to the app's own package. The server is reset before every
 * test, which is why the demo balance starts at 1400.00 in several tests.
 */
package com.telbenor.topsales_saas_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telbenor.topsales_saas_android.activity.ApplyForWithdrawActivity;
import com.telbenor.topsales_saas_android.activity.GiveSomeAdviceActivity;
import com.telbenor.topsales_saas_android.activity.MainActivity;
import com.telbenor.topsales_saas_android.activity.MessageRecordActivity;
import com.telbenor.topsales_saas_android.activity.ModifyNickNameActivity;
import com.telbenor.topsales_saas_android.activity.SettingCenterActivity;
import com.telbenor.topsales_saas_android.activity.WalletActivity;
import com.telbenor.topsales_saas_android.activity.WebViewActivity;
import com.telbenor.topsales_saas_android.bean.MessageBean;
import com.telbenor.topsales_saas_android.db.DbManager;
import com.telbenor.topsales_saas_android.utils.CacheUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbenor.topsales_saas_android.activity.ChooseBankActivity;
import com.telbenor.topsales_saas_android.activity.ModifyCompanyNameActivity;
import com.telbenor.topsales_saas_android.activity.ModifyPersonDataActivity;
import com.telbenor.topsales_saas_android.activity.ModifyPositionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MeTest extends AppTest {

    /**
     * The alert is the title with a fixed prefix, so every pushed message gets a distinct body.
     */
    private static void push(String action, String title, String extra) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, "内容" + title)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The broadcast is delivered through the main looper, so this idle runs the app's
        // receivers before the caller's next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void mePageShowsProfileOrNotLoggedIn() {
        MainActivity guest = launch(MainActivity.class);
        click(guest, R.id.rb_personal);
        // The profile comes from the network, so the label is awaited rather than read at once.
        waitUntil(() -> "未登录".equals(text(guest, R.id.tv_personal_name)));
        assertEquals("0.00", text(guest, R.id.tv_personal_moneyless));
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        // A second MainActivity is launched so its page loads with the token that loginAs just
        // saved; the guest screen stays open until settle.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_personal);
        waitUntil(() -> "演示销售".equals(text(main, R.id.tv_personal_name)));
        assertEquals("1400.00", text(main, R.id.tv_personal_moneyless));
        click(main, R.id.rl_personal_money);
        // nextStarted removes the intent from the activity's queue, so each call returns the next
        // recorded start.
        assertEquals(WalletActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void nicknameEditorRejectsEmptyAndReturnsTheSavedName() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        ModifyNickNameActivity editor = launch(ModifyNickNameActivity.class);
        click(editor, R.id.tv_commit);
        // Validation that runs before any request shows its toast at once, so the latest toast is
        // read directly; answers from the server need waitForToast.
        assertEquals("还没输入昵称呢", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_mine_name, "金牌销售");
        click(editor, R.id.tv_commit);
        waitForToast("修改成功");
        assertEquals("金牌销售", shadowOf(editor).getResultIntent().getStringExtra("NAME"));
        assertTrue(stub("_stub/dump").contains("\"nickname\":\"金牌销售\""));
    }

    @Test
    public void withdrawChecksThenLowersTheBalance() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        WalletActivity wallet = launch(WalletActivity.class);
        // The balance text is handed to the withdraw screen in the shengyu extra, so it must have
        // loaded before the click.
        waitUntil(() -> "1400.00".equals(text(wallet, R.id.tv_wallet_usable)));
        click(wallet, R.id.tv_withdraw);
        Intent intent = nextStarted(wallet);
        assertEquals("1400.00", intent.getStringExtra("shengyu"));
        ApplyForWithdrawActivity apply = launch(ApplyForWithdrawActivity.class, intent);
        // The checks come in a fixed order: empty fields, then bank, then balance, then format,
        // then zero; each is only reached once the earlier ones pass.
        click(apply, R.id.tv_submit);
        assertEquals("请先填写数据", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_tixian_name, "张三");
        click(apply, R.id.tv_submit);
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        click(apply, R.id.et_tixian_bank);
        // Delivers the bank choice as the bank list would, through the intent the click recorded.
        shadowOf(apply).receiveResult(nextStarted(apply), Activity.RESULT_OK, new Intent().putExtra("bankName", "招商银行"));
        assertEquals("招商银行", text(apply, R.id.tv_choose_bank));
        type(apply, R.id.et_tixian_bank_name, "科技园支行");
        type(apply, R.id.et_tixian_bank_number, "6225880000000000");
        // 2000 is more than the 1400.00 balance; 1.234 has three decimals; 0 is not above zero;
        // only 100 passes all checks.
        type(apply, R.id.et_tixian_howmuch, "2000");
        click(apply, R.id.tv_submit);
        assertEquals("当前余额不足", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_tixian_howmuch, "1.234");
        click(apply, R.id.tv_submit);
        assertEquals("金额格式不对", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_tixian_howmuch, "0");
        click(apply, R.id.tv_submit);
        assertEquals("提现金额必须大于“0”", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_tixian_howmuch, "100");
        click(apply, R.id.tv_submit);
        waitForToast("提现成功");
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // 1400.00 minus the withdrawn 100 leaves 1300.00 on the server.
        assertTrue(stub("_stub/dump").contains("\"usable\":\"1300.00\""));
    }

    @Test
    public void pushedMessagesAreStoredAndListedNewestFirstAtMostTen() {
        MessageRecordActivity empty = launch(MessageRecordActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_state_bg).getVisibility());
        // Twelve notifications are pushed, numbered 1 to 12; the store keeps ten, newest first, so
        // the first row is number 12.
        for (int i = 1; i <= 12; i++) push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "消息" + i, "{}");
        assertTrue(CacheUtils.getBoolean(RuntimeEnvironment.getApplication(), "newMessage", false));
        List<MessageBean> messages = new DbManager(RuntimeEnvironment.getApplication()).query();
        assertEquals(10, messages.size());
        assertEquals("消息12", messages.get(0).title);
        // A new screen is launched because the first one loaded its list while the store was still
        // empty.
        MessageRecordActivity list = launch(MessageRecordActivity.class);
        assertEquals(10, ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void openedNotificationWithUriShowsThePage() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "t", "{\"uri\":\"http://api.example/page/product/1.html\"}");
        // The opened notification starts the page from the Application, so the start is recorded
        // on the Application's shadow, not on an activity.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.example/page/product/1.html", web.getStringExtra("uri"));
    }

    @Test
    public void settingsFeedbackVersionAndRate() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        SettingCenterActivity settings = launch(SettingCenterActivity.class);
        click(settings, R.id.rl_setting_version);
        waitForToast("暂无更新");
        // With activity checking on, an intent that no activity resolves throws instead of being
        // recorded, which is how the market-rating row reaches its failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, R.id.rl_favourable_comment);
        assertEquals("Couldn't launch the market !", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.rl_setting_givesomesms);
        GiveSomeAdviceActivity advice = launch(GiveSomeAdviceActivity.class, nextStarted(settings));
        click(advice, R.id.tv_submit);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        type(advice, R.id.et_advice, "很好用");
        click(advice, R.id.tv_submit);
        waitForToast("感谢您的反馈");
        assertTrue(stub("_stub/dump").contains("\"content\":\"很好用\""));
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views exist;
     * unwrapping leaves only the data rows. Returns null before the first load sets an adapter.
     */
    private static ListAdapter records(WalletActivity wallet) {
        ListAdapter adapter = ((PullToRefreshListView) wallet.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Stands in for a pull gesture by setting the library's private mode field and calling its
     * registered refresh listener; both field names must match the library's private fields.
     */
    private static void pull(WalletActivity wallet, PullToRefreshBase.Mode mode) {
        PullToRefreshListView view = wallet.findViewById(R.id.pull_refresh_list);
        ReflectionHelpers.setField(view, "mCurrentMode", mode);
        PullToRefreshBase.OnRefreshListener<ListView> listener = ReflectionHelpers.getField(view, "mOnRefreshListener");
        listener.onRefresh(view);
    }

    @Test
    public void recordsShowDateSignAndPageOnPull() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        // A withdrawal by the logged-in user plus nine customers moved to status 30 give ten
        // records for the first page.
        stub("my/withdrawCash", "userName", "张三", "bankName", "招商银行", "bankCardNo", "1", "bankOfDeposit", "支行", "amount", "100");
        for (String name : new String[]{"张伟", "王芳", "刘洋", "陈静", "杨磊", "黄涛", "周杰", "徐丽", "孙强"}) {
            stub("_stub/customerStatus?poid=" + poidOf(name) + "&status=30");
        }
        WalletActivity wallet = launch(WalletActivity.class);
        waitUntil(() -> records(wallet) != null && records(wallet).getCount() == 10);
        View withdrawal = records(wallet).getView(0, null, null);
        assertTrue(text(withdrawal, R.id.tv_data).matches("\\(\\d{4}\\.\\d{2}\\.\\d{2}\\)"));
        // The withdrawal is signed minus and shown with one decimal; an income row is signed plus.
        assertEquals("-100.0", text(withdrawal, R.id.tv_money_total));
        assertEquals("提现到招商银行", text(withdrawal, R.id.tv_productName));
        View income = records(wallet).getView(1, null, null);
        assertEquals("张伟", text(income, R.id.tv_clientName));
        assertEquals("+200.0", text(income, R.id.tv_money_total));

        // Pulling from the end appends the next page, so the count grows from 10 to 13.
        pull(wallet, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil(() -> records(wallet).getCount() == 13);
        // Pulling from the start reloads the first page and replaces the rows, so the count drops
        // back to 10.
        pull(wallet, PullToRefreshBase.Mode.PULL_FROM_START);
        waitUntil(() -> records(wallet).getCount() == 10);
    }

    @Test
    public void chooseBankReturnsTheTappedBank() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        ChooseBankActivity banks = launch(ChooseBankActivity.class);
        ListView list = banks.findViewById(R.id.lv_bank_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Position 1 is the second of the five banks; the click sets the result and finishes the
        // screen.
        list.performItemClick(null, 1, 1);
        assertTrue(banks.isFinishing());
        assertEquals("中国建设银行", shadowOf(banks).getResultIntent().getStringExtra("bankName"));
    }

    @Test
    public void companyAndPositionEditorsSave() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        ModifyCompanyNameActivity company = launch(ModifyCompanyNameActivity.class);
        click(company, R.id.tv_commit);
        assertEquals("还没输入公司名", ShadowToast.getTextOfLatestToast());
        type(company, R.id.et_mine_company, "新公司");
        click(company, R.id.tv_commit);
        // The save goes to the server before the screen finishes, so finishing is awaited rather
        // than checked at once.
        waitUntil(company::isFinishing);
        assertEquals("新公司", shadowOf(company).getResultIntent().getStringExtra("COMPANY"));
        ModifyPositionActivity position = launch(ModifyPositionActivity.class);
        click(position, R.id.tv_commit);
        assertEquals("您还没输入职位", ShadowToast.getTextOfLatestToast());
        type(position, R.id.et_mine_zhiwei, "总监");
        click(position, R.id.tv_commit);
        waitUntil(position::isFinishing);
        assertEquals("总监", shadowOf(position).getResultIntent().getStringExtra("ZHIWEI"));
        assertTrue(stub("_stub/dump").contains("\"company\":\"新公司\",\"position\":\"总监\""));
    }

    @Test
    public void settingsVersionRowShowsTheUpdateDialogForANewerVersion() {
        // Makes the server offer version code 5 with the prompt text new; this test makes no login
        // first.
        stub("_stub/version?versionCode=5&prompt=new");
        SettingCenterActivity settings = launch(SettingCenterActivity.class);
        click(settings, R.id.rl_setting_version);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("new", text(dialog, R.id.dialog_content));
        click(dialog, R.id.dialog_left);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void avatarFromGalleryIsCroppedShownAndUploaded() throws Exception {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        ModifyPersonDataActivity profile = launch(ModifyPersonDataActivity.class);
        waitUntil(() -> "演示销售".equals(text(profile, R.id.tv_name)));
        assertEquals("星河科技", text(profile, R.id.tv_company));
        click(profile, R.id.rl_user_icon);
        // Item 1 of the photo dialog picks from the gallery; item 0, used further down, opens the
        // camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(profile.getCacheDir(), "picked.png");
        // A real PNG is written so the app can decode the picked and cropped files.
        writePng(picked);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = nextStarted(profile);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test stands in for the crop screen by writing a PNG where the app asked for the crop
        // to be saved.
        writePng(new File(output.getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        long size = new File(output.getPath()).length();
        // The upload runs off the main thread, so the server's dump is polled until it reports a
        // stored image of exactly the cropped file's size.
        waitUntil(() -> stub("_stub/dump").contains("\"headImageBytes\":" + size));
        // Logging out on the server makes the saved token invalid, so sending the same crop result
        // again must end in the upload-failure toast; the next login restores the session.
        stub("sales/logout");
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("头像上传失败");
        loginAs(DEMO_PHONE, DEMO_PASSWORD);

        click(profile, R.id.rl_user_icon);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = nextStarted(profile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // A camera result carries no data, so the app crops the file it passed to the camera as
        // EXTRA_OUTPUT.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), nextStarted(profile).getData());

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_personal);
        waitUntil(() -> "演示销售".equals(text(main, R.id.tv_personal_name)));
        // The head image URL is cached when the personal page loads the profile; fetching it must
        // give back as many bytes as were uploaded.
        String url = CacheUtils.getString(RuntimeEnvironment.getApplication(), "headImageUrl", "");
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals(size, in.readAllBytes().length);
        }
    }

    /**
     * Writes an 8x8 bitmap filled with a single color, which is enough for any decoder and cropper
     * step.
     */
    private static void writePng(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff00a0e8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
