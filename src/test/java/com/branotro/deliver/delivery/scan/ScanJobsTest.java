/*
 * Exercises the claiming, delivering, box-opening, vehicle-binding and sorting-frame flows under
 * Robolectric against the fake backend from BackendSession. Camera scans go through BackCamera, a
 * shadow registered by @Config that paints a QR code into the preview frame the app asked for; PDA
 * scans go through ScannerManager.simulateScan. Each test logs in, walks to a screen by tapping
 * real views, feeds codes, then checks toasts, dialogs and views alongside the order, box, site,
 * binding and frame records in backend.state. Taps first let 1.1 s of looper time pass, and setUp
 * grants the camera permission and adds a back-facing camera before any screen opens.
 */
package com.branotro.deliver.delivery.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera.CameraInfo;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.order.BTPdaScanningActivity_;
import com.branotro.deliver.ui.activity.order.OpenBoxResultActivity_;
import com.branotro.deliver.ui.activity.order.OrderRouteActivity_;
import com.branotro.deliver.ui.activity.order.OrderScanningActivity_;
import com.branotro.deliver.ui.activity.order.ScannerActivity_;
import com.android.scanner.impl.ScannerManager;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import host.BackendSession;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning and delivering (area 4): capture, PDA scanners, boxes, sign-in and frames, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanJobsTest.BackCamera.class)
public class ScanJobsTest extends BackendSession {

    /** Robolectric's camera, remembered when the app asks it for a preview frame so that a run can hold a code before it. */
    @Implements(android.hardware.Camera.class)
    public static class BackCamera extends ShadowCamera {
        /**
         * Static so show() can reach the shadow the app is using; holds this shadow while a
         * one-shot callback is registered, and is null when the callback is cleared or the request
         * has been answered.
         */
        static BackCamera waiting;

        @Implementation
        protected void setOneShotPreviewCallback(android.hardware.Camera.PreviewCallback callback) {
            super.setOneShotPreviewCallback(callback);
            waiting = callback == null ? null : this;
        }

        /** A preview frame (luminance plane first, as NV21) with the QR code of the text inside the scan frame. */
        public static void show(String text) throws Exception {
            // Waits until the app has asked for a frame, then takes the request and clears it, so
            // a later show() waits for the next request.
            Host.waitFor(() -> waiting != null);
            BackCamera camera = waiting;
            waiting = null;
            android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
            // NV21 size: a width*height luminance plane plus half as many bytes of chroma; for
            // example 640x480 gives 460800 bytes.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            // 255 makes the whole luminance plane white, the background the dark modules stand out
            // against.
            Arrays.fill(frame, (byte) 255);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            // The 160-pixel code starts three eighths across and is centred vertically; for
            // 640x480, left is 240 and top is 160, so it covers x 240 to 399 and y 160 to 319.
            int left = size.width * 3 / 8;
            int top = (size.height - 160) / 2;
            for (int y = 0; y < 160; y++) {
                for (int x = 0; x < 160; x++) {
                    // Row-major index into the luminance plane; set modules become 0 (black), the
                    // rest stay 255.
                    frame[left + x + (top + y) * size.width] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
            // Hands the frame to the callback the app registered, as a real preview frame would
            // arrive.
            camera.invokePreviewCallback(frame);
        }
    }

    @Before
    public void setUp() {
        // Granted up front so the capture screens can open the camera without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraInfo back = new CameraInfo();
        back.facing = CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing, giving the app a back camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // The field is static and outlives a test, so a request left over from an earlier test is
        // dropped.
        BackCamera.waiting = null;
    }

    private HomeTabActivity mainAs(String account, String password) {
        Host.login(account, password);
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        // The team arrives after login; the tests wait for it before touching the main screen.
        Host.waitFor(() -> UserSession.getTeam() != null);
        return main;
    }

    /** A person's tap, a moment after the last one (the app ignores taps in quick succession). */
    private static void tap(View view) {
        // 1100 ms of looper time passes a 1000 ms repeat-click window such as ClickUtils's
        // default, so each tap counts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        Host.idle();
    }

    private static void tab(HomeTabActivity main, int index) {
        // Tabs are the indicator's children in order; index 0 is the home tab with the counts.
        tap(((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(index));
    }

    /** The screen's camera preview comes up (the device creates its surface). */
    public static void previewOn(Activity screen, int previewId) {
        SurfaceView preview = screen.findViewById(previewId);
        // The callbacks are copied first so that surfaceCreated may add or remove callbacks
        // without disturbing the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        Host.idle();
    }

    private JsonObject order(String id) {
        return backend.state.find("orders", "id", id);
    }

    private void awaitStatus(String id, String status) {
        // Polls the backend record until its status string matches.
        Host.waitFor(() -> order(id).get("status").getAsString().equals(status));
    }

    /** The home tab's count under the title, as shown. */
    private static String homeCount(HomeTabActivity main, String title) {
        RecyclerView counts = main.findViewById(R.id.rv_order_count);
        // A RecyclerView only creates its tiles during layout, so it is measured and laid out at
        // 1080x5000 first; the tall height lets every tile fit.
        counts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        counts.layout(0, 0, 1080, 5000);
        for (int i = 0; i < counts.getChildCount(); i++) {
            View tile = counts.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.text_title)).getText().toString().equals(title)) {
                return ((TextView) tile.findViewById(R.id.text_count)).getText().toString();
            }
        }
        // null when no tile has that title yet, which keeps waitFor loops polling.
        return null;
    }

    /** The message of the dialog shown last, while it shows (its second text, after the hidden title). */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        // Texts are collected depth first; index 1 is the message, following the title at index 0.
        return texts.get(1).getText().toString();
    }

    private static void collect(View view, List<TextView> texts) {
        // A TextView, subclasses such as Button included, is taken whole and not searched further;
        // other view groups are walked child by child.
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void clickDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        for (TextView text : texts) {
            if (text.getText().toString().equals(button)) {
                // The first text equal to the label is tapped, with the usual pause before it.
                tap(text);
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    @Test
    public void aReadyMealScannedByTheCameraIsTakenAndTheHomeCountsMove() throws Exception {
        HomeTabActivity main = mainAs("rider01", "123456");
        // Starting counts from the seeded backend: one order in 待领取 and three in 待配送.
        Host.waitFor(() -> "1".equals(homeCount(main, "待领取")));
        assertEquals("3", homeCount(main, "待配送"));
        tab(main, 1);
        // Host.drain is called so the tab's pending work finishes before the claim button is
        // tapped.
        Host.drain();
        tap(main.findViewById(R.id.img_btn_claim_scanning));
        CaptureActivity_ capture = (CaptureActivity_) Host.follow(CaptureActivity_.class);
        previewOn(capture, R.id.capture_preview);

        // Camera code SO201003 matches backend order D201003; the claim moves it to Picked.
        BackCamera.show("SO201003");
        awaitStatus("D201003", "Picked");
        Host.waitFor(() -> "13".equals(Host.latestToast()));
        assertEquals("张骑手", order("D201003").get("pickName").getAsString());
        tap(capture.findViewById(R.id.text_pda));
        BTPdaScanningActivity_ gun = (BTPdaScanningActivity_) Host.follow(BTPdaScanningActivity_.class);
        ((TextView) gun.findViewById(R.id.edit_order)).setText("SO201003AAA");
        Host.waitFor(() -> "订单SO201003已领取, 请勿重复扫码".equals(Host.latestToast()));
        assertEquals("", text(gun, R.id.edit_order));
        gun.finish();

        // The back key on the capture screen must finish it.
        capture.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(capture.isFinishing());
        tab(main, 0);
        // Back on the home tab, the claimed order has moved from 待领取 to 待配送.
        Host.waitFor(() -> "0".equals(homeCount(main, "待领取")));
        assertEquals("4", homeCount(main, "待配送"));
    }

    /** The PDA's scanner reads a code (its service broadcasts it). */
    private static void pdaScans(String code) {
        ScannerManager.simulateScan(RuntimeEnvironment.getApplication(), code);
        Host.idle();
    }

    private CaptureActivity_ claimScreen(HomeTabActivity main) {
        tab(main, 1);
        Host.drain();
        tap(main.findViewById(R.id.img_btn_claim_scanning));
        return (CaptureActivity_) Host.follow(CaptureActivity_.class);
    }

    @Test
    public void onAPdaTheScannerTakesOrdersAndDuplicateUnknownAndUnreadyCodesGetTheServersMessage() {
        // The device model is set to PDA before login, so every screen opened afterwards sees it.
        ShadowBuild.setModel("PDA");
        HomeTabActivity main = mainAs("rider01", "123456");
        claimScreen(main);
        pdaScans("SO201003");
        awaitStatus("D201003", "Picked");
        Host.waitFor(() -> "13".equals(Host.latestToast()));

        // Each later code gets the server's message as a toast: a repeat, an unknown code, and an
        // order not yet readied, whose status stays MchAccept.
        pdaScans("SO201003");
        Host.waitFor(() -> "订单SO201003已领取, 请勿重复扫码".equals(Host.latestToast()));
        pdaScans("SO209999");
        Host.waitFor(() -> "未找到该订单: SO209999".equals(Host.latestToast()));
        pdaScans("SO201001");
        Host.waitFor(() -> "商家尚未出餐, 不能领取".equals(Host.latestToast()));
        assertEquals("MchAccept", order("D201001").get("status").getAsString());
    }

    @Test
    public void theBatchScreenTakesThePdasCodesTogetherAndCountsSuccessesAndFailures() {
        ShadowBuild.setModel("PDA");
        HomeTabActivity main = mainAs("rider01", "123456");
        CaptureActivity_ capture = claimScreen(main);
        // The batch screen is reached through a confirmation dialog on the capture screen.
        tap(capture.findViewById(R.id.text_scanning));
        clickDialog("确定");
        ScannerActivity_ batch = (ScannerActivity_) Host.follow(ScannerActivity_.class);
        // SO201004 and SO201005 fail with one code (already taken): each failed order counts
        for (String code : new String[]{"SO201003", "SO201004", "SO201005", "SO209999", "SO201003"}) {
            pdaScans(code);
        }
        // The second SO201003 is caught on the device before sending, so only four rows are kept.
        assertEquals("该单号已扫描", Host.latestToast());
        assertEquals(4, ((ViewGroup) batch.findViewById(R.id.lin_edit)).getChildCount());
        // The title bar's right item submits the batch.
        tap(((com.branotro.deliver.ui.view.widget.TitleRightBar) batch.findViewById(R.id.title_bar)).getRightTitleView());
        Host.waitFor(() -> ((TextView) batch.findViewById(R.id.text_scanner_success)).getText().toString().equals("1"));
        // Three failures in all, the unknown code among them; the rows are cleared once the result
        // is in.
        assertEquals("3", ((TextView) batch.findViewById(R.id.text_scanner_fail)).getText().toString());
        assertEquals("Picked", order("D201003").get("status").getAsString());
        assertEquals(0, ((ViewGroup) batch.findViewById(R.id.lin_edit)).getChildCount());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The home tab's 扫码开箱: the delivering screen, on its PDA page. */
    private static OrderScanningActivity_ deliverScreen(HomeTabActivity main) {
        Host.drain();
        tap(main.findViewById(R.id.img_scan_open_box));
        return (OrderScanningActivity_) Host.follow(OrderScanningActivity_.class);
    }

    @Test
    public void aTakenOrderScannedByThePdaOpensAFreeBoxOfItsTerminalAndIsDelivered() {
        HomeTabActivity main = mainAs("rider01", "123456");
        // Two orders already count as delivered in the seeded data, to compare with the count
        // after delivery.
        Host.waitFor(() -> "2".equals(homeCount(main, "已配送")));
        OrderScanningActivity_ scanning = deliverScreen(main);
        pdaScans("SO201004");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialog("确定");
        // After confirming, the backend assigns a box to the order; the box record holds its name
        // and, later, its open count.
        Host.waitFor(() -> backend.state.find("boxes", "orderId", "D201004") != null);
        assertEquals("A座柜02号小箱", backend.state.find("boxes", "orderId", "D201004").get("boxName").getAsString());

        OpenBoxResultActivity_ result = (OpenBoxResultActivity_) Host.follow(OpenBoxResultActivity_.class);
        Host.waitFor(() -> text(result, R.id.text_terminal_boxinfo).equals("开箱成功"));
        assertEquals("A座柜02号小箱", text(result, R.id.text_open_box_des));
        assertEquals(1, backend.state.find("boxes", "orderId", "D201004").get("openCount").getAsInt());
        // Confirming on the result screen delivers the order and closes both the result and the
        // scanning screens.
        tap(result.findViewById(R.id.text_btn_confirm));
        awaitStatus("D201004", "Delivered");
        Host.waitFor(result::isFinishing);
        assertTrue(scanning.isFinishing());
        // Leaving the home tab and coming back makes it show the new counts: three delivered, two
        // left to deliver.
        tab(main, 1);
        tab(main, 0);
        Host.waitFor(() -> "3".equals(homeCount(main, "已配送")));
        assertEquals("2", homeCount(main, "待配送"));
    }

    @Test
    public void aDeliveredOrderScannedAgainShowsItsTraceAndNotifiesTheCustomerAgain() {
        HomeTabActivity main = mainAs("rider01", "123456");
        deliverScreen(main);
        // An order already delivered opens its route screen instead of a box.
        pdaScans("SO201007");
        OrderRouteActivity_ route = (OrderRouteActivity_) Host.follow(OrderRouteActivity_.class);
        RecyclerView logs = route.findViewById(R.id.rv_order_logs);
        Host.waitFor(() -> logs.getAdapter().getItemCount() == 4);
        assertTrue(Host.texts(route).contains("已送达"));
        tap(route.findViewById(R.id.text_btn_con));
        clickDialog("确定");
        Host.waitFor(() -> "已通知13900000017取餐".equals(Host.latestToast()));
        // Notifying again raises notifyFeeCount without changing the status.
        assertEquals(1, order("D201007").get("notifyFeeCount").getAsInt());
        assertEquals("Delivered", order("D201007").get("status").getAsString());
        assertTrue(route.isFinishing());
    }

    @Test
    public void aSiteThatWantsSignInAsksForItAndTheCameraSignsInThenOpensTheBox() throws Exception {
        HomeTabActivity main = mainAs("rider01", "123456");
        OrderScanningActivity_ scanning = deliverScreen(main);
        pdaScans("SO201008");
        // This order's site requires sign-in, so the screen asks for it first.
        Host.waitFor(() -> Host.texts(scanning).contains("请先签到后再进行操作"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ViewPager pages = scanning.findViewById(R.id.vp_tab_page);
        // Agreeing moves the pager to page 1, the camera page whose preview is then started.
        Host.waitFor(() -> pages.getCurrentItem() == 1);
        previewOn(scanning, R.id.capture_preview);

        // The sign-in QR is a link whose siteCode query names the site; S002 lands in the
        // siteSignIns table.
        BackCamera.show("https://m.parcelhub.example/wxrider/remoteDeliver?siteCode=S002");
        Host.waitFor(() -> "签到成功，请扫描面单".equals(Host.latestToast()));
        assertEquals("S002", backend.state.table("siteSignIns").get(0).getAsJsonObject().get("siteCode").getAsString());
        assertTrue(Host.texts(scanning).contains("C座"));
        // After signing in, the same order scanned by camera opens a box at the signed-in site.
        BackCamera.show("SO201008");
        OpenBoxResultActivity_ result = (OpenBoxResultActivity_) Host.follow(OpenBoxResultActivity_.class);
        Host.waitFor(() -> text(result, R.id.text_terminal_boxinfo).equals("开箱成功"));
        assertEquals("C座柜01号小箱", text(result, R.id.text_open_box_des));
    }

    @Test
    public void aFullTerminalTurnsToTheFreeSizeAFailedOpeningOffersRetryAndGivingUpFreesTheBox() {
        HomeTabActivity main = mainAs("rider01", "123456");
        OrderScanningActivity_ scanning = deliverScreen(main);
        pdaScans("SO201005");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialog("确定");
        // The first attempt finds no free box of the order's size: the small option hides and the
        // medium one shows.
        Host.waitFor(() -> scanning.findViewById(R.id.img_middle).getVisibility() == View.VISIBLE);
        assertEquals("当前终端没有空闲的该类餐箱", Host.latestToast());
        assertEquals(View.GONE, scanning.findViewById(R.id.img_small).getVisibility());

        // Scanning again uses the size now offered and gets a box assigned.
        pdaScans("SO201005");
        Host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        clickDialog("确定");
        Host.waitFor(() -> backend.state.find("boxes", "orderId", "D201005") != null);
        JsonObject terminal = backend.state.find("sites", "siteCode", "S003");
        // The terminal goes offline in backend state only after the box is assigned, so assignment
        // succeeds and the opening on the result screen fails.
        terminal.addProperty("online", false);
        OpenBoxResultActivity_ result = (OpenBoxResultActivity_) Host.follow(OpenBoxResultActivity_.class);
        Host.waitFor(() -> text(result, R.id.text_terminal_boxinfo).equals("开箱失败"));
        // On failure the retry panel shows and the box description hides.
        assertEquals(View.VISIBLE, result.findViewById(R.id.lin_open_box_fail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.text_open_box_des).getVisibility());

        terminal.addProperty("online", true);
        tap(result.findViewById(R.id.text_btn_retry));
        Host.waitFor(() -> "重试开箱成功".equals(Host.latestToast()));
        JsonObject box = backend.state.find("boxes", "orderId", "D201005");
        assertEquals("D座柜11号中箱", box.get("boxName").getAsString());
        // openCount is 1 after the retry, so the failed attempt was not counted.
        assertEquals(1, box.get("openCount").getAsInt());

        tap(result.findViewById(R.id.text_btn_cancel)); // 放弃投餐: the box opens again for the meal to be taken back
        clickDialog("确定");
        // Giving up relabels the confirm button and hides cancel.
        Host.waitFor(() -> text(result, R.id.text_btn_confirm).equals("请取回餐品并关好箱门"));
        assertEquals(View.GONE, result.findViewById(R.id.text_btn_cancel).getVisibility());
        tap(result.findViewById(R.id.text_btn_confirm));
        Host.waitFor(() -> "放弃投餐成功".equals(Host.latestToast()));
        assertTrue(result.isFinishing() && scanning.isFinishing());
        // Giving up frees the box (no orderId), opens it a second time, and returns the order to
        // Picked.
        assertFalse(box.has("orderId"));
        assertEquals(2, box.get("openCount").getAsInt());
        assertEquals("Picked", order("D201005").get("status").getAsString());
    }

    @Test
    public void faceToFaceNotifiesTheCustomerAndAWrappedCodeIsDeliveredByHand() {
        HomeTabActivity main = mainAs("rider01", "123456");
        OrderScanningActivity_ scanning = deliverScreen(main);
        // rel_select_face switches the screen to face-to-face delivery before scanning.
        tap(scanning.findViewById(R.id.rel_select_face));
        pdaScans("SO201005");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialog("确定");
        awaitStatus("D201005", "Delivered");
        Host.waitFor(() -> "已通知13900000015取餐".equals(Host.latestToast()));
        // Face-to-face delivery records Notify as the method.
        assertEquals("Notify", order("D201005").get("deliverMethod").getAsString());

        pdaScans("DELIVERY_CODE://SO201004//AFTER");
        awaitStatus("D201004", "Delivered");
        Host.waitFor(() -> "当面送达成功".equals(Host.latestToast()));
        assertEquals("Manual", order("D201004").get("deliverMethod").getAsString());
    }

    @Test
    public void bindingAVehicleScansItsCodeAndOneBoundToAnotherRiderIsTakenOverWhenConfirmed() throws Exception {
        HomeTabActivity main = mainAs("rider01", "123456");
        // Waits until the home tab shows the plate of the vehicle bound at the start.
        Host.waitFor(() -> text(main, R.id.text_battery).contains("沪A·D1234"));
        Host.drain();
        tap(main.findViewById(R.id.text_bind_GPS));
        CaptureActivity_ capture = (CaptureActivity_) Host.follow(CaptureActivity_.class);
        // The first argument is the failure message: the whole bindings table is printed if user
        // 1001 already has a binding.
        assertTrue(backend.state.table("vehicleBindings").toString(), backend.state.find("vehicleBindings", "userId", "1001") == null);
        assertTrue(Host.texts(capture).contains("请扫描[车辆绑定码]"));
        previewOn(capture, R.id.capture_preview);

        // VIN-D5678 is a vehicle bound to another rider, so the app asks before taking it over.
        BackCamera.show("VIN-D5678");
        Host.waitFor(() -> "车辆沪A·D5678已被其他骑手绑定, 是否继续绑定?".equals(dialogMessage()));
        clickDialog("确定");
        Host.waitFor(capture::isFinishing);
        assertEquals("绑定成功", Host.latestToast());
        assertEquals("沪A·D5678", backend.state.find("vehicleBindings", "userId", "1001").get("vehicleNo").getAsString());
        // Confirming moves the binding: user 1001 gets the plate and user 1002's binding is gone.
        assertTrue(backend.state.find("vehicleBindings", "userId", "1002") == null);
        tab(main, 1);
        tab(main, 0);
        // After a tab round trip the home tab shows the new plate with its battery level.
        Host.waitFor(() -> text(main, R.id.text_battery).equals("车牌沪A·D5678 | 90%电量"));
    }

    private JsonObject frame(int id) {
        // Frame ids are stored as strings in the backend records.
        return backend.state.find("frames", "id", String.valueOf(id));
    }

    /** The sorting frame's scan screen, opened as the receiving tab opens it for a frame. */
    private static CaptureActivity_ frameScreen(HomeTabActivity main, int frameId, String frameName) {
        CaptureActivity_.intent(main).setType(8).setVirtualId(frameId).setFrameName(frameName).setFrameType("sorting").start();
        return (CaptureActivity_) Host.follow(CaptureActivity_.class);
    }

    @Test
    public void aFullFrameAsksToSealSealingClosesItAndKeepingItOpenStopsAsking() throws Exception {
        HomeTabActivity main = mainAs("rider01", "123456");
        CaptureActivity_ capture = frameScreen(main, 301, "A座收餐框");
        previewOn(capture, R.id.capture_preview);
        BackCamera.show("SO201004");
        // Scanning into frame 301 asks whether to seal, quoting the frame name and its order
        // count.
        Host.waitFor(() -> "[A座收餐框]的订单数为：[2]，是否确定封框？".equals(dialogMessage()));
        clickDialog("封框");
        // Choosing to seal marks the frame sealed and still enters the scanned order.
        Host.waitFor(() -> frame(301).get("status").getAsString().equals("sealed"));
        Host.waitFor(() -> "入框成功".equals(Host.latestToast()));
        BackCamera.show("SO201005");
        // A sealed frame refuses further orders, and its order list stays at two.
        Host.waitFor(() -> "收餐框已封框，不可入框".equals(Host.latestToast()));
        assertEquals(2, frame(301).getAsJsonArray("orderIds").size());
        capture.finish();

        // Frame 302 is fed through the PDA gun screen opened from its capture screen.
        tap(frameScreen(main, 302, "C座收餐框").findViewById(R.id.text_pda));
        BTPdaScanningActivity_ gun = (BTPdaScanningActivity_) Host.follow(BTPdaScanningActivity_.class);
        TextView input = gun.findViewById(R.id.edit_order);
        // Lower-case input with trailing characters is still accepted as an order code.
        input.setText("so201005aaa");
        Host.waitFor(() -> "[C座收餐框]的订单数为：[1]，是否确定封框？".equals(dialogMessage()));
        // Choosing not to seal enters the order and leaves the frame unsealed.
        clickDialog("不封框");
        Host.waitFor(() -> "入框成功".equals(Host.latestToast()));
        input.setText("SO201008AAA");
        Host.waitFor(() -> frame(302).getAsJsonArray("orderIds").size() == 2);
        assertEquals("unsealed", frame(302).get("status").getAsString());
        // After choosing not to seal, a further order enters without the seal question coming
        // back.
        assertTrue(dialogMessage() == null);
    }
}
