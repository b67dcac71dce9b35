/*
 * Robolectric tests that log in as a demo account and work the meal-box, warehouse, thermometry
 * and sanitization screens through clicks, picker dialogs and simulated scanner, RFID and
 * serial-port input. Each test then checks the texts the screens show and the rows in the
 * backend's state tables. Every navigation helper starts by logging in through mainAs and then
 * opens tabs and screens in order, so the order of calls inside a test is the order a user would
 * tap. Screen reads go through rows, page, data and dialogTexts. frame and tagFrame build the raw
 * bytes that serial feeds to the simulated reader. All tests share the backend field inherited
 * from BackendSession for seeding and inspecting data.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.app.ThermometryManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.delivery.scan.HomeFragment2;
import com.branotro.deliver.ui.activity.point.SanitizationBoxActivity_;
import com.branotro.deliver.ui.activity.point.SanitizationLogActivity_;
import com.android.scanner.impl.ScannerManager;
import com.branotro.deliver.delivery.scan.OrdersTabFragmentImpl;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.naz.serial.port.SerialPort;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.ScanCaptureActivity;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.payne.reader.process.ReaderImpl;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.bean.RfidBean;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rscja.deviceapi.RFIDWithUHF;

import host.BackendSession;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meal boxes, RFID, warehouse, thermometry and sanitization (area 5), reached from the start by logging in. */
@RunWith(RobolectricTestRunner.class)
public class BoxJobsTest extends BackendSession {

    /**
     * Logs in with the given account, takes the activity that Host.follow hands back for the
     * MainActivity_ start and casts it to HomeTabActivity.
     */
    private static HomeTabActivity mainAs(String account, String password) {
        Host.login(account, password);
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        // Waits until UserSession reports a non-zero team id, so the steps that follow start from
        // a session whose team is known.
        Host.waitFor(() -> UserSession.getTeamId() != 0);
        return main;
    }

    /**
     * Clicks the index-th child of the tab indicator layout, lets the looper settle, then returns
     * the first attached fragment of the requested type.
     */
    private static <T extends Fragment> T tab(HomeTabActivity main, int index, Class<T> type) {
        ((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(index).performClick();
        Host.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // If no fragment of that type is attached after the click, the test fails here with the
        // type's simple name rather than with a null pointer later on.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The manage tab's menu of the warehouse keeper demo_user: 循环餐盒, 智慧分拣点. */
    private static RecyclerView manageMenu() {
        // Manage is the tab at index 2.
        HomeTabActivity main = mainAs("demo_user", "246810");
        RecyclerView menu = tab(main, 2, ManageFragmentBinding.class).getView().findViewById(R.id.rv_manage);
        // The menu loads asynchronously, so the helper waits for exactly two entries before
        // callers tap by position: 0 and 1 are the two entries named above.
        Host.waitFor(() -> menu.getAdapter().getItemCount() == 2);
        Host.drain();
        return menu;
    }

    /** The manage tab's 循环餐盒 entry. */
    private static Activity boxMenu() {
        // Entry 0 of the two-item menu is the box one. Host.follow then hands back the
        // BoxManageActivity_ it started.
        Host.tap(manageMenu(), 0);
        return Host.follow(BoxManageActivity_.class);
    }

    /**
     * Sends a full key press, down then up, because the reading screens toggle reading on the key.
     * Sending only one half would leave the toggle in a different state.
     */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Host.idle();
    }

    /** Turns the wheels of the picker that shows to the given rows and taps its OK button. */
    private static void pick(int... rows) {
        // The picker opens asynchronously after a click, so the helper polls until the newest
        // dialog is a showing wheel picker. A stale dialog from an earlier step is not used.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseWheelPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        BaseWheelPickerDialog picker = (BaseWheelPickerDialog) ShadowDialog.getLatestDialog();
        // Each argument is the row for one wheel in order, so pick(0, 1) chooses row 0 of the
        // first wheel and row 1 of the second.
        picker.setSelectedItem(rows);
        picker.findViewById(R.id.btn_ok).performClick();
        Host.idle();
    }

    /** Taps the n-th button of the dialog that shows. */
    private static void dialogButton(int index) {
        // Buttons are found by walking the newest dialog's view tree, not by id, so index means
        // the position among its clickable TextViews in depth-first order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> buttons = new ArrayList<>();
        clickables(dialog.getWindow().getDecorView(), buttons);
        // An index past the number found throws IndexOutOfBoundsException, which fails the test.
        buttons.get(index).performClick();
        Host.idle();
    }

    /**
     * Collects, depth-first and parent before children, every TextView (Buttons included, as
     * subclasses) with a click listener. Views without a listener or that are not text views are
     * skipped, but their children are still walked.
     */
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
        // instantiateItem hands back the pager's fragment for that position, so page 0 and page 1
        // can be read without swiping.
        ViewPager pager = activity.findViewById(R.id.vp_tab_page);
        PagedListFragment<?> fragment = (PagedListFragment<?>) pager.getAdapter().instantiateItem(pager, tab);
        // The fragment's refresh view wraps the RecyclerView whose adapter the tests read.
        return fragment.refreshView.getRefreshableView();
    }

    /** The texts of one view of each row a list shows. */
    private static List<String> rows(RecyclerView list, int textId) {
        // Measures and lays the list out at a fixed 1080 by 5000 pixels, because the RecyclerView
        // only creates row views during layout. Only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Rows whose layout lacks the requested view are left out, so the result can be
            // shorter than the adapter's item count.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The orders tab's claim scan, then the scan screen's 循环餐盒 button: the serial-port reader, or a handheld's. */
    private static Activity rfidDeliver(Class<? extends Activity> screen) {
        // Orders is the tab at index 1. Its claim-scanning button opens the capture screen, whose
        // recovery text opens the RFID deliver screen passed in as screen.
        HomeTabActivity main = mainAs("demo_user", "246810");
        Fragment orders = tab(main, 1, OrdersTabFragmentImpl.class);
        // Drains pending work so the orders fragment has its view before its button is clicked.
        Host.drain();
        orders.getView().findViewById(R.id.img_btn_claim_scanning).performClick();
        Activity capture = Host.follow(CaptureActivity_.class);
        capture.findViewById(R.id.text_recovery).performClick();
        return Host.follow(screen);
    }

    /** A reader frame: head 0x1B, command, address, data length (low, high), data, check byte. */
    private static byte[] frame(int cmd, byte... data) {
        // Seven framing bytes around the data: head, command, two address bytes, two length bytes
        // and the check byte. Three data bytes make a 10-byte frame.
        byte[] frame = new byte[data.length + 7];
        frame[0] = 0x1B;
        frame[1] = (byte) cmd;
        // Only the low length byte is written. The address bytes, the high length byte and the
        // trailing check byte stay zero.
        frame[4] = (byte) data.length;
        // Data starts at offset 6, right after the two length bytes.
        System.arraycopy(data, 0, frame, 6, data.length);
        return frame;
    }

    /** A real-time inventory frame (57) of one tag: length, RSSI, PC, EPC, antenna. */
    private static byte[] tagFrame(String epc) {
        // One byte per two hex characters of the EPC plus five more. A 24-character EPC gives 12
        // bytes, data of 17 bytes, a length byte of 16 and a 24-byte frame.
        byte[] data = new byte[epc.length() / 2 + 5];
        // The leading length counts every data byte after itself.
        data[0] = (byte) (epc.length() / 2 + 4);
        data[1] = 0x40;
        data[2] = 0x30;
        for (int i = 0; i < epc.length() / 2; i++) {
            // EPC bytes start at offset 4, after the length, RSSI and the two PC bytes. Offset 3
            // is left zero.
            data[4 + i] = (byte) Integer.parseInt(epc.substring(2 * i, 2 * i + 2), 16);
        }
        // The last data byte is the antenna, set to 1.
        data[data.length - 1] = 1;
        return frame(57, data);
    }

    /**
     * Feeds each chunk to the simulated serial port in turn, so one frame can arrive split over
     * several reads.
     */
    private static void serial(byte[]... chunks) {
        for (byte[] chunk : chunks) {
            // A false return means the simulated port did not take the input, and the test fails
            // at once.
            assertTrue(SerialPort.simulateInput(chunk));
        }
    }

    /**
     * Gathers the texts of the newest dialog, or an empty list when none exists or the newest one
     * is not showing.
     */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Depth-first, parent before children. TextViews with empty text are skipped, so blank labels
     * do not pad the list.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first submit of an RFID deliver asks for a sorting point: the team's is chosen on the screen it opens. */
    private static void chooseSortingPoint(Activity deliver) {
        // The first submit opens the sorting-point screen instead of sending.
        deliver.findViewById(R.id.text_submit).performClick();
        Activity sorting = Host.follow(SortingPointActivity_.class);
        sorting.findViewById(R.id.ob_sorting_point).performClick();
        // Row 0 of both wheels picks the team's point.
        pick(0, 0); // 城东取餐点
        sorting.finish();
        // Finishing the screen alone is not enough: three seconds of the main looper's fake clock
        // pass so that any work posted with a delay in that span runs before the caller submits
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The unchecked cast assumes every list read this way is backed by a BaseQuickAdapter. Its
     * data list holds the adapter's items, even those not laid out on screen.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    private static void returnResult(Intent started, Activity from, Activity to) {
        // The screen must already be finishing, because its result code and intent are only final
        // once it has called finish.
        assertTrue(from.isFinishing());
        // Robolectric's receiveResult delivers the request intent, result code and result intent
        // to onActivityResult of the screen that started it, in place of the framework's own
        // return path.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Host.idle();
    }

    /**
     * Fails with ClassCastException if the id does not name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the first matching row of a backend state table, where the value is compared as a
     * string even for numeric ids.
     */
    private JsonObject row(String table, String field, String value) {
        return backend.state.find(table, field, value);
    }

    /**
     * RFID tag EPCs used as meal boxes across the tests. The assertions expect BOUND to be tied to
     * order D207002 in the seeded data.
     */
    private static final String A = "E28011700000020000014B50";
    private static final String B = "E28011700000020000024B50";
    private static final String D = "E28011700000020000114B50";
    private static final String BOUND = "E2801170000002036C5A4B50";

    /**
     * Starting counts are 5 and 1. Five reads of four distinct EPCs give three listed tags,
     * because the trailing FFFF tag is not listed and A's two reads become one row counted twice.
     */
    @Test
    public void inventoryCountsEachTagOnceAndListsTheSettledBatch() {
        Activity menu = boxMenu();
        menu.findViewById(R.id.text_box_inventory).performClick();
        Activity inventory = Host.follow(BoxInventoryActivity_.class);
        Host.waitFor(() -> text(inventory, R.id.text_box_used_count).equals("5"));
        assertEquals("1", text(inventory, R.id.text_box_using_count));

        inventory.findViewById(R.id.text_pda_scanning).performClick();
        // The scanning screen is started for a result, so its intent is kept to hand the result
        // back later.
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
        // A second trigger press stops reading before submit.
        press(scan, 139);
        scan.findViewById(R.id.text_submit).performClick();
        Host.waitFor(scan::isFinishing);
        // Only after the result is delivered does the inventory screen reload its counts, which go
        // from 5 to 6 and from 1 to 0.
        returnResult(started, scan, inventory);

        Host.waitFor(() -> text(inventory, R.id.text_box_used_count).equals("6"));
        assertEquals("0", text(inventory, R.id.text_box_using_count));
        RecyclerView today = page(inventory, 0);
        // The today page is expected to hold one batch with 3 used and 1 in use. The history page
        // is expected to hold one batch with 12 used.
        Host.waitFor(() -> data(today).size() == 1);
        assertEquals(Arrays.asList("3"), rows(today, R.id.tv_used_count));
        assertEquals(Arrays.asList("1"), rows(today, R.id.tv_using_count));
        RecyclerView history = page(inventory, 1);
        Host.waitFor(() -> data(history).size() == 1);
        assertEquals(Arrays.asList("12"), rows(history, R.id.tv_used_count));
    }

    /**
     * The chosen box type expects three boxes per sticker. Submit stays disabled until three
     * distinct tags are read, and after a send the next sticker takes its place.
     */
    @Test
    public void factoryOutReadsTheStickersBoxesAndSendsThemOnlyWhenAllAreThereAndAStickerIsDiscarded() {
        Activity menu = boxMenu();
        menu.findViewById(R.id.text_out_factory).performClick();
        Activity factory = Host.follow(BoxOutFactoryActivity_.class);
        factory.findViewById(R.id.ob_meal_box).performClick();
        pick(0, 0); // 小号循环餐盒
        OptionBar sticker = factory.findViewById(R.id.op_box_stickers);
        Host.waitFor(() -> "XT-20001".equals(sticker.getSubText()));
        assertEquals("餐盒应有数量：3(个)", text(factory, R.id.text_sticker_num));

        ((TitleRightBar) factory.findViewById(R.id.title_bar)).getRightTitleView().performClick(); // 开始读取
        String[] boxes = {"E28011700000020000314B50", "E28011700000020000324B50", "E28011700000020000334B50"};
        // Four reads give a count of 2: boxes[0]'s repeat is counted once, and the tag ending 9999
        // is not counted.
        for (String tag : new String[]{boxes[0], boxes[0], boxes[1], "E28011700000020000339999"}) {
            ReaderImpl.simulateTag(tag);
        }
        assertEquals("2(个)", text(factory, R.id.text_rfid_num));
        assertFalse(factory.findViewById(R.id.text_submit).isEnabled());
        ReaderImpl.simulateTag(boxes[2]);
        assertEquals("3(个)", text(factory, R.id.text_rfid_num));
        factory.findViewById(R.id.text_submit).performClick();
        // After sending, the sticker shown moves on from XT-20001 to XT-20002. The stored serialNo
        // of the box has no hyphen.
        Host.waitFor(() -> "该餐盒出厂成功".equals(Host.latestToast()));
        Host.waitFor(() -> "XT-20002".equals(sticker.getSubText()));
        JsonObject box = row("mealBoxes", "rfid", boxes[2]);
        assertEquals("XT20001", box.get("serialNo").getAsString());
        assertEquals(1, box.get("metaId").getAsInt());

        // Discarding the next sticker takes the first dialog button. The test expects no stickers
        // to remain afterwards, so the sticker bar goes empty.
        factory.findViewById(R.id.text_discard).performClick(); // 弃用 the next sticker
        dialogButton(0);
        Host.waitFor(() -> "暂无可用箱贴".equals(Host.latestToast()));
        assertEquals("", sticker.getSubText());
        assertEquals("discarded", row("mealBoxStickers", "serialNo", "XT20002").get("status").getAsString());
    }

    @Test
    public void warehouseInByScanningACaseListsItInTheInboundHistory() {
        Activity menu = boxMenu();
        menu.findViewById(R.id.text_box_warehouse_in).performClick();
        dialogButton(1);
        ScanCaptureActivity capture = (ScanCaptureActivity) Host.follow(CaptureActivity_.class);
        // the camera decodes the case's sticker
        capture.handleDecode(new Result("XT10001", null, null, BarcodeFormat.QR_CODE), null);
        Host.waitFor(() -> "入库成功".equals(Host.latestToast()));
        assertEquals("warehouse", row("mealBoxes", "rfid", "E28011700000020000214B50").get("status").getAsString());

        ((TitleRightBar) capture.findViewById(R.id.title_right_bar)).getRightTitleView().performClick(); // 入库历史
        Activity history = Host.follow(WarehouseHistoryActivity_.class);
        history.findViewById(R.id.op_address).performClick();
        pick(0, 0); // 城东商圈
        history.findViewById(R.id.op_box).performClick();
        pick(0, 0); // 小号循环餐盒
        RecyclerView list = ((PagedListActivity<?>) history).refreshView.getRefreshableView();
        // With the first area and the first box type picked, the inbound history is expected to
        // show two rows, of 2 and 20.
        Host.waitFor(() -> data(list).size() == 2);
        assertEquals(Arrays.asList("2 个", "20 个"), rows(list, R.id.tv_num));
    }

    @Test
    public void warehouseOutByRfidSendsTheBoxesToTheShopCountedByType() {
        Activity menu = boxMenu();
        menu.findViewById(R.id.text_box_warehouse_out).performClick();
        Activity out = Host.follow(RfidPadScanningActivity_.class);
        out.findViewById(R.id.lin_shop).performClick();
        // pick(0, 1) takes row 0 of the status wheel and row 1 of the shop wheel.
        pick(0, 1); // 营业中 / 川味小馆
        assertEquals("川味小馆", text(out, R.id.tv_shop));
        press(out, 139);
        for (String tag : new String[]{A, B, D, A}) {
            RFIDWithUHF.simulateTag(tag);
        }
        RecyclerView tags = out.findViewById(R.id.rv_rfid);
        Host.waitFor(() -> data(tags).size() == 3);
        press(out, 139);
        out.findViewById(R.id.text_submit).performClick();
        dialogButton(1); // 确定将餐箱直接回收到川味小馆
        Host.waitFor(() -> "提交成功".equals(Host.latestToast()));

        List<String> logs = new ArrayList<>();
        for (JsonElement log : backend.state.table("mealBoxLogs")) {
            JsonObject row = log.getAsJsonObject();
            // Only outbound logs of shop 502 are kept, each written as metaId x amount in table
            // order. So 1x2 means two boxes of type 1, from A, B and D.
            if (row.get("kind").getAsString().equals("outbound") && row.get("shopId").getAsInt() == 502) {
                logs.add(row.get("metaId").getAsInt() + "x" + row.get("amount").getAsInt());
            }
        }
        assertEquals(Arrays.asList("1x2", "2x1"), logs);
        assertEquals(502, row("mealBoxes", "rfid", B).get("shopId").getAsInt());
    }

    @Test
    public void rfidDeliverBindsTheBoxesReadOverTheSerialPortToTheOrderAndItsLogShowsThem() {
        Activity deliver = rfidDeliver(LunchBoxRecoveryActivity_.class);
        ((EditText) deliver.findViewById(R.id.edit_scanning)).setText("D207001AAA"); // the scanner types the order's code
        // The field gets ten characters but the result shows D207001, so the trailing characters
        // are expected to be cut off.
        assertEquals("D207001", text(deliver, R.id.text_scanner_result));
        serial(tagFrame(A), tagFrame(B));
        RecyclerView tags = deliver.findViewById(R.id.rv_rfid);
        Host.waitFor(() -> data(tags).size() == 2);

        chooseSortingPoint(deliver); // no sorting point chosen yet
        deliver.findViewById(R.id.text_submit).performClick();
        Host.waitFor(() -> "认领成功".equals(Host.latestToast()));
        JsonObject order = row("orders", "id", "D207001");
        assertEquals("Picked", order.get("status").getAsString());
        // The order keeps its boxes as a JSON array of EPCs in read order, and each box row gains
        // the order id.
        assertEquals("[\"" + A + "\",\"" + B + "\"]", order.get("mealBoxes").toString());
        assertEquals("D207001", row("mealBoxes", "rfid", A).get("orderId").getAsString());

        ((TitleRightBar) deliver.findViewById(R.id.title_bar)).getRightTitleView().performClick();
        Activity log = Host.follow(SortingSearchActivity_.class);
        ((EditText) log.findViewById(R.id.edit_order)).setText("SO207001");
        log.findViewById(R.id.btn_search).performClick();
        RecyclerView list = ((PagedListActivity<?>) log).refreshView.getRefreshableView();
        Host.waitFor(() -> data(list).size() == 1);
        assertEquals(Arrays.asList(A + "\n" + B), rows(list, R.id.tv_box_label));
        assertEquals(Arrays.asList(order.get("pickTime").getAsString()), rows(list, R.id.tv_time));
    }

    @Test
    public void theSerialReaderTakesOnlyWholeInventoryFramesAndCountsARepeatedTagOnce() {
        Activity deliver = rfidDeliver(LunchBoxRecoveryActivity_.class);
        ((EditText) deliver.findViewById(R.id.edit_scanning)).setText("D207001AAA");
        byte[] tag = tagFrame(A);
        serial(new byte[]{0x00, 0x55, 0x10}, // noise on the line
                frame(2, "V1.0".getBytes()), // the firmware version, not a tag
                frame(57, (byte) 0x00), // the antenna starts working, no tag
                Arrays.copyOfRange(tag, 0, 10)); // a frame cut in two reads
        // Completing the split frame and sending it again must give A a count of 2. The last
        // frame, of another EPC, is expected to add no row.
        serial(Arrays.copyOfRange(tag, 10, tag.length), tag, tagFrame("E28011700000020000015555"));
        RecyclerView tags = deliver.findViewById(R.id.rv_rfid);
        Host.waitFor(() -> data(tags).size() == 1 && ((RfidBean) data(tags).get(0)).getRfidNum() == 2);
        serial(tagFrame(B));
        Host.waitFor(() -> data(tags).size() == 2);
        // B then adds a second row, and the counts read 2次 and 1次 in read order.
        assertEquals(Arrays.asList("2次", "1次"), rows(tags, R.id.tv_rfid_num));
    }

    @Test
    public void aBoxBoundToAnotherOrderIsRefusedWithTheServersMessage() {
        Activity deliver = rfidDeliver(LunchBoxRecoveryActivity_.class);
        ((EditText) deliver.findViewById(R.id.edit_scanning)).setText("D207001AAA");
        serial(tagFrame(BOUND));
        RecyclerView tags = deliver.findViewById(R.id.rv_rfid);
        Host.waitFor(() -> data(tags).size() == 1);
        chooseSortingPoint(deliver);
        deliver.findViewById(R.id.text_submit).performClick();
        // The whole dialog text list is searched as one string, so the message may sit in any of
        // its text views.
        Host.waitFor(() -> dialogTexts().toString().contains("已绑定订单D207002"));
        assertEquals("MealReady", row("orders", "id", "D207001").get("status").getAsString());
        assertEquals("D207002", row("mealBoxes", "rfid", BOUND).get("orderId").getAsString());
    }

    @Test
    public void warehouseOutByCountListsInTheOutboundHistoryAndAShortStockIsRefused() {
        mainAs("demo_user", "246810");
        // nothing in the app opens this screen: started as its intent builder does
        Activity out = Host.start(BoxWarehouseActivity_.intent(RuntimeEnvironment.getApplication()).get());
        out.findViewById(R.id.ob_shop).performClick();
        pick(0, 0); // 营业中 / 老王黄焖鸡
        out.findViewById(R.id.ob_meal_box).performClick();
        pick(0, 0); // 小号循环餐盒
        ((EditText) out.findViewById(R.id.edit_count)).setText("9");
        out.findViewById(R.id.tv_submit_btn).performClick();
        Host.waitFor(() -> Host.texts(out).contains("老王黄焖鸡库存不足\n请补充库存后再试"));
        ((FragmentActivity) out).getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.tv_sure).performClick();
        Host.idle();

        ((EditText) out.findViewById(R.id.edit_count)).setText("2"); // the choices stay after a refusal
        out.findViewById(R.id.tv_submit_btn).performClick();
        Host.waitFor(() -> Host.texts(out).contains("出库小号循环餐盒2个"));
        ((TitleRightBar) out.findViewById(R.id.title_bar)).getRightTitleView().performClick(); // 出库历史
        Activity history = Host.follow(WarehouseHistoryActivity_.class);
        history.findViewById(R.id.op_address).performClick();
        pick(0, 0);
        history.findViewById(R.id.op_box).performClick();
        pick(0, 0);
        RecyclerView list = ((PagedListActivity<?>) history).refreshView.getRefreshableView();
        Host.waitFor(() -> data(list).size() == 2);
        assertEquals(Arrays.asList("2 个", "5 个"), rows(list, R.id.tv_num));
    }

    @Test
    public void recoveryNoticesListTodaysAndEarlierOnes() {
        mainAs("demo_user", "246810");
        // nothing in the app opens this screen: started as its intent builder does
        Activity notices = Host.start(BoxRecoveryNoticeActivity_.intent(RuntimeEnvironment.getApplication()).get());
        RecyclerView today = page(notices, 0);
        RecyclerView earlier = page(notices, 1);
        Host.waitFor(() -> data(today).size() == 1 && data(earlier).size() == 1);
        assertEquals(Arrays.asList(BOUND), rows(today, R.id.tv_box_label));
        assertEquals(Arrays.asList("13900000032"), rows(today, R.id.tv_mobile));
        assertEquals(Arrays.asList("13900000035"), rows(earlier, R.id.tv_mobile));
    }

    @Test
    public void emptyBoxSearchCountsTheFreeBoxesOfTheZonesTerminalsFromTheirBoxes() {
        HomeTabActivity main = mainAs("demo_user", "246810");
        View search = tab(main, 0, HomeFragment2.class).getView().findViewById(R.id.tv_empty_box_query);
        search.performClick();
        RecyclerView list = ((PagedListActivity<?>) Host.follow(SearchBoxActivity_.class)).refreshView.getRefreshableView();
        Host.waitFor(() -> data(list).size() == 3);
        assertEquals(Arrays.asList("城东路8号A座智能柜", "城东路10号C座智能柜", "城东路12号D座智能柜"), rows(list, R.id.tv_terminal_address));
        // free of all: 2 of 3, 1 of 1, 1 of 2; small ones free; boxes holding an order
        assertEquals(Arrays.asList("67%", "100%", "50%"), rows(list, R.id.tv_box_progressbar));
        assertEquals(Arrays.asList("1", "1", "0"), rows(list, R.id.text_small_box_current));
        assertEquals(Arrays.asList("1单", "0单", "1单"), rows(list, R.id.text_current));

        // Clearing the order of one box on the first terminal makes it free, so a fresh search
        // shows 3 of 3, or 100%, while the other two stay the same.
        backend.state.find("boxes", "boxName", "A座柜01号小箱").remove("orderId"); // its meal taken out
        search.performClick();
        RecyclerView again = ((PagedListActivity<?>) Host.follow(SearchBoxActivity_.class)).refreshView.getRefreshableView();
        Host.waitFor(() -> data(again).size() == 3);
        assertEquals(Arrays.asList("100%", "100%", "50%"), rows(again, R.id.tv_box_progressbar));
    }

    @Test
    public void thermometryRecordsTheRidersTemperatureAndTheHistoryListsIt() {
        mainAs("demo_user", "246810");
        // nothing in the app opens the thermometry station's scan screen: started as its intent builder does
        Activity station = Host.start(ScannMyQRCodeActivity_.intent(RuntimeEnvironment.getApplication()).get());
        // The scan text holds a name and a mobile split by the separator, and only the mobile
        // after it shows on the measuring screen.
        ScannerManager.simulateScan(station, "rider01&&&&13800000001"); // the rider's 我的二维码
        Activity measure = Host.follow(ThermometryActivity_.class);
        assertEquals("13800000001", text(measure, R.id.text_mobile));
        assertTrue(ThermometryManager.simulateMeasurement(36.64));
        assertEquals("36.6℃", text(measure, R.id.edit_temperature));
        measure.findViewById(R.id.text_submit).performClick();
        Host.waitFor(measure::isFinishing);

        station.findViewById(R.id.text_thermometry_history).performClick();
        Activity history = Host.follow(ThermometryHistoryActivity_.class);
        RecyclerView list = ((PagedListActivity<?>) history).refreshView.getRefreshableView();
        Host.waitFor(() -> data(list).size() == 1);
        assertEquals(Arrays.asList("rider01"), rows(list, R.id.text_name));
        assertEquals(Arrays.asList("36.6℃"), rows(list, R.id.text_temperature));

        // a temperature typed in by hand is the one recorded
        ScannerManager.simulateScan(station, "rider01&&&&13800000001");
        Activity typed = Host.follow(ThermometryActivity_.class);
        ((EditText) typed.findViewById(R.id.edit_temperature)).setText("36.9");
        typed.findViewById(R.id.text_submit).performClick();
        Host.waitFor(typed::isFinishing);
        // The hand-typed value is read from the temperatures table's third row and must match
        // exactly.
        assertEquals(36.9, backend.state.table("temperatures").get(2).getAsJsonObject().get("temperature").getAsDouble(), 0);
    }

    /** The manage tab's 智慧分拣点 entry, and the camera reading the sorting point's code. */
    private static Activity sanitizationBox() {
        // Entry 1 of the manage menu opens the camera, and decoding SP3101 opens that sorting
        // point's box screen.
        Host.tap(manageMenu(), 1);
        ScanCaptureActivity capture = (ScanCaptureActivity) Host.follow(CaptureActivity_.class);
        capture.handleDecode(new Result("SP3101", null, null, BarcodeFormat.QR_CODE), null);
        return Host.follow(SanitizationBoxActivity_.class);
    }

    @Test
    public void sanitizationStartsAndStopsTheSortingPointsSterilizationAndItsLogListsBoth() {
        Activity box = sanitizationBox();
        assertEquals("在线", text(box, R.id.text_term_status));
        box.findViewById(R.id.img_sterilization).performClick();
        Host.waitFor(() -> text(box, R.id.text_status).startsWith("消毒中：29:"));
        assertEquals("open", row("sortingPoints", "sortingPointCode", "SP3101").get("sterilizeStatus").getAsString());
        box.findViewById(R.id.img_sterilization).performClick();
        dialogButton(1); // 确定停止消毒
        Host.waitFor(() -> text(box, R.id.text_status).isEmpty());
        assertEquals("close", row("sortingPoints", "sortingPointCode", "SP3101").get("sterilizeStatus").getAsString());

        ((TitleRightBar) box.findViewById(R.id.title_right_bar)).getRightTitleView().performClick(); // 消毒记录
        Activity log = Host.follow(SanitizationLogActivity_.class);
        RecyclerView list = ((PagedListActivity<?>) log).refreshView.getRefreshableView();
        // The log holds the two new records by the warehouse keeper ahead of an older one by
        // someone else.
        Host.waitFor(() -> data(list).size() == 3);
        assertEquals(Arrays.asList("周仓管-13800000011", "周仓管-13800000011", "王队长-13800000100"), rows(list, R.id.text_name_mobile));
        // Start and stop can fall in the same second, so their order is not fixed, and the check
        // only asks that each appears once among the first two rows.
        List<String> times = rows(list, R.id.text_time).subList(0, 2); // started and stopped within a second or two
        assertTrue(times.toString(), times.stream().anyMatch(t -> t.endsWith("开始消毒")) && times.stream().anyMatch(t -> t.endsWith("结束消毒")));
    }

    @Test
    public void rfidDeliverOnAHandheldReadsTheBoxesWithItsTrigger() {
        ShadowBuild.setModel("C72");
        Activity deliver = rfidDeliver(RFIDNewActivity_.class);
        ScannerManager.simulateScan(deliver, "D207001"); // the handheld's scan head reads the order's code
        Host.waitFor(() -> text(deliver, R.id.text_scanner_result).equals("D207001"));
        // The long KeyEvent constructor takes the last argument as the scan code, so this event
        // carries key code 0 and scan code 261.
        deliver.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 0, 0, 0, 0, 261)); // the trigger
        for (String tag : new String[]{A, B, A}) {
            assertTrue(rfid.uhf.reader.api.RfidReader.simulateTag(tag));
        }
        RecyclerView tags = deliver.findViewById(R.id.rv_rfid);
        // Three reads of two tags give two rows, counted 2 and 1 in read order.
        Host.waitFor(() -> data(tags).size() == 2);
        assertEquals(Arrays.asList("2次", "1次"), rows(tags, R.id.tv_rfid_num));
        chooseSortingPoint(deliver);
        deliver.findViewById(R.id.text_submit).performClick();
        Host.waitFor(() -> "认领成功".equals(Host.latestToast()));
        assertEquals("[\"" + A + "\",\"" + B + "\"]", row("orders", "id", "D207001").get("mealBoxes").toString());
    }

    @Test
    public void recoveryTakesTheBoxesBackToTheTeam() {
        Activity menu = boxMenu();
        menu.findViewById(R.id.text_box_recovery).performClick();
        Activity recovery = Host.follow(RfidPadScanningActivity_.class);
        assertEquals("循环餐盒回收", ((TitleRightBar) recovery.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        press(recovery, 139);
        RFIDWithUHF.simulateTag(BOUND); // back from the customer of order D207002
        RecyclerView tags = recovery.findViewById(R.id.rv_rfid);
        Host.waitFor(() -> data(tags).size() == 1);
        press(recovery, 139);
        recovery.findViewById(R.id.text_submit).performClick();
        Host.waitFor(recovery::isFinishing);
        assertEquals("提交成功", Host.latestToast());
        JsonObject box = row("mealBoxes", "rfid", BOUND);
        assertEquals("warehouse", box.get("status").getAsString());
        assertFalse(box.has("orderId"));
    }

    @Test
    public void reportingBrokenBoxesTakesThemOutOfTheStock() {
        Activity menu = boxMenu();
        menu.findViewById(R.id.text_box_reporting).performClick();
        dialogButton(0); // 开始
        Activity report = Host.follow(RfidPadScanningActivity_.class);
        assertEquals("循环餐盒主动报损", ((TitleRightBar) report.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        press(report, 139);
        RFIDWithUHF.simulateTag(D);
        RecyclerView tags = report.findViewById(R.id.rv_rfid);
        Host.waitFor(() -> data(tags).size() == 1);
        press(report, 139);
        report.findViewById(R.id.text_submit).performClick();
        Host.waitFor(report::isFinishing);
        assertEquals("提交成功", Host.latestToast());
        assertEquals("broken", row("mealBoxes", "rfid", D).get("status").getAsString());
    }

    @Test
    public void theSanitizationLogAddsTheNextPageBelowTheFirst() {
        for (int minute = 10; minute < 30; minute++) {
            JsonObject record = backend.state.table("sterilizeRecords").get(0).getAsJsonObject().deepCopy();
            record.addProperty("optTime", "2020-01-01 10:" + minute + ":00");
            backend.state.table("sterilizeRecords").add(record);
        }
        Activity box = sanitizationBox();
        ((TitleRightBar) box.findViewById(R.id.title_right_bar)).getRightTitleView().performClick();
        PagedListActivity<?> log = (PagedListActivity<?>) Host.follow(SanitizationLogActivity_.class);
        RecyclerView list = log.refreshView.getRefreshableView();
        // The first page is expected to hold 15 rows, and loading more must append to that list
        // rather than replace it, for 21 rows in all.
        Host.waitFor(() -> data(list).size() == 15);
        log.refreshView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        // The refresh view is laid out 9000 pixels tall, so both touch points lie inside it.
        log.refreshView.layout(0, 0, 1080, 9000);
        long now = android.os.SystemClock.uptimeMillis(); // a finger swipes up at the list's end
        // A 100 ms upward drag from y 8000 to y 1000 at x 500 stands for the swipe that asks for
        // the next page.
        log.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 8000, 0));
        log.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 1000, 0));
        Host.waitFor(() -> data(list).size() == 21);
    }
}
