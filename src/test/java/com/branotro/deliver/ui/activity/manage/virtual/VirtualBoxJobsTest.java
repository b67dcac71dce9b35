/*
 * Robolectric tests drive the virtual box screens as a person would: they log in, open the manage
 * menu's single entry, and tap tabs, list rows, dialog buttons and the scan screen. They then
 * check two things: what lists and toasts show, and the rows of the backend state inherited from
 * BackendSession. The private helpers turn each gesture into view calls, forcing a layout before
 * any list is read or touched, and let asynchronous loads settle through Host.idle or
 * Host.waitFor. Every test starts from manage(), and several go on through pickInitialPoint or
 * receiveTab. Some tests write backend rows directly to stand for another phone's action or for
 * time passing.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.delivery.scan.ScanJobsTest;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.ScanCaptureActivity;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualDeliveryAllFragment;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualDeliveryBindingFragment;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualReceiveFragment;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualSubReceivingFragment;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualSubReceivingFragment2;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import host.BackendSession;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual boxes (area 10), reached from the manage menu's 虚拟框 as station01 (module frame). */
@RunWith(RobolectricTestRunner.class)
public class VirtualBoxJobsTest extends BackendSession {

    /** Logs in as station01 and opens the manage menu's only entry, 虚拟框. */
    private VirtualBoxManageActivity_ manage() {
        Host.login("station01", "246810");
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        // The manage menu is read only after the session has a team id, so the list is not
        // inspected before the home has loaded its team.
        Host.waitFor(() -> UserSession.getTeamId() != 0); // the home has its team, as a person sees it
        RecyclerView menu = fragment(main, ManageFragmentBinding.class).getView().findViewById(R.id.rv_manage);
        // The menu fills asynchronously, so the single-entry assertion below is checked only once
        // the adapter holds exactly one item.
        Host.waitFor(() -> menu.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("虚拟框"), rows(menu, R.id.text_manage));
        Host.drain();
        Host.tap(menu, 0);
        return (VirtualBoxManageActivity_) Host.follow(VirtualBoxManageActivity_.class);
    }

    /**
     * Walks the fragment tree breadth-first. The loop bound is re-read on each pass, so child
     * fragments appended at the end are visited too. The first instance of the type that is added
     * and not hidden is returned, which skips a hidden tab page of the same class. When nothing
     * matches, the AssertionError fails the test with the missing type's name.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Copied into a new list so that child fragments can be appended without touching the
        // manager's own list.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i)) && all.get(i).isAdded() && !all.get(i).isHidden()) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View root) {
        // Ids of the form swipe_refresh_layout name the pull-to-refresh wrapper, and
        // getRefreshableView hands back the RecyclerView inside it. Any other view under that id
        // makes the cast fail.
        return ((PullToRefreshRecyclerView) root.findViewById(R.id.swipe_refresh_layout)).getRefreshableView();
    }

    /** The rows a list's adapter holds (its empty view aside). */
    private static int count(RecyclerView list) {
        // Unlike rows(), this counts the adapter's data and not its laid-out children, so rows
        // scrolled out of the measured area are still counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Forces a measure and layout pass at a fixed 1080 by 5000 pixels so the RecyclerView binds
     * its rows now. Only rows that fall inside that height become children that rows() and tap()
     * can reach.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /** The text of one view in each row of a list (of rows that hold it). */
    private static List<String> rows(RecyclerView list, int textId) {
        layout(list);
        List<String> texts = new ArrayList<>();
        // Children come from the layout done just above. A row without the view, such as a header,
        // is skipped, so the result can be shorter than count().
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** A finger's tap on a view of a list's row (a row's button). */
    private static void tap(RecyclerView list, int position, int viewId) {
        layout(list);
        // Looks the row up by adapter position, so a position outside the laid-out area gives null
        // and the call throws.
        View view = list.getLayoutManager().findViewByPosition(position).findViewById(viewId);
        // A hidden or gone button fails here instead of silently missing the touch.
        assertTrue(view.isShown());
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch lands at the view's centre in screen coordinates. For example, a 100 by 40
            // button at screen (900, 340) gives (950, 360). The UP comes 50 ms after the DOWN, a
            // short press.
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            // dispatchTouchEvent expects coordinates relative to the list, so the list's own
            // screen origin is subtracted. With the list at screen (0, 200), the example point
            // (950, 360) becomes (950, 160).
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
        // Lets the click handlers and whatever loading they start run before the test goes on.
        Host.idle();
    }

    /** A finger pulling the list down to reload it. */
    private static void pull(RecyclerView list) {
        View refreshView = (View) list.getParent();
        // Climbs from the RecyclerView to the pull-to-refresh wrapper, because the wrapper, not
        // the inner list, handles the pull gesture.
        while (!(refreshView instanceof PullToRefreshRecyclerView)) {
            refreshView = (View) refreshView.getParent();
        }
        layout(refreshView);
        long now = SystemClock.uptimeMillis();
        // A straight downward drag at x = 500, from y = 10 to 1500 and then released at 3000,
        // spread over 200 ms. The wrapper is laid out first so these coordinates fall inside it.
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 10, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 500, 1500, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 500, 3000, 0));
        Host.idle();
    }

    /** Presses the button of the open dialog that reads so. */
    private static void press(String button) {
        // Polls until the most recent dialog is showing and holds a view with exactly this text.
        // Only the latest dialog is searched, so a button in an older dialog still open behind it
        // is not found.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        Host.idle();
    }

    /** The person comes back to the screen when the one on top closes: Android pauses and resumes it. */
    private static void comeBack(Activity screen) {
        // Runs onPause through the instrumentation first, so the resume that follows goes through
        // the normal pause-then-resume order.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        // performResume is reached by reflection with the signature (boolean, String), and "back"
        // is the reason string passed. Whatever the screen does in onResume, such as reloading its
        // lists, then runs.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        Host.idle();
    }

    /** A click a second after the last one (ClickUtils drops a second click within a second). */
    private static void click(View view) {
        // Waits 1100 ms, which is 100 ms past the one-second window the doc comment gives, so two
        // click() calls in a row are both accepted.
        SystemClock.sleep(1100);
        view.performClick();
        Host.idle();
    }

    /** Chooses the team's sorting point on the screen the app opens for it, and comes back. */
    private static void chooseSortingPoint(VirtualBoxManageActivity_ screen, View select) {
        // Pending work is finished before the click so the select view's handler acts on a settled
        // screen.
        Host.drain();
        click(select);
        Activity sorting = Host.follow(SortingPointActivity_.class);
        sorting.findViewById(R.id.ob_sorting_point).performClick();
        // The picker dialog is opened asynchronously, so the test waits for it before pressing OK.
        // OK keeps the picker's current entry, and the next line checks that entry's address code
        // in the session.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseWheelPickerDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("SP2081", UserSession.getSortingPoint().getAddressCode());
        // Finishing the sorting point screen does not by itself pause and resume the manage screen
        // here, so comeBack does that and lets the manage screen react to the new sorting point.
        sorting.finish();
        comeBack(screen);
    }

    /** The fragment of one of the screen's tabs, once the person has tapped the tab. */
    private static Fragment tab(VirtualBoxManageActivity_ screen, int index) {
        screen.tabLayout.getTabAt(index).select();
        Host.idle();
        // Asks the pager's adapter for the item at the index, which hands back the fragment the
        // pager shows for that tab.
        return (Fragment) screen.viewPager.getAdapter().instantiateItem(screen.viewPager, index);
    }

    /** Opens the 待接收 tab and chooses the sorting point. */
    private static View receiveTab(VirtualBoxManageActivity_ screen) {
        // Tab index 1 is the receiving tab named in the doc comment. Its select view needs a
        // sorting point before its lists and counts are checked.
        View receive = tab(screen, 1).getView();
        chooseSortingPoint(screen, receive.findViewById(R.id.select_address));
        assertEquals("城北分拣点", ((TextView) receive.findViewById(R.id.select_value)).getText().toString());
        return receive;
    }

    /** The list of the page a tab row shows (a line of the sorting point, or an order status). */
    private static RecyclerView page(Fragment parent, int index) {
        androidx.viewpager.widget.ViewPager pager = parent.getView().findViewById(R.id.vp_tab_page);
        // Pages exist only after the parent has loaded them, so the test waits until the adapter
        // has more than index pages. For example, index 1 needs at least 2.
        Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index);
        Host.idle();
        return list(((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView());
    }

    /** Picks the initial collect point on the receiving tab, as a person does, and returns the tab's frame list. */
    private static RecyclerView pickInitialPoint(VirtualBoxManageActivity_ screen) {
        View receiving = fragment(screen, VirtualSubReceivingFragment.class).getView();
        receiving.findViewById(R.id.select_address).performClick();
        Activity select = Host.follow(VirtualSelectAddressActivity_.class);
        RecyclerView addresses = list(select.getWindow().getDecorView());
        Host.waitFor(() -> count(addresses) == 1);
        Host.tap(addresses, 0);
        RecyclerView frames = list(receiving);
        Host.waitFor(() -> count(frames) > 0);
        return frames;
    }

    /** A code read by the camera, handed to the scan screen's own decode path. */
    private static void scan(Activity capture, String code) {
        ((ScanCaptureActivity) capture).handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        Host.idle();
    }

    /** A backend time so many seconds ago. */
    private static String ago(int seconds) {
        // Local time formatted as the backend writes it. For example, ago(660) at 12:30:00 gives
        // the same date at 12:19:00.
        return LocalDateTime.now().minusSeconds(seconds).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private JsonObject row(String table, String field, String value) {
        // The returned object is kept by the tests. They poll it for status changes the screens
        // cause, and they write to it directly to change what the backend answers next.
        return backend.state.find(table, field, value);
    }

    @Test
    public void collectPointsAreListedCreatedAndAbandoned() {
        VirtualBoxManageActivity_ screen = manage();
        // The title bar's right view opens the collect point list.
        screen.titleBar.getRightTitleView().performClick();
        VirtualCreateReceivingActivity_ points = (VirtualCreateReceivingActivity_) Host.follow(VirtualCreateReceivingActivity_.class);
        RecyclerView list = list(points.getWindow().getDecorView());
        // The list starts with three points: one transfer point and two initial ones.
        Host.waitFor(() -> count(list) == 3);
        assertEquals(Arrays.asList("城北中转站", "城北美食城一楼", "城北老街口"), rows(list, R.id.text_address));
        assertEquals(Arrays.asList("中转收餐点", "初始收餐点", "初始收餐点"), rows(list, R.id.text_type));

        points.findViewById(R.id.text_create_receiving).performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_address)).setText("城北夜市");
        // Selects the transfer type before confirming, so the new point is expected with the
        // transfer type label.
        dialog.findViewById(R.id.rb_transfer).performClick();
        press("确定");
        // The new point appears at position 0, ahead of the three existing ones.
        Host.waitFor(() -> count(list) == 4);
        assertEquals("城北夜市", rows(list, R.id.text_address).get(0));
        assertEquals("中转收餐点", rows(list, R.id.text_type).get(0));
        assertEquals("创建成功", Host.latestToast());

        // Discards the new point at row 0. The next lines check the backend's status flag turns
        // false.
        tap(list, 0, R.id.text_discard);
        press("确定");
        Host.waitFor(() -> "废弃成功".equals(Host.latestToast()));
        assertFalse(row("frameAddresses", "address", "城北夜市").get("status").getAsBoolean());
        // The discarded point stays in the list, but its discard button is hidden. The first check
        // makes sure row 0 is still laid out with that view before its visibility is read.
        Host.waitFor(() -> !rows(list, R.id.text_discard).isEmpty() && !list.getLayoutManager().findViewByPosition(0).findViewById(R.id.text_discard).isShown());
    }

    @Test
    public void anInitialPointIsPickedAndABoxAddedToIt() {
        VirtualBoxManageActivity_ screen = manage();
        View receiving = fragment(screen, VirtualSubReceivingFragment.class).getView();
        receiving.findViewById(R.id.select_address).performClick();
        VirtualSelectAddressActivity_ select = (VirtualSelectAddressActivity_) Host.follow(VirtualSelectAddressActivity_.class);
        RecyclerView addresses = list(select.getWindow().getDecorView());
        // Only one initial point can be picked; the transfer point is not offered.
        Host.waitFor(() -> count(addresses) == 1);
        assertEquals(Arrays.asList("城北美食城一楼"), rows(addresses, R.id.text_select_address));
        Host.tap(addresses, 0);
        // Picking a row closes the selector and writes the choice back into the receiving tab.
        assertTrue(select.isFinishing());
        assertEquals("城北美食城一楼", ((TextView) receiving.findViewById(R.id.select_value)).getText().toString());
        RecyclerView frames = list(receiving);
        // The point's two frames are listed newest first.
        Host.waitFor(() -> count(frames) == 2);
        assertEquals(Arrays.asList("2号收餐框", "1号收餐框"), rows(frames, R.id.text_virtual_box_name));

        receiving.findViewById(R.id.text_add_box).performClick();
        Activity add = Host.follow(VirtualAddBoxActivity_.class);
        ((TextView) add.findViewById(R.id.edit_box_name)).setText("3号收餐框");
        add.findViewById(R.id.text_sure).performClick();
        Host.waitFor(add::isFinishing);
        // The backend row for the new box carries the picked point's code and the initial frame
        // type.
        JsonObject frame = row("frames", "frameName", "3号收餐框");
        assertEquals("CP2081", frame.get("addressCode").getAsString());
        assertEquals("initial", frame.get("frameType").getAsString());
        // The list is not refreshed on its own when the add screen closes; the pull reloads it,
        // and the new box shows at the top.
        pull(frames);
        Host.waitFor(() -> count(frames) == 3);
        assertEquals(Arrays.asList("3号收餐框", "0单", "扫面单码入框", "封框"), Arrays.asList(
                rows(frames, R.id.text_virtual_box_name).get(0), rows(frames, R.id.text_order_count).get(0),
                rows(frames, R.id.text_one_btn).get(0), rows(frames, R.id.text_two_btn).get(0)));
    }

    @Test
    public void ordersAreScannedIntoABoxListedAndTheBoxSealed() {
        RecyclerView frames = pickInitialPoint(manage());
        // Row 1 is the older box; row 0 is 2号收餐框.
        assertEquals("1号收餐框", rows(frames, R.id.text_virtual_box_name).get(1));
        tap(frames, 1, R.id.text_one_btn);
        Activity capture = Host.follow(CaptureActivity_.class);
        scan(capture, "SO208002");
        JsonObject frame = row("frames", "frameName", "1号收餐框");
        // The box already holds one order, so the scanned order brings its order ids to 2.
        Host.waitFor(() -> frame.getAsJsonArray("orderIds").size() == 2);
        Host.waitFor(() -> "入收餐框成功".equals(Host.latestToast()));
        // Scanning the same order again is answered with the repeat toast, not an error.
        scan(capture, "SO208002");
        assertEquals("重复入框成功", Host.latestToast());
        capture.finish();

        // The count shown on the row changes only after a reload, so the list is pulled before 2单
        // is expected.
        pull(frames);
        Host.waitFor(() -> rows(frames, R.id.text_order_count).get(1).equals("2单"));
        tap(frames, 1, R.id.text_order_count);
        Activity orders = Host.follow(VirtualOrderActivity_.class);
        RecyclerView orderList = list(orders.getWindow().getDecorView());
        Host.waitFor(() -> count(orderList) == 2);
        assertEquals(Arrays.asList("SO208001", "SO208002"), rows(orderList, R.id.tv_orders_serial));

        // Sealing turns the row's two buttons into the two send actions.
        tap(frames, 1, R.id.text_two_btn);
        press("封框");
        Host.waitFor(() -> frame.get("status").getAsString().equals("sealed"));
        Host.waitFor(() -> rows(frames, R.id.text_one_btn).get(1).equals("送达中转收餐点"));
        assertEquals("送达分拣点", rows(frames, R.id.text_two_btn).get(1));
    }

    @Test
    public void aSealedBoxIsTransferredToAnotherPointAndAcceptedThere() {
        VirtualBoxManageActivity_ screen = manage();
        RecyclerView frames = pickInitialPoint(screen);
        assertEquals("2号收餐框", rows(frames, R.id.text_virtual_box_name).get(0));
        // On row 0 the first button sends the box to a transfer point, and only that one point is
        // offered.
        tap(frames, 0, R.id.text_one_btn);
        Activity select = Host.follow(VirtualSelectPointActivity_.class);
        RecyclerView points = list(select.getWindow().getDecorView());
        Host.waitFor(() -> count(points) == 1);
        assertEquals(Arrays.asList("城北中转站"), rows(points, R.id.text_select_address));
        Host.tap(points, 0);
        select.findViewById(R.id.text_sure).performClick();
        Host.waitFor(select::isFinishing);
        assertEquals("收餐框已流转", Host.latestToast());
        JsonObject frame = row("frames", "frameName", "2号收餐框");
        // After the send, the box waits at the target point to be accepted.
        assertEquals("transferPreAccept", frame.get("status").getAsString());

        comeBack(screen);
        // The sent box leaves the initial point's list once the screen reloads, which leaves one
        // box.
        Host.waitFor(() -> count(frames) == 1);
        // The rb_second toggle sits outside the receiving fragment's own view, so it is found from
        // the root view. Choosing it shows the transfer-point fragment.
        fragment(screen, VirtualSubReceivingFragment.class).getView().getRootView().findViewById(R.id.rb_second).performClick();
        Host.idle();
        View transfer = fragment(screen, VirtualSubReceivingFragment2.class).getView();
        transfer.findViewById(R.id.select_address).performClick();
        Activity addresses = Host.follow(VirtualSelectAddressActivity_.class);
        RecyclerView transferPoints = list(addresses.getWindow().getDecorView());
        Host.waitFor(() -> count(transferPoints) == 1);
        Host.tap(transferPoints, 0);
        RecyclerView arrived = list(transfer);
        Host.waitFor(() -> count(arrived) == 1);
        assertEquals("中转接收收餐框", rows(arrived, R.id.text_one_btn).get(0));
        // Row text ending in 后自动接收 marks a countdown to automatic acceptance.
        assertTrue(rows(arrived, R.id.text_three).get(0).endsWith("后自动接收"));
        tap(arrived, 0, R.id.text_one_btn);
        press("确定接收");
        Host.waitFor(() -> frame.get("status").getAsString().equals("transferAccept"));
        Host.waitFor(() -> rows(arrived, R.id.text_one_btn).get(0).equals("送达中转收餐点"));
    }

    @Test
    public void boxesSentToTheSortingPointAreCountedCataloguedAndReceived() {
        VirtualBoxManageActivity_ screen = manage();
        RecyclerView frames = pickInitialPoint(screen);
        // The second button on row 0 sends 2号收餐框 to the sorting point. Only that one point is
        // offered.
        tap(frames, 0, R.id.text_two_btn);
        Activity select = Host.follow(VirtualSelectPointActivity_.class);
        RecyclerView points = list(select.getWindow().getDecorView());
        Host.waitFor(() -> count(points) == 1);
        assertEquals(Arrays.asList("城北分拣点"), rows(points, R.id.text_select_address));
        Host.tap(points, 0);
        select.findViewById(R.id.text_sure).performClick();
        Host.waitFor(select::isFinishing);
        assertEquals("sortingPreAccept", row("frames", "frameName", "2号收餐框").get("status").getAsString());

        View receive = receiveTab(screen);
        TextView waiting = receive.findViewById(R.id.text_box_count);
        // Two boxes are waiting: the one just sent plus one already pending in the backend.
        Host.waitFor(() -> waiting.getText().toString().equals("有2个待接收的收餐框"));
        click(receive.findViewById(R.id.text_cat_box));
        Activity catalogue = Host.follow(VirtualCatBoxActivity_.class);
        RecyclerView boxes = list(catalogue.getWindow().getDecorView());
        Host.waitFor(() -> count(boxes) == 3);
        assertEquals(Arrays.asList("早班收餐框", "中转1号框", "2号收餐框"), rows(boxes, R.id.text_virtual_box_name));
        // Before acceptance, the catalogue shows 1 box with 4 orders received today. After
        // accepting 2号收餐框 it shows 2 boxes with 5 orders, so that box held 5 − 4 = 1 order.
        assertEquals("今日已收到1个收餐框，共4单", ((TextView) catalogue.findViewById(R.id.text_box_count)).getText().toString());
        tap(boxes, 2, R.id.text_receive_box);
        press("确定接收");
        Host.waitFor(() -> "收餐框状态已变更".equals(Host.latestToast()));
        Host.waitFor(() -> ((TextView) catalogue.findViewById(R.id.text_box_count)).getText().toString().equals("今日已收到2个收餐框，共5单"));
        Host.waitFor(() -> rows(boxes, R.id.text_status).get(2).equals("全部订单已领取"));
        catalogue.finish();

        comeBack(screen);
        // Back on the receiving tab after its reload, one box is still waiting, and receive-all
        // accepts it.
        Host.waitFor(() -> waiting.getText().toString().equals("有1个待接收的收餐框"));
        click(receive.findViewById(R.id.text_all_receive));
        press("确定");
        Host.waitFor(() -> "已全部接收收餐框".equals(Host.latestToast()));
        assertEquals("sortingAccept", row("frames", "frameName", "中转1号框").get("status").getAsString());
    }

    @Test
    public void receivedOrdersAreSortedIntoLineFramesSealedAndGivenADeliveryMethod() {
        VirtualBoxManageActivity_ screen = manage();
        View receive = receiveTab(screen);
        // Receives every waiting box first, because the sorting scan only takes orders from boxes
        // the point has received.
        click(receive.findViewById(R.id.text_all_receive));
        press("确定");
        Host.waitFor(() -> "已全部接收收餐框".equals(Host.latestToast()));

        click(receive.findViewById(R.id.img_btn_claim_scanning));
        Activity capture = Host.follow(CaptureActivity_.class);
        // each scan sorts the last received order of its line: the scan asks whether to seal the line's frame
        for (String[] order : new String[][]{{"SO208003", "一号线-2"}, {"SO208004", "二号线-2"}}) {
            scan(capture, order[0]);
            Host.waitFor(() -> row("frames", "frameName", order[1]) != null);
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "[分拣框]的订单数为：[1]，是否确定封框？") != null);
            // Declining the seal leaves the new frame open and lets the scan go on to the next
            // order.
            press("不封框");
            Host.waitFor(() -> "入框成功".equals(Host.latestToast()));
        }
        androidx.viewpager.widget.ViewPager lines = receive.findViewById(R.id.vp_tab_page);
        // The pager's current adapter is kept so the test can tell when the reload after comeBack
        // has replaced it with a new one.
        Object shown = lines.getAdapter();
        capture.finish();
        comeBack(screen);
        Host.waitFor(() -> lines.getAdapter() != shown);

        Fragment receiveTab = fragment(screen, VirtualReceiveFragment.class);
        // Page 0 lists every line's frames (the two new ones plus two existing); page 1 lists line
        // one's frames only.
        RecyclerView all = page(receiveTab, 0);
        Host.waitFor(() -> count(all) == 4);
        assertEquals(Arrays.asList("二号线-2", "一号线-2", "二号线-1", "一号线-1"), rows(all, R.id.text_virtual_point_name));
        RecyclerView lineOne = page(receiveTab, 1);
        Host.waitFor(() -> count(lineOne) == 2);
        assertEquals(Arrays.asList("一号线-2", "一号线-1"), rows(lineOne, R.id.text_virtual_point_name));
        assertEquals(Arrays.asList("城北方案-一号线", "城北方案-一号线"), rows(lineOne, R.id.text_line));
        assertEquals("封框", rows(lineOne, R.id.text_two_btn).get(0));

        // Seals the newest line-one frame. Its button then changes from sealing to setting the
        // delivery method.
        tap(lineOne, 0, R.id.text_two_btn);
        press("封框");
        JsonObject frame = row("frames", "frameName", "一号线-2");
        Host.waitFor(() -> frame.get("status").getAsString().equals("sealed"));
        Host.waitFor(() -> rows(lineOne, R.id.text_two_btn).get(0).equals("设置配送方式"));
        tap(lineOne, 0, R.id.text_two_btn);
        Dialog method = ShadowDialog.getLatestDialog();
        // In this dialog, choosing rb_transfer is stored as the vehicle method, and the frame
        // moves on to unDeliver.
        method.findViewById(R.id.rb_transfer).performClick();
        method.findViewById(R.id.tv_sure).performClick();
        Host.waitFor(() -> "设置成功".equals(Host.latestToast()));
        assertEquals("unDeliver", frame.get("status").getAsString());
        assertEquals("vehicle", frame.get("deliverMethod").getAsString());
    }

    @Test
    public void aRiderPicksASortingFrameAndThePointConfirmsIt() {
        VirtualBoxManageActivity_ screen = manage();
        Fragment delivery = tab(screen, 2);
        // rb_second on the delivery tab shows the frames open for riders to pick, once a sorting
        // point is chosen.
        delivery.getView().findViewById(R.id.rb_second).performClick();
        Host.idle();
        Fragment all = fragment(screen, VirtualDeliveryAllFragment.class);
        chooseSortingPoint(screen, all.getView().findViewById(R.id.select_address));
        RecyclerView toDeliver = page(all, 0);
        Host.waitFor(() -> count(toDeliver) == 1);
        assertEquals(Arrays.asList("一号线-1"), rows(toDeliver, R.id.text_virtual_point_name));
        assertEquals(Arrays.asList("2单"), rows(toDeliver, R.id.text_order_count));
        TextView pick = ((View) toDeliver.getParent().getParent()).findViewById(R.id.text_receive_box);
        // The pick button stays disabled until a row is selected.
        assertFalse(pick.isEnabled());
        tap(toDeliver, 0, R.id.img_select);
        assertTrue(pick.isEnabled());
        pick.performClick();
        Host.waitFor(() -> "领取成功".equals(Host.latestToast()));
        JsonObject frame = row("frames", "frameName", "一号线-1");
        assertEquals("unConfirmDeliver", frame.get("status").getAsString());
        // A picked frame leaves the pickable list.
        Host.waitFor(() -> count(toDeliver) == 0);

        // On the receiving tab's first page, row 1 holds the picked frame. Allowing the pick moves
        // it to delivering and its order D208006 to Picked.
        RecyclerView sorted = page(tab(screen, 1), 0);
        Host.waitFor(() -> count(sorted) == 2);
        tap(sorted, 1, R.id.text_two_btn);
        press("允许领取");
        Host.waitFor(() -> frame.get("status").getAsString().equals("delivering"));
        assertEquals("Picked", row("orders", "id", "D208006").get("status").getAsString());

        tab(screen, 2).getView().findViewById(R.id.rb_first).performClick();
        Host.idle();
        RecyclerView myFrames = list(fragment(screen, VirtualDeliveryBindingFragment.class).getView());
        // The rider's own frames are reloaded by a pull and then list the frame just picked
        // alongside one already held.
        pull(myFrames);
        Host.waitFor(() -> count(myFrames) == 2);
        assertEquals(Arrays.asList("二号线-1", "一号线-1"), rows(myFrames, R.id.text_virtual_point_name));
    }

    @Test
    public void theRiderDeliversHisFrameBuildingByBuildingAndTheOrderTabsFollow() {
        VirtualBoxManageActivity_ screen = manage();
        // Tab 3 lists orders being delivered; tab 4 lists delivered ones.
        RecyclerView delivering = list(tab(screen, 3).getView());
        Host.waitFor(() -> count(delivering) == 2);
        tab(screen, 2);
        RecyclerView myFrames = list(fragment(screen, VirtualDeliveryBindingFragment.class).getView());
        Host.waitFor(() -> count(myFrames) == 1);
        assertEquals("扫码送达", rows(myFrames, R.id.text_two_btn).get(0));
        // The camera permission is granted before the scan screen opens so it can start its
        // preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(myFrames, 0, R.id.text_two_btn);
        Activity capture = Host.follow(CaptureActivity_.class);
        ScanJobsTest.previewOn(capture, R.id.capture_preview);
        scan(capture, "SO201003"); // not a site's code: the camera scans on
        // A code that is not a site code leaves the screen open, with a preview restart queued on
        // its capture handler.
        assertTrue(((ScanCaptureActivity) capture).getCaptureHandler().hasMessages(R.id.restart_preview));
        // A site link for building C delivers that building's order and closes the scan screen.
        scan(capture, "https://m.first-host.example/wxrider/remoteDeliver?siteCode=C");
        Host.waitFor(capture::isFinishing);
        assertEquals("C座的餐送达成功", Host.latestToast());
        assertEquals("Delivered", row("orders", "id", "D208008").get("status").getAsString());
        comeBack(screen);
        tab(screen, 3);
        // Delivering C's order moves it from the delivering tab to the delivered one, leaving one
        // order in each.
        Host.waitFor(() -> count(delivering) == 1);
        assertEquals(Arrays.asList("#89"), rows(delivering, R.id.tv_orders_short_no));
        RecyclerView delivered = list(tab(screen, 4).getView());
        Host.waitFor(() -> count(delivered) == 1);
        assertEquals(Arrays.asList("#88"), rows(delivered, R.id.tv_orders_short_no));

        tab(screen, 2);
        RecyclerView mine = list(fragment(screen, VirtualDeliveryBindingFragment.class).getView());
        Host.waitFor(() -> count(mine) == 1);
        // The frame's row holds its own inner list, with one row per building still to deliver.
        assertEquals(Arrays.asList("C座", "D座"), rows((RecyclerView) mine.getChildAt(0).findViewById(R.id.rv), R.id.text_name));
        // Confirming the building button finishes the frame, which then drops from the rider's
        // list, and the delivered tab reaches two orders.
        tap(mine, 0, R.id.text_building_btn);
        press("确定");
        JsonObject frame = row("frames", "frameName", "二号线-1");
        Host.waitFor(() -> frame.get("status").getAsString().equals("delivered"));
        Host.waitFor(() -> count(mine) == 0);
        RecyclerView allDelivered = list(tab(screen, 4).getView());
        Host.waitFor(() -> count(allDelivered) == 2);
    }

    @Test
    public void onlyAnUnsealedBoxWithOrdersIsSealedAndOnlyAnUnsealedBoxTakesOrGivesUpOrders() {
        VirtualBoxManageActivity_ screen = manage();
        RecyclerView frames = pickInitialPoint(screen);
        tap(frames, 1, R.id.text_order_count);
        Activity orders = Host.follow(VirtualOrderActivity_.class);
        RecyclerView orderList = list(orders.getWindow().getDecorView());
        // Row 1's box holds one order. Delete stays disabled until that order is selected.
        Host.waitFor(() -> count(orderList) == 1);
        TextView delete = orders.findViewById(R.id.text_sure);
        assertFalse(delete.isEnabled());
        tap(orderList, 0, R.id.img_select);
        delete.performClick();
        Host.waitFor(() -> "删除成功".equals(Host.latestToast()));
        JsonObject frame = row("frames", "frameName", "1号收餐框");
        assertEquals(0, frame.getAsJsonArray("orderIds").size());
        orders.finish();
        comeBack(screen);
        Host.waitFor(() -> rows(frames, R.id.text_order_count).get(1).equals("0单"));
        // With no orders left, sealing is refused with a toast, and the backend status stays
        // unsealed.
        tap(frames, 1, R.id.text_two_btn);
        assertEquals("收餐框为空，不可封框", Host.latestToast());
        assertEquals("unsealed", frame.get("status").getAsString());

        tap(frames, 1, R.id.text_one_btn);
        Activity capture = Host.follow(CaptureActivity_.class);
        // Written to the backend row after the scan screen opened, so the scan is checked against
        // the box's current status, not the one shown.
        frame.addProperty("status", "sealed"); // sealed meanwhile on another phone
        scan(capture, "SO208002");
        Host.waitFor(() -> "收餐框已封框，不可入框".equals(Host.latestToast()));
        assertEquals(0, frame.getAsJsonArray("orderIds").size());
        capture.finish();

        tap(frames, 0, R.id.text_order_count);
        Activity sealedOrders = Host.follow(VirtualOrderActivity_.class);
        RecyclerView sealedList = list(sealedOrders.getWindow().getDecorView());
        Host.waitFor(() -> count(sealedList) == 1);
        // On row 0's order list, neither the delete button nor the row checkbox is shown.
        assertFalse(sealedOrders.findViewById(R.id.text_sure).isShown());
        assertFalse(sealedList.getChildAt(0).findViewById(R.id.img_select).isShown());
    }

    @Test
    public void anOrderIsBoundToOneBoxOfItsTeamAndAFrameToOneRider() {
        VirtualBoxManageActivity_ screen = manage();
        RecyclerView frames = pickInitialPoint(screen);
        tap(frames, 1, R.id.text_one_btn);
        Activity capture = Host.follow(CaptureActivity_.class);
        // Three rejections in turn: an unknown order, an order of another team, and an order
        // already in 2号收餐框. The box keeps its single order throughout.
        scan(capture, "SO999999");
        Host.waitFor(() -> "订单不存在".equals(Host.latestToast()));
        scan(capture, "SO201001");
        Host.waitFor(() -> "订单不属于该配送队".equals(Host.latestToast()));
        scan(capture, "SO208005");
        Host.waitFor(() -> "订单已在[2号收餐框]中".equals(Host.latestToast()));
        assertEquals(1, row("frames", "frameName", "1号收餐框").getAsJsonArray("orderIds").size());
        capture.finish();

        View receive = receiveTab(screen);
        click(receive.findViewById(R.id.img_btn_claim_scanning));
        Activity sorting = Host.follow(CaptureActivity_.class);
        // An order that is in no box received at this sorting point is refused by the sorting
        // scan.
        scan(sorting, "SO208002");
        Host.waitFor(() -> "订单不在该分拣点已接收的收餐框中".equals(Host.latestToast()));
        sorting.finish();

        tab(screen, 2).getView().findViewById(R.id.rb_second).performClick();
        Host.idle();
        RecyclerView toDeliver = page(fragment(screen, VirtualDeliveryAllFragment.class), 0);
        Host.waitFor(() -> count(toDeliver) == 1);
        JsonObject frame = row("frames", "frameName", "一号线-1");
        // picked meanwhile by another rider
        frame.addProperty("status", "unConfirmDeliver");
        frame.addProperty("deliverName", "吴骑手");
        frame.addProperty("pickTime", ago(0));
        tap(toDeliver, 0, R.id.img_select);
        ((View) toDeliver.getParent().getParent()).findViewById(R.id.text_receive_box).performClick();
        Host.waitFor(() -> "分拣框已被领取".equals(Host.latestToast()));
        assertEquals("吴骑手", frame.get("deliverName").getAsString());
    }

    @Test
    public void theCountsFollowTheBackendAndItsCountdowns() {
        // time passes: the frame sent to the sorting point, and the rider's pick, wait longer than the countdown
        String longAgo = ago(11 * 60);
        // Back-dating this box's pre-accept time makes it count as received when the screens load.
        // The catalogue then reads 2 boxes and 6 orders instead of 1 and 4, so this box adds 6 − 4
        // = 2 orders.
        row("frames", "frameName", "中转1号框").addProperty("preAcceptTime", longAgo);
        JsonObject picked = row("frames", "frameName", "一号线-1");
        // A pick by this user id dated 660 seconds back. The rider's list then shows this frame as
        // ready to deliver, next to one already held, and its order D208007 is Picked.
        picked.addProperty("status", "unConfirmDeliver");
        picked.addProperty("deliverUserId", 1012);
        picked.addProperty("pickTime", longAgo);

        VirtualBoxManageActivity_ screen = manage();
        View receive = receiveTab(screen);
        TextView waiting = receive.findViewById(R.id.text_box_count);
        Host.waitFor(() -> waiting.getText().toString().equals("有0个待接收的收餐框"));
        // With nothing waiting, the receive-all button is hidden.
        assertFalse(receive.findViewById(R.id.text_all_receive).isShown());
        click(receive.findViewById(R.id.text_cat_box));
        Activity catalogue = Host.follow(VirtualCatBoxActivity_.class);
        TextView received = catalogue.findViewById(R.id.text_box_count);
        Host.waitFor(() -> received.getText().toString().equals("今日已收到2个收餐框，共6单"));
        catalogue.finish();

        tab(screen, 2);
        RecyclerView mine = list(fragment(screen, VirtualDeliveryBindingFragment.class).getView());
        Host.waitFor(() -> count(mine) == 2);
        assertEquals(Arrays.asList("扫码送达", "扫码送达"), rows(mine, R.id.text_two_btn));
        assertEquals(Arrays.asList("2单", "2单"), rows(mine, R.id.text_order_count));
        assertEquals("Picked", row("orders", "id", "D208007").get("status").getAsString());
    }
}
