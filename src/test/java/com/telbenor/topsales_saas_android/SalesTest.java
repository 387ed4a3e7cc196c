/*
 * Covers the home page, product detail, customer recommendation and the customer tabs against the
 * stub server. Helpers reach private fields by reflection, such as the detail's popup and the list
 * scroll and refresh listeners, so that a test can trigger by direct call what a gesture would.
 * They also dig the customer lists out of MainActivity's nested fragments. Tests change server
 * state through _stub endpoints, such as customer status, offered version or an unreachable path,
 * before or while a screen is open. Local broadcasts on the app's package action then make open
 * lists reload.
 */
package com.telbenor.topsales_saas_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.telbenor.topsales_saas_android.activity.ClientInformationActivity;
import com.telbenor.topsales_saas_android.activity.CommodityDetailsActivity;
import com.telbenor.topsales_saas_android.activity.CommodityDetailsPicActivity;
import com.telbenor.topsales_saas_android.activity.CommodityPicDetailActivity;
import com.telbenor.topsales_saas_android.activity.MainActivity;
import com.telbenor.topsales_saas_android.activity.RecommendClientActivity;
import com.telbenor.topsales_saas_android.adapter.ClientAllAdapter;
import com.telbenor.topsales_saas_android.fragment.PersonalFragment;
import com.telbenor.topsales_saas_android.utils.DownloadRecord;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telbenor.topsales_saas_android.fragment.ClientAllFragment;
import com.telbenor.topsales_saas_android.fragment.ClientManagerFragment;
import com.telbenor.topsales_saas_android.fragment.CompletedFragment;
import com.telbenor.topsales_saas_android.fragment.ProcessingFragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class SalesTest extends AppTest {

    /**
     * The detail screen reads the product from the int extra productId.
     */
    private static Intent productIntent(int productId) {
        return new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("productId", productId);
    }


    /**
     * Only meaningful after the more button has been clicked; the content view lets the popup's
     * items be found and clicked by id.
     */
    private static View popupOf(ClientInformationActivity activity) {
        try {
            java.lang.reflect.Field field = ClientInformationActivity.class.getDeclaredField("popupWindow");
            field.setAccessible(true);
            return ((PopupWindow) field.get(activity)).getContentView();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mainPagesAndRadioButtonsStayInStep() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        // mPageTitle is a static field of MainActivity, so it is read from the class and not from
        // the main instance.
        waitUntil(() -> "首页".equals(MainActivity.mPageTitle.getText().toString()));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_commodity)).isChecked());
        // The personal fragment is checked to be absent until its tab has been chosen.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PersonalFragment));
        click(main, R.id.rb_current_process);
        assertEquals("客户", MainActivity.mPageTitle.getText().toString());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_current_process)).isChecked());
        click(main, R.id.rb_personal);
        assertEquals("我的", MainActivity.mPageTitle.getText().toString());
        click(main, R.id.rb_commodity);
        assertEquals("首页", MainActivity.mPageTitle.getText().toString());
        // onKeyDown is called directly; a single back press only shows the toast and does not
        // close the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogOnlyForAHigherVersion() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        launch(MainActivity.class);
        waitUntil(() -> "首页".equals(MainActivity.mPageTitle.getText().toString()));
        // The extra idle lets any pending version answer be handled before the test checks that no
        // dialog appeared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // %26%26 encodes two ampersands, so the prompt arrives as fixes&&faster and the dialog
        // shows the double ampersand as a line break.
        stub("_stub/version?versionCode=3&prompt=fixes%26%26faster");
        launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("fixes\nfaster", text(dialog, R.id.dialog_content));
        click(dialog, R.id.dialog_right);
        // The right button starts the download; DownloadRecord holds -1 when no download id is
        // stored.
        assertTrue(DownloadRecord.getDownloadId(RuntimeEnvironment.getApplication(), DownloadRecord.app_update) != -1);
    }

    @Test
    public void homeShowsReportAndProductsAndOpensDetail() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_home);
        // Four items: the report at position 0 and the products after it; the test also waits
        // until position 1 has been laid out so it has a view.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("400.00", text(main, R.id.tv_total_money));
        assertEquals("13", text(main, R.id.ClientAll));
        // The report row spans the whole list width.
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(0).itemView.getWidth());
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("商务宽带", text(first, R.id.tv_productName));
        first.performClick();
        assertEquals(1, nextStarted(main).getIntExtra("productId", 0));
    }

    @Test
    public void productDetailNeedsGrant() {
        // Without a login the detail shows the ll_pop notice, and its button closes the screen.
        CommodityDetailsActivity detail = launch(CommodityDetailsActivity.class, productIntent(1));
        waitUntil(() -> detail.findViewById(R.id.ll_pop).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_know);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void productDetailShowsProductAndItsLinks() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        CommodityDetailsActivity detail = launch(CommodityDetailsActivity.class, productIntent(1));
        waitUntil(() -> detail.findViewById(R.id.tv_commodity_title) != null && "商务宽带".equals(text(detail, R.id.tv_commodity_title)));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_commodity_table)).getChildCount());
        assertEquals("1999.0", text(detail, R.id.tv_platform_min));
        assertEquals("2999.0", text(detail, R.id.tv_platform_max));
        // The banner's first page is the first child of the pager's first child; a click on it
        // opens the picture viewer with all three image URLs.
        ViewGroup banner = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.viewpager_bigimage_change)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent pictures = nextStarted(detail);
        assertEquals(CommodityDetailsPicActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(3, pictures.getStringArrayListExtra("pic_url_list").size());
        click(detail, R.id.tv_more_information);
        Intent more = nextStarted(detail);
        CommodityPicDetailActivity page = launch(CommodityPicDetailActivity.class, more);
        assertEquals("商务宽带", text(page, R.id.tv_page_title));
        // The picture page must load exactly the URL that the detail passed in its extra.
        assertEquals(more.getStringExtra("graphicIntroductionUrl"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        click(detail, R.id.recommend);
        Intent recommend = nextStarted(detail);
        assertEquals(RecommendClientActivity.class.getName(), recommend.getComponent().getClassName());
        // Source 1 marks a recommendation started from a product; editing from a customer's detail
        // sends 2.
        assertEquals(1, recommend.getIntExtra("source", 0));
    }

    @Test
    public void productDetailAnswerAfterTheScreenStoppedIsKept() throws Exception {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        ActivityController<CommodityDetailsActivity> detail;
        // Holding the server's class lock keeps the detail request from being answered until the
        // screen has been paused and stopped; once the lock is released, the late answer must
        // still fill the stopped screen.
        synchronized (stubServerLock()) {
            detail = start(CommodityDetailsActivity.class, productIntent(1));
            detail.pause().stop();
        }
        CommodityDetailsActivity stopped = detail.get();
        waitUntil(() -> stopped.findViewById(R.id.tv_commodity_title) != null && "商务宽带".equals(text(stopped, R.id.tv_commodity_title)));
    }

    @Test
    public void priceLayoutFollowsThePreferentialPrices() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        CommodityDetailsActivity single = launch(CommodityDetailsActivity.class, productIntent(2));
        // Product 2 has one preferential price, so the second price label is hidden; product 3 is
        // free, so the first label, the table and the more-information row are hidden.
        waitUntil(() -> single.findViewById(R.id.tv_platform_min) != null && "500.0".equals(text(single, R.id.tv_platform_min)));
        assertEquals(View.GONE, single.findViewById(R.id.tv2).getVisibility());
        CommodityDetailsActivity free = launch(CommodityDetailsActivity.class, productIntent(3));
        waitUntil(() -> free.findViewById(R.id.tv_platform_max) != null && "免费".equals(text(free, R.id.tv_platform_max)));
        assertEquals(View.GONE, free.findViewById(R.id.tv1).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.ll_commodity_table).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.tv_more_information).getVisibility());
    }

    @Test
    public void recommendSavesCustomerAndReloadsLists() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        AtomicInteger reloads = new AtomicInteger();
        // Counts the app's reload broadcasts on its package action; a successful save must send
        // exactly one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads.incrementAndGet();
            }
        }, new IntentFilter("com.telbenor.topsales_saas_android"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendClientActivity.class)
                .putExtra("productId", 2).putExtra("source", 1);
        RecommendClientActivity recommend = launch(RecommendClientActivity.class, intent);
        // The three required fields are checked in order, each only after the one before it has
        // been filled.
        click(recommend, R.id.btn_more);
        assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(recommend, R.id.et_clientName, "新客户");
        click(recommend, R.id.btn_more);
        assertEquals("客户电话不能为空", ShadowToast.getTextOfLatestToast());
        type(recommend, R.id.et_client_phone, "13700001111");
        click(recommend, R.id.btn_more);
        assertEquals("备注信息不能为空", ShadowToast.getTextOfLatestToast());
        type(recommend, R.id.et_remark, "想了解");
        // With the add-customer path unreachable, the save fails with the network-error toast, and
        // the screen stays open with its button clickable for a retry.
        stub("_stub/unreachable?path=order/v2/addCustomer");
        click(recommend, R.id.btn_more);
        waitForToast("网络异常");
        assertFalse(recommend.isFinishing());
        assertTrue(recommend.findViewById(R.id.btn_more).isClickable());
        stub("_stub/reset");
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        // The retry sends the form that is still filled in from before.
        click(recommend, R.id.btn_more);
        waitForToast("保存成功");
        assertEquals(1, reloads.get());
        // A new customer is stored with status 10 under product 2.
        assertTrue(stub("_stub/dump").contains("\"productId\":2,\"name\":\"新客户\",\"contact\":\"13700001111\",\"remark\":\"想了解\",\"status\":10"));
    }

    @Test
    public void customerDetailShowsFieldsAndDeletesOnlySubmitted() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        // The first customer's order is in a state where deleting is refused with a feedback
        // string; the second one's can be deleted, and it disappears from the dump.
        int accepted = poidOf("王芳");
        ClientInformationActivity detail = launch(ClientInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClientInformationActivity.class).putExtra("productOrderId", accepted));
        waitUntil(() -> "王芳".equals(text(detail, R.id.clientName)));
        assertEquals("主动推荐", text(detail, R.id.clientSource));
        assertTrue(text(detail, R.id.addTime).matches("添加时间: \\d{4}-\\d{2}-\\d{2}"));
        click(detail, R.id.ib_more);
        click(popupOf(detail), R.id.delete);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.client_delete_feedback_one), ShadowToast.getTextOfLatestToast());

        int submitted = poidOf("张伟");
        ClientInformationActivity other = launch(ClientInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClientInformationActivity.class).putExtra("productOrderId", submitted));
        waitUntil(() -> "张伟".equals(text(other, R.id.clientName)));
        click(other, R.id.ib_more);
        click(popupOf(other), R.id.delete);
        waitForToast("删除客户成功");
        assertFalse(stub("_stub/dump").contains("\"name\":\"张伟\""));
    }

    /**
     * Finds ClientManagerFragment among MainActivity's fragments and the tab's fragment among its
     * children; get throws if the manager is absent, and the result is null while the tab has no
     * fragment.
     */
    private static View customersPage(MainActivity main, Class<?> tab) {
        Fragment manager = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClientManagerFragment).findFirst().get();
        return manager.getChildFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().map(Fragment::getView).orElse(null);
    }

    private static View allCustomersPage(MainActivity main) {
        return customersPage(main, ClientAllFragment.class);
    }

    private static ListView customers(MainActivity main, Class<?> tab) {
        View page = customersPage(main, tab);
        // StickyListHeadersListView wraps a plain ListView, and the row counts and clicks below
        // use that inner list.
        return page == null ? null : ((StickyListHeadersListView) page.findViewById(R.id.StickyListView)).getWrappedList();
    }

    private static ListView allCustomers(MainActivity main) {
        return customers(main, ClientAllFragment.class);
    }

    /** Rows in a tab, the footer left out. */
    private static int rows(MainActivity main, Class<?> tab) {
        ListView list = customers(main, tab);
        // Returns -1 while the list or its adapter is missing, so waiting for 0 rows can't pass
        // too early; the 1 subtracted is the footer.
        return list == null || list.getAdapter() == null ? -1 : list.getCount() - 1;
    }

    @Test
    public void processingAndCompletedTabsFilterByStatus() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_current_process);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitUntil(() -> rows(main, ProcessingFragment.class) == 4 && rows(main, CompletedFragment.class) == 5);
        ListView completed = customers(main, CompletedFragment.class);
        for (int i = 0; i < 5; i++) {
            String state = text(completed.getAdapter().getView(i, null, completed), R.id.current_state);
            // A completed row shows either the given-up label or an amount signed plus.
            assertTrue(state, state.equals("已放弃") || state.startsWith("+"));
        }

        stub("_stub/customerStatus?poid=" + poidOf("王芳") + "&status=30");
        stub("_stub/customerStatus?poid=" + poidOf("赵敏") + "&status=20");
        // Two customers change status on the server, and the app's own reload action is sent so
        // both tabs fetch again.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.telbenor.topsales_saas_android"));
        ClientAllAdapter processing = adapterOf(main, ProcessingFragment.class);
        ClientAllAdapter completedRows = adapterOf(main, CompletedFragment.class);
        // Header ids are section keys; the wait ends once both tabs show the new grouping, and
        // their section lists are then compared.
        waitUntil(() -> processing.getHeaderId(0) == 2 && completedRows.getHeaderId(2) == 1);
        assertEquals(Arrays.asList(2, 3), Arrays.asList(processing.getSections()));
        assertEquals(Arrays.asList(1, 3), Arrays.asList(completedRows.getSections()));
    }

    private static ClientAllAdapter adapterOf(MainActivity main, Class<?> tab) {
        return (ClientAllAdapter) ((StickyListHeadersListView) customersPage(main, tab).findViewById(R.id.StickyListView)).getAdapter();
    }

    /**
     * Selects the last row, lays it out, then calls the list's private scroll listener with IDLE
     * as a finished scroll would, which is where the page loading that this test checks runs.
     */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void customerListGroupsByProductPagesAndReloads() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_current_process);
        // 11 counts ten customers plus the footer; after one more page there are 13 plus the
        // footer.
        waitUntil(() -> allCustomers(main).getAdapter() != null && allCustomers(main).getCount() == 11);
        ListView list = allCustomers(main);
        View first = ((WrapperView) list.getChildAt(0)).getItem();
        assertEquals("(" + "13711110001" + ")", text(first, R.id.clientPhone));
        assertEquals("已提交", text(first, R.id.current_state));
        assertEquals("商务宽带", text(((WrapperView) list.getChildAt(0)).getHeader(), R.id.productName));

        scrollToEnd(list);
        waitUntil(() -> list.getCount() == 14);
        scrollToEnd(list);
        // With no page left, a further scroll to the end shows the completion label.
        assertEquals(View.VISIBLE, allCustomersPage(main).findViewById(R.id.tv_complete).getVisibility());

        stub("_stub/customerStatus?poid=" + poidOf("张伟") + "&status=30");
        // Refreshes by calling the SwipeRefreshLayout's private listener, which reloads only the
        // first page.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(
                allCustomersPage(main).findViewById(R.id.SwipeRefreshLayout), "mListener");
        refresh.onRefresh();
        waitUntil(() -> list.getCount() == 11);
        // Goes back to the top and lays it out, so that child 0 is the first customer again.
        list.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("+200.00", text(((WrapperView) list.getChildAt(0)).getItem(), R.id.current_state));

        ((WrapperView) list.getChildAt(0)).getHeader().performClick();
        // A header click opens its product, 1 here; a row click opens that customer's detail with
        // its order id.
        Intent product = nextStarted(main);
        assertEquals(CommodityDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1, product.getIntExtra("productId", 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent customer = nextStarted(main);
        assertEquals(ClientInformationActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(poidOf("张伟"), customer.getIntExtra("productOrderId", 0));
    }

    @Test
    public void editCustomerFromItsDetail() {
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        int poid = poidOf("陈静");
        ClientInformationActivity detail = launch(ClientInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClientInformationActivity.class).putExtra("productOrderId", poid));
        waitUntil(() -> "陈静".equals(text(detail, R.id.clientName)));
        click(detail, R.id.ib_more);
        click(popupOf(detail), R.id.edit);
        Intent edit = nextStarted(detail);
        // Source 2 marks an edit started from a customer's detail; the editor starts with the
        // customer's stored phone.
        assertEquals(2, edit.getIntExtra("source", 0));
        RecommendClientActivity recommend = launch(RecommendClientActivity.class, edit);
        assertEquals("13711110005", text(recommend, R.id.et_client_phone));
        type(recommend, R.id.et_remark, "要三十个邮箱");
        click(recommend, R.id.btn_more);
        waitForToast("保存成功");
        // The dump must show the same order id, owner and phone, with only the remark changed.
        assertTrue(stub("_stub/dump").contains("\"poid\":" + poid + ",\"owner\":\"" + DEMO_PHONE
                + "\",\"productId\":2,\"name\":\"陈静\",\"contact\":\"13711110005\",\"remark\":\"要三十个邮箱\""));
    }
}
