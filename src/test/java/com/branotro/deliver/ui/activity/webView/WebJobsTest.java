/*
 * Robolectric tests that walk the app's web screens the way a user reaches them: each test logs in
 * through Host, follows the screens the app starts, and reads each WebView's last loaded address
 * through its shadow. Pages call the app through the JavaScript interface registered as kpApp,
 * which page() invokes by reflection before running the main looper, so a screen the call starts
 * can then be picked up with Host.follow or Host.awaitStarted. A child screen's result goes back
 * to its opener through resultOf, after which the opener's page shows as a javascript: load.
 * Permission prompts pass through the utilcode request screen, answered by answer() and allow().
 */
package com.branotro.deliver.ui.activity.webView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.HomeFragment2;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.delivery.scan.MineFragmentBinding;
import com.branotro.deliver.delivery.scan.ScanJobsTest;
import com.branotro.deliver.delivery.scan.TabbedPagerFragmentBinding;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.ScanCaptureActivity;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.activity.manage.team.TeamManageActivity_;
import com.branotro.deliver.ui.activity.manage.web.RiderWebActivity_;
import com.branotro.deliver.ui.activity.manage.web.SpeedingFineDetailActivity_;
import com.branotro.deliver.ui.activity.online.OnlineActivity_;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.activity.user.LoginActivity_;
import com.branotro.deliver.ui.fragment.message.OnlineMessageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.Result;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.android.scanner.impl.ScannerManager;
import host.BackendSession;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages and the KpWebView bridge (area 11), each reached from the start as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends BackendSession {

    @Before
    public void setUp() {
        // utilcode keeps the first Application it finds; each test has a new one
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs in through the backend session and follows the start of MainActivity_, which must turn
     * out to be a HomeTabActivity or the cast fails. Draining afterwards lets the tabs finish
     * loading their data before a test touches them.
     */
    private static HomeTabActivity mainAs(String account, String password) {
        Host.login(account, password);
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        Host.drain();
        return main;
    }

    /**
     * Returns the first fragment of the given type, in list order; when none matches, the test
     * fails with an AssertionError naming the class instead of getting null.
     */
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads one text of a list row. The list is measured and laid out at an exact 1080 by 1920
     * first, because a RecyclerView binds rows only during layout; without it findViewByPosition
     * would give null. A text that isn't visible yields null, so a caller can tell a hidden hint
     * from an empty one.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows that fit in the 1920-pixel height get laid out; a position past them has no
        // view here and fails with a NullPointerException.
        TextView text = list.getLayoutManager().findViewByPosition(position).findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    /**
     * The first WebView found depth-first from the window's decor view.
     */
    private static WebView web(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Depth-first search that tests the view itself before its children, so an outer match wins
     * over an inner one; the loop condition also stops at views that aren't groups. Returns null
     * when nothing under the view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The last address passed to loadUrl, as the shadow records it; a javascript: call made
     * through loadUrl also counts, which is how the tests see a page being called back.
     */
    private static String url(Activity activity) {
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /** Follows the screen the app asked to start, and the page it loads. */
    private static String open(Class<? extends Activity> screen) {
        return url(Host.follow(screen));
    }

    /** A page's call of the app's bridge (window.kpApp.name(args)), with the strings a page passes. */
    private static Object page(Activity activity, String name, Object... args) throws Exception {
        // The bridge is whatever object the screen registered under the name kpApp.
        Object bridge = shadowOf(web(activity)).getJavascriptInterface("kpApp");
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            // Matching is by name and number of arguments only; parameter types are not compared,
            // and setAccessible lets the call reach a method that isn't public.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                // Host.idle runs what the bridge method posted to the main thread, such as
                // starting a screen, before its answer is returned; the answer is the method's own
                // return value, such as the token or the team id.
                Object answer = method.invoke(bridge, args);
                Host.idle();
                return answer;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** The screen opened for a result closes: its result goes back to the screen that opened it. */
    private static void resultOf(Activity child, Intent opened, Activity opener) {
        // The child must already be finishing. receiveResult pairs the intent that opened the
        // child with the opener's request, so the opener's onActivityResult receives the child's
        // recorded result code and data.
        assertTrue(child.isFinishing());
        shadowOf(opener).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle();
    }

    @Test
    public void theFirstStartsAgreementAndTheLoginScreensLinksLoadTheirPages() {
        // With the agreement not yet accepted, the first screen's first fragment is the agreement
        // dialog, holding a WebView with the privacy page.
        UserSession.setPrivacyAgreed(false);
        FragmentActivity welcome = (FragmentActivity) Host.launch();
        DialogFragment agreement = (DialogFragment) welcome.getSupportFragmentManager().getFragments().get(0);
        assertEquals("https://m.app.example/agreement/delivery_privacy.html",
                shadowOf((WebView) agreement.getDialog().findViewById(R.id.web_privacy)).getLastLoadedUrl());
        // Accepting the agreement leads on to the login screen.
        agreement.getDialog().findViewById(R.id.tv_sure).performClick();
        Activity login = Host.follow(LoginActivity_.class);

        // Each row holds the link's shown text, the title the page screen must show, and the
        // address it must load, in the order of the ids below.
        String[][] links = {
                {"《用户协议》", "速达用户协议", "https://m.courier.example/agreement/delivery_user.html"},
                {"《隐私政策》", "速达用户隐私协议", "https://m.courier.example/agreement/delivery_privacy.html"},
                {"备案信息", "备案", "https://beian.miit.gov.cn"}};
        int[] ids = {R.id.text_user, R.id.text_privacy, R.id.text_beian};
        for (int i = 0; i < ids.length; i++) {
            TextView link = login.findViewById(ids[i]);
            assertEquals(links[i][0], link.getText().toString());
            // Each click starts a fresh web management screen, which is followed before the next
            // link is clicked.
            link.performClick();
            Activity page = Host.follow(WebManagementActivity_.class);
            assertEquals(links[i][2], url(page));
            assertTrue(Host.texts(page).contains(links[i][1]));
            // the agreements may be zoomed
            assertEquals(i < 2, web(page).getSettings().supportZoom());
        }
    }

    @Test
    public void theManageMenusEntriesOpenTheirPagesWithTheSessionsValues() {
        // The ticket entry's hint reads the pending-ticket count, two for this user, once the
        // backend answers.
        RecyclerView menu = manageMenu(mainAs("lead01", "135790"));
        // the ticket entry shows the tickets the backend holds for this user
        Host.waitFor(() -> "2条待处理".equals(rowText(menu, 0, R.id.text_hint)));

        // Entries are tapped by position; entry 3 is the team list, used by a later test. Checks
        // look only at an address's start or end, because its middle carries a changing now value
        // or session data.
        Host.tap(menu, 0);
        assertTrue(open(KfTicketListWebActivity_.class).startsWith("https://web.example/kfTicketList.html?now="));
        Host.tap(menu, 1);
        assertTrue(open(WebManagementActivity_.class).endsWith("#/help?app=DELIVER&bizZoneId=33"));
        Host.tap(menu, 2);
        assertTrue(open(DeliveryPlanWebActivity_.class).endsWith("&userName=lead01"));
        Host.tap(menu, 4);
        // The questionnaire address ends with the session's token as UserSession holds it when the
        // assertion runs.
        assertTrue(open(WebManagementActivity_.class)
                .endsWith("questionnaire.html?app=deliver&token=" + UserSession.getToken()));
        Host.tap(menu, 5);
        // Entry 5's address ends with the permissions lead01 holds, in the bracketed form a
        // printed list takes.
        assertTrue(open(RiderInfoWebActivity_.class)
                .endsWith("&perms=[deliverReportData, bindBatteryID, OverspeedFine, deliverTeam]"));
        Host.tap(menu, 6);
        assertTrue(open(RiderWebActivity_.class).startsWith("https://deliver.example//speedingFine.html?now="));
        // The operating-data image is outside the menu, so it is found from the menu's root view.
        menu.getRootView().findViewById(R.id.img_operating_data).performClick();
        assertTrue(open(WebManagementActivity_.class)
                .startsWith("https://deliver.courier.example/deliverOperation.html?id=1013&now="));
    }

    @Test
    public void homeAndMineOpenTheBannersPageTheBatteryPagesAndTheDeliveryData() {
        HomeTabActivity main = mainAs("lead01", "135790");
        View home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment2.class).getView();
        // The banner area turns visible only once its data arrives, hence the wait before its
        // image is clicked.
        Host.waitFor(() -> home.findViewById(R.id.rel_active).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.img_active).performClick();
        assertEquals("https://m.example/active/safety.html", open(WebManagementActivity_.class));
        home.findViewById(R.id.lin_battery).performClick();
        assertTrue(open(RiderInfoWebActivity_.class).contains("riderInfo.html"));

        // The mine tab's fragment is already among the activity's fragments, so it is searched for
        // without a tab switch.
        View mine = fragment(main.getSupportFragmentManager().getFragments(), MineFragmentBinding.class).getView();
        mine.findViewById(R.id.op_deliver_data).performClick();
        assertTrue(open(WebManagementActivity_.class).startsWith("https://deliver.courier.example/reportData.html?now="));
    }

    /** The manage tab's menu, with lead01's seven entries. */
    private static RecyclerView manageMenu(HomeTabActivity main) {
        ((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(2).performClick();
        // Idling lets the tab switch commit, so the manage fragment exists before it is searched
        // for.
        Host.idle();
        RecyclerView menu = fragment(main.getSupportFragmentManager().getFragments(), ManageFragmentBinding.class)
                .getView().findViewById(R.id.rv_manage);
        // The menu fills asynchronously; waiting for all seven entries keeps the taps by position
        // stable.
        Host.waitFor(() -> menu.getAdapter().getItemCount() == 7);
        return menu;
    }

    /** lead01's 骑行监控 page, from the manage menu. */
    private static Activity monitorPage() {
        // Logs in as lead01 first; the overload below reuses a screen that is already logged in.
        return monitorPage(mainAs("lead01", "135790"));
    }

    private static Activity monitorPage(HomeTabActivity main) {
        // Entry 5 starts RiderInfoWebActivity_, whose page is the one most bridge calls in these
        // tests are made from.
        Host.tap(manageMenu(main), 5);
        return Host.follow(RiderInfoWebActivity_.class);
    }

    /** The pattern of a page's address: the page, the "now" that makes each address new, and the query. */
    private static String address(String address, String query) {
        // Builds a regular expression: the address and the query are quoted, so their dots and
        // question marks match only themselves, and only the now value is free as one or more
        // digits. For example address("p.html", "&solId=9") matches p.html?now=1717&solId=9 but
        // not p.html?now=&solId=9.
        return Pattern.quote(address) + "\\?now=\\d+" + Pattern.quote(query);
    }

    @Test
    public void eachBridgeCallThatOpensAScreenStartsItWithThePagesArguments() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity monitor = monitorPage();
        String vehicle = "沪B·E5678";
        String web = "https://web.example/";
        String h5 = "https://h5.example/";
        String app = "https://app.example/";
        // Each row holds a bridge method's name, its one argument or null for a call without one,
        // the screen it must start, and the pattern that screen's address must match. Some calls
        // pass a bare value and the screen builds the query, such as a vehicle number becoming
        // &vehicleNo=; others pass the query part itself, such as &ticketNo=KF0001.
        Object[][] calls = {
                {"toRiderCarInfo", null, RiderCarInfoWebActivity_.class, address(web + "riderCarInfo.html", "")},
                {"toCarInfo", vehicle, RiderCarInfoWebActivity_.class, address(web + "riderCarInfo.html", "&vehicleNo=" + vehicle)},
                {"toRiderCarBatteryInfo", null, RiderCarBatteryInfoWebActivity_.class, address(web + "riderCarBatteryInfo.html", "")},
                {"toRiderBindBattery", null, RiderBindBatteryWebActivity_.class, address(web + "riderBindBattery.html", "")},
                {"toRiderBindBattery", vehicle, RiderBindBatteryWebActivity_.class,
                        address(web + "riderBindBattery.html", "&vehicleNo=" + vehicle)},
                {"toBindBatteryRecord", vehicle, RiderBindRecordWebActivity_.class,
                        address(web + "riderBindRecord.html", "&vehicleNo=" + vehicle)},
                {"toRiderReportTripGps", null, RiderReportTripGpsWebActivity_.class, address(h5 + "riderReportTripGps.html", "")},
                {"toRiderDriveAlarmRecord", "&vehicleNo=" + vehicle, RiderDriveAlarmRecordWebActivity_.class,
                        address(h5 + "riderDriveAlarmRecord.html", "&vehicleNo=" + vehicle)},
                {"toRiderExerciseInfo", null, RiderExerciseInfoWebActivity_.class, address(h5 + "riderExerciseInfo.html", "")},
                {"toRiderDeviceOffineAlarm", null, RiderDeviceOffineAlarmWebActivity_.class,
                        address(web + "riderDeviceOffineAlarm.html", "")},
                {"toRiderSpeedAlarm", null, RiderSpeedAlarmWebActivity_.class, address(h5 + "riderSpeedAlarm.html", "")},
                {"toRiderFenceAlarm", null, RiderFenceAlarmWebActivity_.class, address(h5 + "riderFenceAlarm.html", "")},
                {"toRiderSearchGps", "LFV2A21K8A3000001", RiderSearchGpsWebActivity_.class,
                        address(h5 + "riderSearchGps.html", "&vinCode=LFV2A21K8A3000001")},
                {"toAlarmRecord", "2026-12-10", SpeedingFineDetailActivity_.class,
                        Pattern.quote("https://deliver.example//speedingFineDetail.html?date=&now=") + "\\d+"},
                {"toAfterSaleDetailPage", "KF0001", AfterSaleDetailWebActivity_.class,
                        address(app + "afterSaleDetail.html", "&params=KF0001")},
                {"toDeductionOrderDetailPage", "D201006", DeductionOrderDetailWebActivity_.class,
                        address(app + "deductionOrderDetail.html", "&params=D201006")},
                {"toTicketDetails", "&ticketNo=KF0001", KfTicketDetailsWebActivity_.class,
                        address(web + "kfTicketDetails.html", "&ticketNo=KF0001")},
                {"toUserAgreement", null, TeamDeliveryUserAgreementWebActivity_.class, address(app + "userAgreement.html", "")},
                {"addPlan", null, DeliveryPlanAddWebActivity_.class, address(app + "addPlan.html", "&userName=lead01")},
                {"toViewPlan", "&solId=9", DeliveryPlanDetailsWebActivity_.class, address(app + "viewPlan.html", "&solId=9")},
                {"toEditDeliveryPlan", "&solId=9", DeliveryPlanEditWebActivity_.class, address(web + "editPlan.html", "&solId=9")},
                {"toAddGroup", "&orderType=Lunch", DeliveryPlanGroupWebActivity_.class,
                        address(web + "addGroup.html", "&orderType=Lunch")},
                {"toStepCharges", "&solId=9", DeliveryPlanStepWebActivity_.class, address(web + "stepCharges.html", "&solId=9")},
                {"toDeliverBuild", "&scopeValueDesc=A座", DeliveryPlanBuildListWebActivity_.class,
                        address(app + "viewBuildList.html", "&scopeValueDesc=A座")},
                {"toAddMember", "&addOrEdit=add&teamId=209", TeamDeliveryManagerInfoWebActivity_.class,
                        address(h5 + "teamDeliveryManagerInfo.html", "&addOrEdit=add&teamId=209")}};
        for (Object[] call : calls) {
            // A null argument picks the method with no parameters, since page() matches on the
            // argument count.
            if (call[1] == null) {
                page(monitor, (String) call[0]);
            } else {
                page(monitor, (String) call[0], call[1]);
            }
            @SuppressWarnings("unchecked")
            String loaded = open((Class<? extends Activity>) call[2]);
            // The message names the bridge call and the address actually loaded, so a failure
            // shows which row broke.
            assertTrue(call[0] + ": " + loaded, loaded.matches((String) call[3]));
        }
        // another area's screen: only its intent
        page(monitor, "toOrderDetail", "D201006");
        // Only the started intent is checked for its orderId extra; the order screen isn't started
        // here.
        assertEquals("D201006", Host.awaitStarted(OrdersDetailsActivity_.class).getStringExtra("orderId"));
    }

    @Test
    public void aPageClosedWithAnItemHandsItToThePageThatOpenedIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeTabActivity main = mainAs("lead01", "135790");
        Activity monitor = monitorPage(main);
        page(monitor, "toRiderCarInfo");
        Activity car = Host.follow(RiderCarInfoWebActivity_.class);
        // The car page opens the binding record screen for a result, so its intent is awaited and
        // started by hand and kept for resultOf.
        page(car, "toBindBatteryRecord", "沪B·E5678");
        Intent opened = Host.awaitStarted(RiderBindRecordWebActivity_.class);
        Activity record = Host.start(opened);
        page(record, "finishActivity", "沪B·E5678");
        resultOf(record, opened, car);
        // Closing the record screen with a vehicle number calls the car page back with that number
        // in single quotes.
        assertEquals("javascript:riderCarInfo.getVehicleNoBind('沪B·E5678')", url(car));

        page(monitor, "addPlan");
        Intent addOpened = Host.awaitStarted(DeliveryPlanAddWebActivity_.class);
        Activity add = Host.start(addOpened);
        page(add, "toAddGroup", "&orderType=Lunch");
        Intent groupOpened = Host.awaitStarted(DeliveryPlanGroupWebActivity_.class);
        Activity group = Host.start(groupOpened);
        page(group, "finishActivity", "{\"groupName\":\"午餐组\"}");
        resultOf(group, groupOpened, add);
        // The group page's JSON is passed on as it was given, as an object literal in the call.
        assertEquals("javascript:Plan.getPageParams({\"groupName\":\"午餐组\"})", url(add));

        // closed without an item: the opener's page is left as it was
        page(add, "toAddGroup", "&orderType=Dinner");
        groupOpened = Host.awaitStarted(DeliveryPlanGroupWebActivity_.class);
        group = Host.start(groupOpened);
        // Closed with no argument, the result carries no item, so the add page's last load is
        // still the earlier callback.
        page(group, "finishActivity");
        resultOf(group, groupOpened, add);
        assertEquals("javascript:Plan.getPageParams({\"groupName\":\"午餐组\"})", url(add));

        // the member list of lead01's team 209, from the manage menu's team list
        Host.tap(manageMenu(main), 3);
        RecyclerView teams = Host.follow(TeamManageActivity_.class).findViewById(R.id.rv_team_manage);
        // Waits until the team list's adapter data holds its single team before any row is read.
        Host.waitFor(() -> ((BaseQuickAdapter<?, ?>) teams.getAdapter()).getData().size() == 1);
        assertEquals("城北售后队", rowText(teams, 0, R.id.tv_team_name));
        // The member link sits inside the row, so it is found through the row's view holder and
        // clicked there rather than the row itself.
        teams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_member).performClick();
        Activity team = Host.follow(TeamDeliveryManagerWebActivity_.class);
        assertTrue(url(team).matches(address("https://h5.example/teamDeliveryManager.html", "&userName=lead01&teamId=209")));
        page(team, "toAddMember", "&addOrEdit=add&teamId=209");
        Intent memberOpened = Host.awaitStarted(TeamDeliveryManagerInfoWebActivity_.class);
        Activity member = Host.start(memberOpened);
        assertTrue(Host.texts(member).contains("添加成员"));
        page(member, "finishActivity", "1005");
        resultOf(member, memberOpened, team);
        // Closing the member screen with an id refreshes the team page's list; the id itself is
        // not passed to the page.
        assertEquals("javascript:Team.refreshList()", url(team));
    }

    @Test
    public void aScanStartedByAPageHandsTheCodeToThePage() throws Exception {
        Activity monitor = monitorPage();
        page(monitor, "toRiderBindBattery", "沪B·E5678");
        Activity battery = Host.follow(RiderBindBatteryWebActivity_.class);
        page(battery, "toScan", "12");
        Intent scan = Host.awaitStarted(CaptureActivity_.class);
        // The page's string argument arrives as the scan screen's integer type extra, 12 here.
        assertEquals(12, scan.getIntExtra("type", 0));
        ScanCaptureActivity capture = (ScanCaptureActivity) Host.start(scan);
        // handleDecode receives a decoded code as the camera would deliver one; the screen then
        // finishes and the battery page gets the code in single quotes.
        capture.handleDecode(new Result("BT30001", null, null, null), null);
        Host.idle();
        assertTrue(capture.isFinishing());
        assertEquals("javascript:Battery.getScanResult('BT30001')", url(battery));

        // quotes and backslashes in a code stay inside the page's string
        page(battery, "toScan", "13");
        capture = (ScanCaptureActivity) Host.follow(CaptureActivity_.class);
        // The code BT'3\1 must reach the page as BT\'3\\1: each quote and each backslash gets a
        // backslash of its own, so the string literal ends where it should.
        capture.handleDecode(new Result("BT'3\\1", null, null, null), null);
        Host.idle();
        assertEquals("javascript:Battery.getScanResult('BT\\'3\\\\1')", url(battery));
    }

    /** The page asks for the delivery check-in scan (type 4); its tips come from the rider's check-ins. */
    private static ScanCaptureActivity checkinScan(Activity page) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page(page, "toScan", "4");
        Intent scan = Host.awaitStarted(CaptureActivity_.class);
        assertEquals(4, scan.getIntExtra("type", 0));
        ScanCaptureActivity capture = (ScanCaptureActivity) Host.start(scan);
        // Settling lets the scan screen load the rider's check-ins, which set the tip text that
        // tips() reads.
        Host.settle();
        return capture;
    }

    private static String tips(Activity capture) {
        return ((TextView) capture.findViewById(R.id.capture_mask_text)).getText().toString();
    }

    /** The dialog's message, then its button tapped. */
    private static String answerDialog() {
        // Waits for a dialog that exists and is showing. Its text views are collected in view
        // order; the last is taken as the button and the second as the message, so this relies on
        // the dialog keeping that layout.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<TextView> texts = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        // The button is clicked before the message is read; the list still holds the text views
        // after the dialog closes.
        texts.get(texts.size() - 1).performClick();
        Host.idle();
        return texts.get(1).getText().toString();
    }

    @Test
    public void theDeliveryCheckInScanChecksInAtTheStartABuildingASiteAndTheReturn() throws Exception {
        Activity monitor = monitorPage();
        // A full trip: the start code, a building code and a site link, then on a second scan
        // screen the return code.
        ScanCaptureActivity capture = checkinScan(monitor);
        assertEquals("请扫描出发二维码进行出发签点", tips(capture));
        // another kind of code: a hint, and the camera scans on
        ScanJobsTest.previewOn(capture, R.id.capture_preview);
        // A code of another kind only shows a hint toast and queues a preview restart, so the
        // camera keeps scanning.
        capture.handleDecode(new Result("SO201003", null, null, null), null);
        assertEquals("请扫描正确的出发、回归或者点位二维码，楼栋配送码", Host.latestToast());
        // A restart_preview message waiting in the capture handler is how the test sees that
        // scanning goes on.
        assertTrue(capture.getCaptureHandler().hasMessages(R.id.restart_preview));
        capture.handleDecode(new Result("start:DP09", null, null, null), null);
        Host.waitFor(() -> "出发签点成功".equals(Host.latestToast()));
        // The tip begins with the check-in time as two digits, a colon and two digits, and counts
        // zero sites and zero buildings so far.
        assertTrue(tips(capture), tips(capture).matches("\\d\\d:\\d\\d出发签点, 已签0个点位、0个楼栋, 配送完毕请扫描回归二维码"));
        capture.handleDecode(new Result("building:A", null, null, null), null);
        Host.waitFor(() -> "楼栋配送码扫码成功".equals(Host.latestToast()));
        // A site link is answered with a dialog whose message names the site; answering it
        // finishes the scan screen.
        capture.handleDecode(new Result("https://m.first-host.example/wxrider/remoteDeliver?siteCode=S001", null, null, null), null);
        assertEquals("城东路8号A座智能柜-签点成功", answerDialog());
        assertTrue(capture.isFinishing());

        capture = checkinScan(monitor);
        // A new scan screen keeps the open trip's counts: one site and one building.
        assertTrue(tips(capture), tips(capture).endsWith("已签1个点位、1个楼栋, 配送完毕请扫描回归二维码"));
        capture.handleDecode(new Result("end:DP09", null, null, null), null);
        Host.waitFor(() -> "回归签点成功".equals(Host.latestToast()));
        assertTrue(capture.isFinishing());
        // After the return, a new scan screen asks for a start code again.
        assertEquals("请扫描出发二维码进行出发签点", tips(checkinScan(monitor)));
    }

    @Test
    public void onAPdaTheReturnWaitsForAStartAndANewStartForTheOpenTripsReturn() throws Exception {
        // With the device model reported as PDA, codes are fed through ScannerManager.simulateScan
        // instead of handleDecode.
        ShadowBuild.setModel("PDA");
        checkinScan(monitorPage());
        ScannerManager.simulateScan(RuntimeEnvironment.getApplication(), "end:DP09");
        // A return code before any start is refused with a dialog.
        assertEquals("您还未进行出发签点，请先扫描出发二维码进行签点", answerDialog());
        ScannerManager.simulateScan(RuntimeEnvironment.getApplication(), "start:DP09");
        Host.waitFor(() -> "出发签点成功".equals(Host.latestToast()));
        ScannerManager.simulateScan(RuntimeEnvironment.getApplication(), "start:DP09");
        // A second start while the trip still lacks its return is refused as well.
        assertEquals("您还有一次回归记录未签点，请先扫描回归二维码进行签点", answerDialog());
        // The backend's check-in table holds a single row: only the first start was stored.
        assertEquals(1, backend.state.table("deliverCheckins").size());
    }

    @Test
    public void thePageTakesTheSessionTheTitleAndGoesBackBeforeTheScreenCloses() throws Exception {
        Activity monitor = monitorPage();
        page(monitor, "toAfterSaleDetailPage", "KF0001");
        Activity detail = Host.follow(AfterSaleDetailWebActivity_.class);
        WebView web = web(detail);
        // getAccessToken answers the session's token and getTeamId the number 209, as the bridge
        // methods return them to the page.
        assertEquals(UserSession.getToken(), page(detail, "getAccessToken"));
        assertEquals(209, page(detail, "getTeamId"));
        page(detail, "setTitle", "退款工单详情");
        assertTrue(Host.texts(detail).contains("退款工单详情"));

        // the browser shows the page, then a link in it (Robolectric's WebView keeps no history: the test does)
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // The detail page is put in history first, so going back from the link has an earlier
        // entry.
        shadowOf(web).pushEntryToHistory(url(detail));
        String link = "https://app.example/afterSaleTrace.html?ticketNo=KF0001";
        // The client answers true: it loads the link itself instead of leaving it to the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(web).pushEntryToHistory(link);
        Host.idle();
        assertEquals(link, url(detail));
        // The link's load carries the header kp_app_header set to kp_android, and the token is
        // written to the page's localStorage by evaluated JavaScript.
        assertEquals("kp_android", shadowOf(web).getLastAdditionalHttpHeaders().get("kp_app_header"));
        assertEquals("window.localStorage.setItem('accessToken','" + UserSession.getToken() + "');",
                shadowOf(web).getLastEvaluatedJavascript());

        // The first back key goes back one page in the WebView and the screen stays; the second
        // finds no earlier page and closes the screen.
        back(detail, web);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());
        back(detail, web);
        assertTrue(detail.isFinishing());
    }

    /** The back key: the page, which has the focus, takes it first, else the screen (Robolectric's WebView
     *  provider swallows dispatchKeyEvent, so the key goes to the page's onKeyDown as Chromium hands it on). */
    private static void back(Activity activity, WebView web) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true when the page took the key. Only otherwise does the activity get
        // the key, as a down and up pair, since an activity acts on back when the key comes up.
        if (!web.onKeyDown(KeyEvent.KEYCODE_BACK, down)) {
            activity.dispatchKeyEvent(down);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        Host.idle();
    }

    @Test
    public void aPageDialsANumberAndAnExtensionIsKeptForTheDialer() throws Exception {
        Activity monitor = monitorPage();
        // A plain number opens the dialer with a tel: address and doesn't call.
        page(monitor, "toPhone", "13800000013");
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000013", dial.getDataString());
        page(monitor, "toPhone", "4008001234,102");
        // A number with an extension after a comma is kept whole: 4008001234,102 becomes
        // tel:4008001234%2C102%23, the comma encoded as %2C and a # added after the extension,
        // encoded as %23.
        assertEquals("tel:4008001234%2C102%23", Host.nextStarted().getDataString());
    }

    @Test
    public void aPageWhoseSessionExpiredAsksToLogInAgain() throws Exception {
        Activity monitor = monitorPage();
        page(monitor, "toLogout");
        // The dialog's texts are walked once, gathering all of them for the message check and
        // keeping the view whose text is the log-in-again label as the button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        TextView button = null;
        for (TextView text : all(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(text.getText().toString());
            if (text.getText().toString().equals("重新登录")) {
                button = text;
            }
        }
        assertTrue(texts.toString(), texts.contains("会话已过期，请重新登录!"));
        button.performClick();
        Host.idle();
        Host.awaitStarted(LoginActivity_.class);
        // Logging in again clears the token the session holds.
        assertEquals("", UserSession.getToken());
    }

    /**
     * Collects every TextView under a view, parent before children, into the list given and
     * returns that same list; buttons are TextViews too, so they are included.
     */
    private static List<TextView> all(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void theMessageBoardShowsItsOrderAndItsPageGetsThePhotoPickedForIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The rider account's fourth tab holds a tabbed pager, and one of its child fragments
        // lists the online messages.
        HomeTabActivity main = mainAs("rider01", "123456");
        ((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(3).performClick();
        Fragment tabs = fragment(main.getSupportFragmentManager().getFragments(), TabbedPagerFragmentBinding.class);
        RecyclerView online = fragment(tabs.getChildFragmentManager().getFragments(), OnlineMessageFragment.class)
                .refreshView.getRefreshableView();
        // Waits until both messages are listed, then drains the rest of the loading before the
        // first is tapped.
        Host.waitFor(() -> online.getAdapter().getItemCount() == 2);
        Host.drain();
        Host.tap(online, 0);
        Activity board = Host.follow(OnlineActivity_.class);
        WebView web = web(board);
        assertTrue(Host.texts(board).contains("川味小馆"));
        // The board's detail link opens the order the message is about.
        board.findViewById(R.id.tv_check_detail).performClick();
        assertEquals("D201003", Host.awaitStarted(OrdersDetailsActivity_.class).getStringExtra("orderId"));

        // A one-element array lets the lambda keep the URIs the page receives.
        Uri[][] sent = new Uri[1][];
        ValueCallback<Uri[]> pageInput = uris -> sent[0] = uris;
        // The page's file input asks the chrome client to choose a file; the picked photo comes
        // back through GalleryFinal.deliverResult.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, pageInput, null);
        File photo = new File(board.getCacheDir(), "board.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 JPEG written to the cache directory is the picked photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryFinal.deliverResult(Collections.singletonList(new PhotoInfo(photo.getPath())));
        Host.waitFor(() -> sent[0] != null);
        // the page gets the compressed copy, shared through the app's file provider
        assertEquals(1, sent[0].length);
        assertEquals("com.branotro.deliver.utilcode.fileprovider", sent[0][0].getAuthority());
        // The shared copy lies in the luban_disk_cache folder under the cache directory, named by
        // the URI's last path segment.
        assertTrue(new File(new File(board.getCacheDir(), "luban_disk_cache"), sent[0][0].getLastPathSegment()).exists());
    }

    /** An order opened from the tickets page, and its 退款补偿工单 entry. */
    private static Activity ticketScreen() throws Exception {
        // Opens the tickets page, calls its bridge to open an order, then clicks each text that
        // reads +退款补偿工单 on the order screen; the ticket creation screen it starts is returned.
        Host.tap(manageMenu(mainAs("lead01", "135790")), 0);
        page(Host.follow(KfTicketListWebActivity_.class), "toOrderDetail", "D201006");
        Activity order = Host.follow(OrdersDetailsActivity_.class);
        for (TextView text : all(order.getWindow().getDecorView(), new ArrayList<>())) {
            if (text.getText().toString().equals("+退款补偿工单")) {
                text.performClick();
            }
        }
        return Host.follow(KfTicketCreateWebActivity_.class);
    }

    @Test
    public void theTicketPageLoadsAlsoWhenTheCameraIsRefused() throws Exception {
        Activity ticket = ticketScreen();
        // Every requested permission is refused and none is granted.
        answer(PackageManager.PERMISSION_DENIED);
        // The creation page loads anyway, with the order number in its query.
        assertTrue(url(ticket).matches(address("https://web.example/kfTicketCreate.html", "&orderNo=D201006")));
    }

    @Test
    public void theTicketPageAsksForTheCameraThenGetsAPickedPictureOrTheCamerasPhoto() throws Exception {
        Activity ticket = ticketScreen();
        // Nothing is loaded until the camera permission is answered.
        assertNull(url(ticket));
        allow(Manifest.permission.CAMERA);
        assertTrue(url(ticket).matches(address("https://web.example/kfTicketCreate.html", "&orderNo=D201006")));

        WebView web = web(ticket);
        Uri[][] sent = new Uri[1][];
        ValueCallback<Uri[]> pageInput = uris -> sent[0] = uris;
        // The replacement media store is registered under the media authority, so inserting a new
        // image for the camera's photo gives a content URI.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, pageInput, null);
        // The file chooser waits for the storage permissions before it starts.
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a picture picked from the gallery
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/42");
        // A result whose data holds a URI is a gallery pick, and the page gets exactly that one
        // URI.
        shadowOf(ticket).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(Collections.singletonList(picture), Arrays.asList(sent[0]));
        // no picture back: the camera's photo, where the chooser asked the camera to save it
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, pageInput, null);
        chooser = Host.nextStarted();
        // The camera intent is the chooser's first initial intent; its EXTRA_OUTPUT is where the
        // photo is to be saved.
        Intent camera = ((Intent[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
        // With no data in the result, the page gets the camera's output URI instead.
        shadowOf(ticket).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)),
                Arrays.asList(sent[0]));
    }

    /** The system's permission request, which the person allows. */
    private static void allow(String... permissions) {
        answer(PackageManager.PERMISSION_GRANTED, permissions);
    }

    /** The system's permission request, answered alike for each permission; those given are granted. */
    private static void answer(int result, String... granted) {
        // Follows the utilcode screen that makes the request and answers the last permissions it
        // asked for.
        Activity request = Host.follow(UtilsTransActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // Granting before the answer means code that checks permissions again afterwards finds
        // these granted; with none listed nothing is granted, as for a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // Each requested permission gets the same result code.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        Host.idle();
    }

    /** The device's media store as this app's code expects it (legacy storage: a new image's file path is
     *  taken as given); Robolectric's own refuses the path, as Android 11's does for scoped storage. */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Counter for the ids handed out by insert, starting from zero so the first id is 1.
         */
        private int next;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are not stored; the first insert into a table's URI returns that URI
            // ending in /1, the second /2.
            return ContentUris.withAppendedId(uri, ++next);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Nothing is stored, so queries have no rows to give and answer null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates report zero rows changed, as nothing is stored.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
