/*
 * Drives the clock and route-draw screens end to end under Robolectric, the way a user would. Each
 * test logs in, opens the home tab activity, taps through to a screen, feeds it scanned codes or
 * picked dates, and then checks both what the screen shows and the rows the backend state holds.
 * mainAs must run first so a team id is known. clockScan chains the role screen, its plan dialog
 * and the work screen into the scan page, and scan hands a code straight to the page's decode
 * callback. Lists are read after a forced measure and layout, and backend tables are read directly
 * to see what each request wrote.
 */
package com.branotro.deliver.ui.activity.clock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;
import com.branotro.deliver.clock.fragment.ClockListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.delivery.scan.HomeFragment2;
import com.branotro.deliver.delivery.scan.MineFragmentBinding;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.ScanCaptureActivity;
import com.branotro.deliver.ui.activity.clockJob.RouteDrawLotsActivity_;
import com.branotro.deliver.ui.activity.clockJob.ScanDrawLotsActivity_;
import com.branotro.deliver.ui.activity.clockJob.TripDetailsActivity_;
import com.branotro.deliver.ui.activity.clockJob.TripRecordListActivity_;
import com.branotro.deliver.ui.activity.order.RangeTimeActivity_;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.BackendSession;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clocking on and off, clock codes, schedules, records, route draws and trips (area 6), reached from the start. */
@RunWith(RobolectricTestRunner.class)
public class ClockJobsTest extends BackendSession {

    /**
     * The code scanned by every clocking test. The error test scans variants of it to get the
     * other replies, and the meal scan page refuses it.
     */
    private static final String CLOCK_CODE = "clock:204:20480001";

    /**
     * Logs in, follows the start into the home tab activity, then blocks until the session holds a
     * nonzero team id. This keeps tests that open the clock entry from racing the home's loading.
     */
    private static HomeTabActivity mainAs(String account, String password) {
        Host.login(account, password);
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        Host.drain();
        Host.waitFor(() -> UserSession.getTeamId() != 0); // the home has its team, as a person sees it
        return main;
    }

    /**
     * Returns the view of the first attached fragment of the given type. If no such fragment is
     * added yet, it fails with an AssertionError naming the type instead of returning null.
     */
    private static View tab(HomeTabActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the view and starts the screen the app asks for. */
    private static Activity open(View view, Class<? extends Activity> screen) {
        // The click comes first because it is what asks for the screen that Host.follow then
        // returns as the started activity.
        view.performClick();
        return Host.follow(screen);
    }

    /** The clock entry of the home tab, then the role screen's button: the scan page for clocking on or off. */
    private static Activity clockScan(HomeTabActivity main, int role, boolean on) {
        // The role id picks which button on the role screen is tapped. The scan page it leads to
        // carries the job role as an intent extra, which the tests check.
        Activity roles = open(tab(main, HomeFragment2.class).findViewById(R.id.text_clock), ClockRoleActivity_.class);
        // The role screen shows its plan dialog on arrival, so it is dismissed first, as a person
        // would, before the role button is tapped.
        dismissPlanDialog(roles);
        Activity work = open(roles.findViewById(role), ClockWorkActivity_.class);
        if (on) {
            return open(work.findViewById(R.id.rel_work_on), CaptureActivity_.class);
        }
        // Clocking off goes through a confirmation dialog. The newest dialog's button with that
        // label is tapped, and only then is the scan page followed.
        work.findViewById(R.id.rel_work_off).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下班");
        return Host.follow(CaptureActivity_.class);
    }

    private static void dismissPlanDialog(Activity roles) {
        // Waits for the dialog because it may not be showing yet when the screen opens. It then
        // taps its acknowledge button and idles so the dismissal settles.
        Host.waitFor(() -> dialog(roles) != null);
        dialog(roles).findViewById(R.id.tv_know).performClick();
        Host.idle();
    }

    /**
     * Returns the dialog of the first DialogFragment whose dialog exists and is showing, or null.
     * Tests use the null to prove that a screen opened no result dialog.
     */
    private static Dialog dialog(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    /** A code the camera read, handed to the scan page the way its decoder hands it on. */
    private static void scan(Activity capture, String code) {
        ((ScanCaptureActivity) capture).handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), new Bundle());
        // The Result carries no raw bytes or points and the bundle is empty, so only the text and
        // the QR format reach the page. Idling afterwards lets the page's reply run before the
        // test checks toasts.
        Host.idle();
    }

    private static String awaitToast() {
        // Blocks until any toast has appeared and returns the newest one. A toast from an earlier
        // step would also satisfy this, which is why later steps wait for a specific text instead.
        Host.waitFor(() -> Host.latestToast() != null);
        return Host.latestToast();
    }

    private static void click(View root, String text) {
        // Finds a view by its shown text under the root. A missing label fails the test here
        // rather than as a later null pointer.
        View found = Host.find(root, text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        found.performClick();
        Host.idle();
    }

    /**
     * Assumes the id belongs to a TextView in the activity's current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(RecyclerView list, int textId) {
        // Measures and lays the list out at a fixed 1080 by 5000 pixels so the RecyclerView binds
        // its rows as child views. Only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        // Only visible text views are collected, so rows whose field is hidden or absent add
        // nothing. For example, four schedule rows where two hide their schedule text give a list
        // of two.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Counts the adapter's data rather than the laid-out children, so it reflects loaded rows even
     * before any layout.
     */
    private static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static RecyclerView list(Activity activity) {
        // Works only for screens built on the paged list activity, whose refresh view wraps the
        // RecyclerView.
        return ((com.branotro.deliver.ui.activity.base.PagedListActivity<?>) activity).refreshView.getRefreshableView();
    }

    private JsonObject lastRow(String table) {
        // Reads the newest row the backend appended to the table. An empty table makes get(-1)
        // throw.
        JsonArray rows = backend.state.table(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        // A missing field and a JSON null both come back as null, so a record not yet clocked off
        // reads its offTime as null.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Picks a day on the screen's date wheel and confirms it. */
    private static void pickDate(Activity screen, LocalDate day) {
        // Uses the latest dialog, which is the picker the date field just opened. Wheel positions
        // are zero-based: the year counts from 2018, and month and day are shifted down by one, so
        // 5 March 2025 selects positions 7, 2 and 4.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.wheel_picker_0)).setSelectedItemPosition(day.getYear() - 2018);
        ((WheelPicker) picker.findViewById(R.id.wheel_picker_1)).setSelectedItemPosition(day.getMonthValue() - 1);
        ((WheelPicker) picker.findViewById(R.id.wheel_picker_2)).setSelectedItemPosition(day.getDayOfMonth() - 1);
        picker.findViewById(R.id.btn_ok).performClick();
        Host.idle();
    }

    @Test
    public void clockingOnAndOffByTheTeamsCodeShowsInTheRecordsAndTheWorkHistory() {
        // A full on-and-off cycle for a delivery rider: the clock-on reply, the record it writes,
        // the same record closed by clock-off, and both times read back on the detail and history
        // screens.
        HomeTabActivity main = mainAs("rider04", "445566");
        Activity capture = clockScan(main, R.id.rel_delivery_meals, true);
        assertEquals("deliverRider", capture.getIntent().getStringExtra("jobRole"));
        scan(capture, CLOCK_CODE);
        assertEquals("开始计时成功", awaitToast());
        JsonObject record = lastRow("clockRecords");
        assertEquals(1004, record.get("userId").getAsInt());
        assertEquals("deliverRider", str(record, "jobRole"));
        // Only the date part of the on time is checked, because the time depends on when the test
        // runs.
        assertTrue(str(record, "onTime").startsWith(LocalDate.now().toString()));
        assertNull(str(record, "offTime"));
        // A successful clock-on closes the scan page.
        assertTrue(capture.isFinishing());

        capture = clockScan(main, R.id.rel_delivery_meals, false);
        scan(capture, CLOCK_CODE);
        // Waits for the exact success text, because the earlier clock-on toast would already
        // satisfy a wait for any toast.
        Host.waitFor(() -> "结束计时成功".equals(Host.latestToast()));
        // record is the row fetched after clock-on, so reading it again relies on clock-off
        // filling that same row.
        String on = str(record, "onTime");
        String off = str(record, "offTime");
        // Comparing the strings works as a time order only as long as both share one fixed-width
        // format that begins with the ISO date.
        assertTrue(off.compareTo(on) >= 0);

        // The role screen is opened afresh, so its plan dialog is dismissed again before the
        // text_save_draft button leads to the day's clock detail.
        Activity roles = open(tab(main, HomeFragment2.class).findViewById(R.id.text_clock), ClockRoleActivity_.class);
        dismissPlanDialog(roles);
        Activity details = open(roles.findViewById(R.id.text_save_draft), ClockDetailActivity_.class);
        RecyclerView clocks = details.findViewById(R.id.rl_clock_on_off);
        Host.waitFor(() -> count(clocks) == 1);
        // On the detail rows the on time sits in text_mobile and the off time in
        // text_clock_record.
        assertEquals(Collections.singletonList(on), rows(clocks, R.id.text_mobile));
        assertEquals(Collections.singletonList(off), rows(clocks, R.id.text_clock_record));

        // The work history is started directly from its generated intent builder; no tap in this
        // flow leads to it.
        Activity history = Host.start(WorkHistoryActivity_.intent(RuntimeEnvironment.getApplication()).get());
        Host.waitFor(() -> count(list(history)) == 1);
        assertEquals(Collections.singletonList(on), rows(list(history), R.id.text_date_on));
        assertEquals(Collections.singletonList(off), rows(list(history), R.id.text_date_off));
    }

    @Test
    public void todaysTabsListTheScheduledWhoHaveNotClockedOnToday() {
        mainAs("rider04", "445566");
        // nothing in the app opens this screen: it is started as Android would start it
        FragmentActivity today = (FragmentActivity) Host.start(ClockActivity_.intent(RuntimeEnvironment.getApplication()).get());
        List<String> riders = null;
        List<String> sorters = null;
        for (Fragment fragment : today.getSupportFragmentManager().getFragments()) {
            // Every fragment on the screen is cast to ClockListFragment. Each one is a list for
            // the job role taken from its arguments.
            RecyclerView list = ((ClockListFragment) fragment).refreshView.getRefreshableView();
            String role = fragment.getArguments().getString("jobRole");
            // The deliver tab is not waited on. Every other tab must load at least one row before
            // it is read.
            if (!role.equals("deliver")) {
                Host.waitFor(() -> count(list) > 0);
            }
            if (role.equals("deliverRider")) {
                riders = rows(list, R.id.text_name_mobile);
                assertEquals(Collections.singletonList("应签点时间10:30"), rows(list, R.id.text_date));
            } else if (role.equals("sorter")) {
                sorters = rows(list, R.id.text_name_mobile);
            }
        }
        assertEquals(Collections.singletonList("赵骑手13800000004"), riders);
        // clocked on yesterday and not yet off: not clocked on today
        assertEquals(Collections.singletonList("钱分拣13800000005"), sorters);
    }

    @Test
    public void clockErrorsAreShownAndRecordNothing() {
        HomeTabActivity main = mainAs("rider04", "445566");
        int records = backend.state.table("clockRecords").size();
        // Clocking off before clocking on. The page stays open, so the following scans reuse it.
        Activity capture = clockScan(main, R.id.rel_delivery_meals, false);
        scan(capture, CLOCK_CODE);
        assertEquals("您还未开始计时, 请先开始计时", awaitToast());
        assertFalse(capture.isFinishing());
        // Each scan waits for its own reply text, because the previous toast stays the latest
        // until the new reply arrives.
        scan(capture, "clock:204:20470001");
        Host.waitFor(() -> "计时二维码已过期, 请重新扫码".equals(Host.latestToast()));
        scan(capture, "clock:203:1");
        Host.waitFor(() -> "无效的计时二维码".equals(Host.latestToast()));

        // the meal timing takes a rider's code, not the clock code
        Activity meals = clockScan(main, R.id.rel_take_meals, true);
        assertEquals("deliver", meals.getIntent().getStringExtra("jobRole"));
        scan(meals, CLOCK_CODE);
        // Read without a wait, because this refusal is expected once scan has idled.
        assertEquals("请扫描骑手码完成开始计时", Host.latestToast());
        // Compared with the count taken before any scan.
        assertEquals(records, backend.state.table("clockRecords").size());
    }

    @Test
    public void aSorterClocksAsSorterAndClocksOffAShiftStartedYesterday() {
        // This account starts with an open record from yesterday, so clock-on is refused and
        // clock-off closes that record.
        HomeTabActivity main = mainAs("rider05", "556677");
        Activity capture = clockScan(main, R.id.rel_delivery_meals, true);
        assertEquals("sorter", capture.getIntent().getStringExtra("jobRole"));
        scan(capture, CLOCK_CODE);
        assertEquals("您已开始计时, 请先结束计时", awaitToast());

        capture = clockScan(main, R.id.rel_delivery_meals, false);
        scan(capture, CLOCK_CODE);
        Host.waitFor(() -> "结束计时成功".equals(Host.latestToast()));
        // the shift belongs to yesterday, when it was clocked on
        Activity history = Host.start(WorkHistoryActivity_.intent(RuntimeEnvironment.getApplication()).get());
        // The history filters by the day a shift was clocked on. The closed shift shows under
        // yesterday with today's off time, and no finished shift shows under today.
        history.findViewById(R.id.text_select_time).performClick();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(history, yesterday);
        Host.waitFor(() -> rows(list(history), R.id.text_date_off).size() == 1);
        assertTrue(rows(list(history), R.id.text_date_on).get(0).startsWith(yesterday.toString()));
        assertTrue(rows(list(history), R.id.text_date_off).get(0).startsWith(LocalDate.now().toString()));
        history.findViewById(R.id.text_select_time).performClick();
        pickDate(history, LocalDate.now());
        Host.waitFor(() -> rows(list(history), R.id.text_date_off).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's real pixels, to read the code back
    public void theClockQrShowsTheCodeTheBackendIssued() throws Exception {
        // For this account the clock entry of the home tab opens the QR screen rather than the
        // role screen.
        HomeTabActivity main = mainAs("leader07", "778899");
        Activity qr = open(tab(main, HomeFragment2.class).findViewById(R.id.text_clock), ClockQRActivity_.class);
        ImageView image = qr.findViewById(R.id.img_qr_code);
        // Waits for a drawable wider than 100 pixels, so that a smaller placeholder is not taken
        // for the code.
        Host.waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 100);
        // The code just issued is the last row of the codes table. Decoding the shown pixels must
        // give back its qrCode field.
        JsonObject issued = lastRow("clockCodes");
        assertEquals(204, issued.get("teamId").getAsInt());
        assertEquals(str(issued, "qrCode"), decode(image.getDrawable()));
    }

    /**
     * Renders the shown drawable onto a white bitmap and reads it back with the ZXing QR reader.
     * It throws if no code is found.
     */
    private static String decode(Drawable shown) throws Exception {
        if (shown instanceof LayerDrawable) {
            // Glide fades the picture in over the placeholder: the picture is the last layer
            shown = ((LayerDrawable) shown).getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1);
        }
        // A 40 pixel white border on every side gives the reader the quiet zone around the code.
        // For example, a 300 pixel picture becomes a 380 pixel square bitmap.
        int margin = 40;
        Bitmap bitmap = Bitmap.createBitmap(shown.getIntrinsicWidth() + 2 * margin,
                shown.getIntrinsicHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        shown.setBounds(margin, margin, margin + shown.getIntrinsicWidth(), margin + shown.getIntrinsicHeight());
        shown.draw(canvas);
        // The pixels are copied as ARGB ints for RGBLuminanceSource, and HybridBinarizer turns
        // them into black and white before the reader decodes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void theScheduleListsTheTeamFindsAMemberOpensTheirDayAndTheRules() throws Exception {
        HomeTabActivity main = mainAs("leader07", "778899");
        Activity qr = open(tab(main, HomeFragment2.class).findViewById(R.id.text_clock), ClockQRActivity_.class);
        Activity schedule = open(((TitleRightBar) qr.findViewById(R.id.title_right_bar)).getRightTitleView(),
                ClockListActivity_.class);
        RecyclerView members = schedule.findViewById(R.id.rl_clock);
        // Four members are expected, but only two of the rows show schedule text.
        Host.waitFor(() -> count(members) == 4);
        assertEquals(Arrays.asList("赵骑手", "钱分拣", "孙骑手", "周领班"), rows(members, R.id.text_name));
        assertEquals(2, rows(members, R.id.text_schedule).size());

        ((TextView) schedule.findViewById(R.id.edit_user_name)).setText("钱");
        schedule.findViewById(R.id.img_search).performClick();
        Host.waitFor(() -> count(members) == 1);
        ((TextView) schedule.findViewById(R.id.edit_user_name)).setText("");
        schedule.findViewById(R.id.img_search).performClick();
        Host.waitFor(() -> count(members) == 4);

        // Tapping the first member opens their day, where the plan row shows the role name and the
        // time range.
        Host.tap(members, 0);
        Activity day = Host.follow(ClockDetailActivity_.class);
        assertEquals("赵骑手(13800000004)", text(day, R.id.text_name_mobile));
        RecyclerView plans = day.findViewById(R.id.rl_clock);
        Host.waitFor(() -> count(plans) == 1 && !rows(plans, R.id.text_name).isEmpty());
        assertEquals(Collections.singletonList("骑手"), rows(plans, R.id.text_name));
        assertEquals(Collections.singletonList("10:30-13:30"), rows(plans, R.id.text_mobile));
        assertEquals("投餐记录：1", text(day, R.id.text_delivery_records));

        // The rules are opened from the schedule screen's title bar, since that screen is still
        // live behind the member's day.
        Activity rules = open(((TitleRightBar) schedule.findViewById(R.id.title_right_bar)).getRightTitleView(),
                ClockWorkRuleActivity_.class);
        // The web view is checked by the URL it last loaded and the asset by its text, since
        // Robolectric does not render the page.
        assertEquals("file:///android_asset/rule.html",
                shadowOf((WebView) rules.findViewById(R.id.web_clock)).getLastLoadedUrl());
        assertTrue(new String(rules.getAssets().open("rule.html").readAllBytes(), "UTF-8").contains("计时规则"));
    }

    @Test
    public void thePlanShowsTodaysScheduleAndTheDetailsADaysEntries() {
        HomeTabActivity main = mainAs("rider04", "445566");
        Activity roles = open(tab(main, HomeFragment2.class).findViewById(R.id.text_clock), ClockRoleActivity_.class);
        // Unlike the other tests, the plan dialog is read here before it is dismissed.
        Host.waitFor(() -> dialog(roles) != null);
        Dialog plan = dialog(roles);
        assertEquals("赵骑手(13800000004)", ((TextView) plan.findViewById(R.id.text_name_mobile)).getText().toString());
        RecyclerView planned = plan.findViewById(R.id.rv_clock);
        assertEquals(Collections.singletonList("10:30-13:30"), rows(planned, R.id.text_mobile));
        assertEquals(Collections.singletonList("城北取餐点"), rows(planned, R.id.text_clock_record));
        plan.findViewById(R.id.tv_know).performClick();

        Activity details = open(roles.findViewById(R.id.text_save_draft), ClockDetailActivity_.class);
        RecyclerView clocks = details.findViewById(R.id.rl_clock_on_off);
        Host.waitFor(() -> text(details, R.id.text_delivery_records).equals("投餐记录：1"));
        // Today this account has no clock entries but one delivery record. Yesterday has the first
        // clock record and no delivery records.
        assertEquals(0, count(clocks));
        details.findViewById(R.id.text_select_time).performClick();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(details, yesterday);
        Host.waitFor(() -> count(clocks) == 1);
        assertEquals(str(backend.state.table("clockRecords").get(0).getAsJsonObject(), "onTime"),
                rows(clocks, R.id.text_mobile).get(0));
        assertEquals("投餐记录：0", text(details, R.id.text_delivery_records));
    }

    @Test
    public void drawingLotsByScanGivesAFreeLineThatTheTripAndTheHomeScreenShow() {
        HomeTabActivity main = mainAs("rider04", "445566");
        View home = tab(main, HomeFragment2.class);
        // The home's status strip is hidden before any draw.
        assertEquals(View.GONE, home.findViewById(R.id.rel_status).getVisibility());
        Activity capture = open(home.findViewById(R.id.text_scanning), CaptureActivity_.class);
        // The scan button opens the scan page with the type extra 10, which the test pins.
        assertEquals(10, capture.getIntent().getIntExtra("type", 0));
        scan(capture, "deliver_route_P204");
        Activity drawing = Host.follow(ScanDrawLotsActivity_.class);
        Host.waitFor(() -> dialog(drawing) != null);
        Dialog result = dialog(drawing);
        // 路线一 of the place was drawn today by rider05
        assertEquals("路线二", ((TextView) result.findViewById(R.id.text_route_name)).getText().toString());
        assertEquals("G座", ((TextView) result.findViewById(R.id.text_building)).getText().toString());
        // The draw row with id 3 is checked for the status and line name the draw wrote into it.
        JsonObject mine = backend.state.find("routeDraws", "id", "3");
        assertEquals("Drawed", str(mine, "status"));
        assertEquals("路线二", str(mine, "drawLineName"));

        // Confirming the draw result opens the trip.
        result.findViewById(R.id.text_sure).performClick();
        Activity trip = Host.follow(TripDetailsActivity_.class);
        Host.waitFor(() -> text(trip, R.id.text_route_name).equals("路线二"));
        assertEquals("已送达 1 单", text(trip, R.id.text_order_count));
        Host.waitFor(() -> count(list(trip)) == 1);
        assertEquals(Collections.singletonList("#31"), rows(list(trip), R.id.text_order_short));

        // The home tab's refresh button is tapped so it reloads and shows the drawn line in its
        // status strip.
        home.findViewById(R.id.img_refresh).performClick();
        Host.waitFor(() -> home.findViewById(R.id.rel_status).getVisibility() == View.VISIBLE);
        assertEquals("路线二 | 趟次已抽签", ((TextView) home.findViewById(R.id.text_status)).getText().toString());
    }

    @Test
    public void drawingIsRefusedForOtherCodesAndASecondDraw() {
        HomeTabActivity main = mainAs("rider04", "445566");
        Activity capture = open(tab(main, HomeFragment2.class).findViewById(R.id.text_scanning), CaptureActivity_.class);
        // On this scan page the clock code is refused with a toast, and no screen is started.
        scan(capture, CLOCK_CODE);
        assertEquals("请扫描分拣点抽签二维码", Host.latestToast());
        // An unknown place still opens the draw screen, but its request fails and no result dialog
        // appears. The draw row stays waiting.
        scan(capture, "deliver_route_P999");
        Activity unknown = Host.follow(ScanDrawLotsActivity_.class);
        Host.waitFor(() -> "请求失败，请退出重新分拣点抽签二维码".equals(Host.latestToast()));
        assertNull(dialog(unknown));
        assertEquals("WaitDraw", str(backend.state.find("routeDraws", "id", "3"), "status"));

        scan(capture, "deliver_route_P204");
        Activity first = Host.follow(ScanDrawLotsActivity_.class);
        Host.waitFor(() -> dialog(first) != null);
        int draws = backend.state.table("routeDraws").size();
        String line = str(backend.state.find("routeDraws", "id", "3"), "drawLineName");
        // A second draw for the same place. The toast count is taken before following, so the wait
        // sees a new toast even though its text equals the earlier failure.
        scan(capture, "deliver_route_P204");
        int toasts = ShadowToast.shownToastCount();
        Activity second = Host.follow(ScanDrawLotsActivity_.class);
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请求失败，请退出重新分拣点抽签二维码", Host.latestToast());
        assertNull(dialog(second));
        // The refused draw neither adds a row nor changes the line already drawn.
        assertEquals(draws, backend.state.table("routeDraws").size());
        assertEquals(line, str(backend.state.find("routeDraws", "id", "3"), "drawLineName"));
    }

    @Test
    public void beforeTheDrawWindowTheRouteDrawCountsDownFromNowToTheNextWindowOfTheDay() {
        // a window of today that has passed and one ahead, then none ahead
        JsonArray windows = new JsonArray();
        // The draw row gets two windows before login so the screen reads them: one that has passed
        // and one still ahead at 23:59.
        windows.add("00:00-00:30");
        windows.add("23:59-23:59");
        backend.state.find("routeDraws", "id", "5").add("drawTimeRanges", windows);
        HomeTabActivity main = mainAs("rider06", "667788");
        View drawLots = tab(main, HomeFragment2.class).findViewById(R.id.text_scanning);
        Activity countdown = open(drawLots, RouteDrawLotsActivity_.class);
        assertEquals("00:00-00:30\n23:59-23:59", text(countdown, R.id.text_draw_lots_times));
        // The countdown, parsed as a time of day, must be within two seconds of the time left
        // until 23:59. At 22:00:00, for example, it should read 01:59:00.
        Host.waitFor(() -> !text(countdown, R.id.text_countdown).isEmpty() && Math.abs(LocalTime.parse(text(countdown,
                R.id.text_countdown)).toSecondOfDay() - Duration.between(LocalTime.now(), LocalTime.of(23, 59)).getSeconds()) <= 2);

        // Removing the future window edits the same JsonArray the backend row holds. The next
        // opening therefore sees only the past window, and its countdown shows zero.
        windows.remove(1);
        Activity none = open(drawLots, RouteDrawLotsActivity_.class);
        // Two seconds of main looper time let the countdown tick before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:00", text(none, R.id.text_countdown));
    }

    @Test
    public void tripRecordsListTheUsersTripsOfTheChosenDaysAndOpenATrip() {
        HomeTabActivity main = mainAs("rider01", "123456");
        ((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(4).performClick();
        Host.idle();
        Activity records = open(tab(main, MineFragmentBinding.class).findViewById(R.id.op_task_log),
                TripRecordListActivity_.class);
        Host.waitFor(() -> count(list(records)) == 1);
        assertEquals(Collections.singletonList("路线一"), rows(list(records), R.id.text_route_name));
        // A trip's buildings are joined by a newline in one row.
        assertEquals(Collections.singletonList("A座\nB座"), rows(list(records), R.id.text_building));
        assertEquals(Collections.singletonList("1单"), rows(list(records), R.id.text_order_count));

        Host.tap(list(records), 0);
        Activity trip = Host.follow(TripDetailsActivity_.class);
        // When opened from the records, the trip hides its draw lots entry.
        assertEquals(View.GONE, trip.findViewById(R.id.text_draw_lots).getVisibility());
        Host.waitFor(() -> count(list(trip)) == 1);
        assertEquals(Collections.singletonList("粥铺"), rows(list(trip), R.id.text_shop_name));

        // The date range screen is not driven. A result is handed back to the records screen as if
        // it returned yesterday for both ends, and the list then shows yesterday's trip.
        records.findViewById(R.id.text_select_time).performClick();
        Intent asked = Host.awaitStarted(RangeTimeActivity_.class);
        String yesterday = LocalDate.now().minusDays(1).toString();
        shadowOf(records).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("startTime", yesterday).putExtra("endTime", yesterday));
        Host.waitFor(() -> rows(list(records), R.id.text_route_name).equals(Collections.singletonList("路线二")));
    }
}
