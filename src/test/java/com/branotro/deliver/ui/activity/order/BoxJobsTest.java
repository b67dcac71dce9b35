package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.user.LoginActivity_;
import com.branotro.deliver.ui.bean.RfidBean;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rscja.deviceapi.RFIDWithUHF;

import backend.BackendServer;
import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meal boxes, RFID, warehouse, thermometry and sanitization (area 5), reached from the start by logging in. */
@RunWith(RobolectricTestRunner.class)
public class BoxJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        UserSession.clear();
        UserSession.setPrivacyAgreed(true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static HomeTabActivity mainAs(String account, String password) {
        Host.launch();
        Activity login = Host.follow(LoginActivity_.class);
        ((TextView) login.findViewById(R.id.ce_account)).setText(account);
        ((TextView) login.findViewById(R.id.ce_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        Host.waitFor(() -> UserSession.getTeamId() != 0);
        return main;
    }

    /** The manage tab's 循环餐盒 entry, as the warehouse keeper demo_user. */
    private static Activity boxMenu() {
        HomeTabActivity main = mainAs("demo_user", "246810");
        ((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(2).performClick();
        Host.idle();
        Fragment manage = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ManageFragmentBinding) {
                manage = fragment;
            }
        }
        RecyclerView menu = manage.getView().findViewById(R.id.rv_manage);
        Host.waitFor(() -> menu.getAdapter().getItemCount() == 2);
        Host.drain();
        Host.tap(menu, 0);
        return Host.follow(BoxManageActivity_.class);
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Host.idle();
    }

    /** Turns the wheels of the picker that shows to the given rows and taps its OK button. */
    private static void pick(int... rows) {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseWheelPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        BaseWheelPickerDialog picker = (BaseWheelPickerDialog) ShadowDialog.getLatestDialog();
        picker.setSelectedItem(rows);
        picker.findViewById(R.id.btn_ok).performClick();
        Host.idle();
    }

    /** Taps the n-th button of the dialog that shows. */
    private static void dialogButton(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> buttons = new ArrayList<>();
        clickables(dialog.getWindow().getDecorView(), buttons);
        buttons.get(index).performClick();
        Host.idle();
    }

    private static void clickables(View view, List<View> found) {
        if (view.hasOnClickListeners() && view instanceof TextView) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The list of a tab's page (a PagedListFragment). */
    private static RecyclerView page(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.vp_tab_page);
        PagedListFragment<?> fragment = (PagedListFragment<?>) pager.getAdapter().instantiateItem(pager, tab);
        return fragment.refreshView.getRefreshableView();
    }

    /** The texts of one view of each row a list shows. */
    private static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    private static void returnResult(Intent started, Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Host.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject row(String table, String field, String value) {
        return backend.state.find(table, field, value);
    }

    private static final String A = "E28011700000020000014B50";
    private static final String B = "E28011700000020000024B50";
    private static final String D = "E28011700000020000114B50";
    private static final String BOUND = "E2801170000002036C5A4B50";

    @Test
    public void inventoryCountsEachTagOnceAndListsTheSettledBatch() {
        Activity menu = boxMenu();
        menu.findViewById(R.id.text_box_inventory).performClick();
        Activity inventory = Host.follow(BoxInventoryActivity_.class);
        Host.waitFor(() -> text(inventory, R.id.text_box_used_count).equals("5"));
        assertEquals("1", text(inventory, R.id.text_box_using_count));

        inventory.findViewById(R.id.text_pda_scanning).performClick();
        Intent started = Host.awaitStarted(RfidPadScanningActivity_.class);
        Activity scan = Host.start(started);
        press(scan, 139); // the handheld's trigger starts reading
        for (String tag : new String[]{A, A, D, BOUND, "E2801170000002000001FFFF"}) {
            RFIDWithUHF.simulateTag(tag);
        }
        RecyclerView tags = scan.findViewById(R.id.rv_rfid);
        Host.waitFor(() -> tags.getAdapter().getItemCount() == 3);
        List<RfidBean> read = data(tags);
        assertEquals(A, read.get(0).getRfidSerial());
        assertEquals(2, read.get(0).getRfidNum());
        assertEquals("确定提交(3)个", text(scan, R.id.text_submit));
        press(scan, 139);
        scan.findViewById(R.id.text_submit).performClick();
        Host.waitFor(scan::isFinishing);
        returnResult(started, scan, inventory);

        Host.waitFor(() -> text(inventory, R.id.text_box_used_count).equals("6"));
        assertEquals("0", text(inventory, R.id.text_box_using_count));
        RecyclerView today = page(inventory, 0);
        Host.waitFor(() -> data(today).size() == 1);
        assertEquals(Arrays.asList("3"), rows(today, R.id.tv_used_count));
        assertEquals(Arrays.asList("1"), rows(today, R.id.tv_using_count));
        RecyclerView history = page(inventory, 1);
        Host.waitFor(() -> data(history).size() == 1);
        assertEquals(Arrays.asList("12"), rows(history, R.id.tv_used_count));
    }
}
