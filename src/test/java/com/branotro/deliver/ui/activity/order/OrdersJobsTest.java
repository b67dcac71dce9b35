/*
 * Robolectric tests that drive the app's order screens against a fake backend whose tables sit in
 * backend.state. Each test logs in first, because the navigation helpers read the main activity
 * that logIn stores. Tests then move through the UI with tab clicks, ViewPager pages, synthetic
 * touch events and dialog buttons, and wait on Host until the screens settle. Expected rows are
 * worked out from the same backend tables the app reads, so assertions compare what the lists show
 * with the seeded data. Tests that change backend rows mid-run do so while holding a lock on
 * backend.state.
 */
package com.branotro.deliver.ui.activity.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera.CameraInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.HomeFragment2;
import com.branotro.deliver.delivery.scan.OrderListFragment;
import com.branotro.deliver.delivery.scan.OrderListFragment2;
import com.branotro.deliver.delivery.scan.OrderSearchFragment;
import com.branotro.deliver.delivery.scan.OrdersTabFragmentImpl;
import com.branotro.deliver.delivery.scan.ScanJobsTest;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.DeliveryManageFeeActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.SearchGPSActivity_;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.clockJob.TripRecordListActivity_;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DateWheelPickerDialog;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import host.BackendSession;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screens (area 3), reached from the start by logging in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest extends BackendSession {

    /**
     * statusPage uses a status's index here as the orders tab's ViewPager page index, so this
     * order must match the pages: "Picked" selects page 2, and "MealReady" selects page 1.
     */
    private static final String[] TABS = {"MchAccept", "MealReady", "Picked", "Delivered", "MealCancel"};

    /**
     * Fields are fixed-width, zero-padded and run from year down to second, so these strings sort
     * as text in time order; ordersOf relies on this, e.g. "… 10:05:00" sorts after "… 09:55:00".
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Set by logIn; mainTab, statusPage, awaitHomeCount and openSearch all dereference it, so they
     * need logIn to have run first.
     */
    private HomeTabActivity main;

    /**
     * The activity that Host.follow picks up for MainActivity_ is cast to HomeTabActivity; drain
     * then lets the start-up requests finish before any tab is touched.
     */
    private void logIn(String account, String password) {
        Host.login(account, password);
        main = (HomeTabActivity) Host.follow(MainActivity_.class);
        Host.drain();
    }

    /**
     * Clicks the index-th child of the main indicator: 0 is the home tab and 1 is the orders tab,
     * as awaitHomeCount and statusPage use them.
     */
    private void mainTab(int index) {
        ((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(index).performClick();
        // Runs pending main-looper work so the page switch and any fragment creation take effect
        // before the caller looks for views.
        Host.idle();
    }

    /**
     * Returns the first fragment of that type. It fails with an AssertionError naming the type,
     * rather than returning null and causing a later NullPointerException.
     */
    private <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Shows the orders tab's page of a status and returns its list. */
    private RecyclerView statusPage(String status) {
        // Selects the orders tab first, so its fragment is present and has a view before the pager
        // is read.
        mainTab(1);
        OrdersTabFragmentImpl tab = fragment(main.getSupportFragmentManager().getFragments(), OrdersTabFragmentImpl.class);
        ((ViewPager) tab.getView().findViewById(R.id.vp_tab_page)).setCurrentItem(Arrays.asList(TABS).indexOf(status), false);
        // Lets the pager create the page fragments for the new item before the child fragments are
        // searched.
        Host.idle();
        // Every child fragment is cast to OrderListFragment2, so a child of another type would
        // throw ClassCastException here.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // The page is matched by its own type string, not by its position in the fragment
            // list, so it does not matter in what order the fragments are listed.
            if (status.equals(((OrderListFragment2) page).getType())) {
                return ((OrderListFragment2) page).refreshView.getRefreshableView();
            }
        }
        throw new AssertionError("no page " + status);
    }

    /** "#" and the shop's order number of the team's orders of today in that status, newest first, as the rows show them. */
    private List<String> ordersOf(int teamId, String status) {
        // Builds the expected rows from the seed table rather than from fixed values, so this
        // works for any team and status.
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement row : backend.state.table("orders")) {
            JsonObject order = row.getAsJsonObject();
            // An order counts only for that team and status, and only if its shipDate equals
            // today's ISO date (yyyy-MM-dd). Seed rows dated otherwise are left out.
            if (order.get("teamId").getAsInt() == teamId && order.get("status").getAsString().equals(status)
                    && order.get("shipDate").getAsString().equals(LocalDate.now().toString())) {
                orders.add(order);
            }
        }
        // Compares b to a, so the order is descending and the newest orderTime comes first, as the
        // lists show it.
        orders.sort((a, b) -> b.get("orderTime").getAsString().compareTo(a.get("orderTime").getAsString()));
        List<String> numbers = new ArrayList<>();
        for (JsonObject order : orders) {
            // The short number is read as a string, so a stored 100 becomes "#100", matching the
            // row text.
            numbers.add("#" + order.get("shopOrderShortno").getAsString());
        }
        return numbers;
    }

    /**
     * Lays the list out before reading it, so its children are bound. Rows that lack the textId
     * view are skipped, and the others keep their child order.
     */
    private static List<String> rows(RecyclerView list, int textId) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static void layout(View view) {
        // 1080 by 20000 pixels, both EXACTLY, makes the list tall enough that a whole page of rows
        // is laid out. getChildCount then covers all loaded rows, not just a screenful.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Keeps the view's current left and top, so screen positions read by tapChild stay
        // consistent with earlier layouts.
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + 1080, view.getTop() + 20000);
    }

    /** Waits for a list that refreshes itself soon after it opens, and returns its rows' order numbers. */
    private static List<String> loaded(RecyclerView list) {
        // Advances the fake clock by 600 ms first so the delayed self-refresh has started. Without
        // this, the wait below could pass at once, before any refresh began.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Host.waitFor(() -> !((PullToRefreshRecyclerView) list.getParent()).isRefreshing());
        Host.idle();
        return rows(list, R.id.tv_orders_short_no);
    }

    /** Waits until the list shows these rows (by the order numbers). */
    private static void awaitRows(RecyclerView list, List<String> expected) {
        // On timeout, the same comparison is repeated as assertEquals, so the failure message
        // lists the expected and the actual rows.
        try {
            Host.waitFor(() -> rows(list, R.id.tv_orders_short_no).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, rows(list, R.id.tv_orders_short_no));
        }
    }

    /** A finger's tap on a button inside a list's row. */
    private static void tapChild(RecyclerView list, int position, int childId) {
        // a tap soon after the last one would be a double tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A fresh layout gives findViewByPosition a bound row. A position that is not laid out
        // returns null, and the next call then throws.
        layout(list);
        View child = list.getLayoutManager().findViewByPosition(position).findViewById(childId);
        int[] at = new int[2];
        child.getLocationOnScreen(at);
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        // Aims at the centre of the child in screen coordinates, e.g. a 200-pixel-wide button at
        // screen x 400 gives x = 500.
        float x = at[0] + child.getWidth() / 2f;
        float y = at[1] + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one down time; the UP event is stamped 50 ms later, so the pair
            // reads as a short press.
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            // dispatchTouchEvent expects coordinates local to the list, so the list's screen
            // origin is subtracted: a list at screen y 200 turns y 1250 into 1050.
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
        Host.idle();
    }

    /** A finger's pull on a list: down from its top (refresh) or up from its bottom (more). */
    private static void pull(RecyclerView list, boolean down) {
        // The touches go to the PullToRefreshRecyclerView wrapper, the list's parent, because the
        // pull gesture is handled there and not in the RecyclerView.
        PullToRefreshRecyclerView refresh = (PullToRefreshRecyclerView) list.getParent();
        layout(refresh);
        long now = SystemClock.uptimeMillis();
        // Positions lie inside the 20000-pixel layout: pulling down runs from y 100 to 19900, and
        // pulling up runs the same span in reverse.
        float from = down ? 100 : 19900;
        float to = down ? 19900 : 100;
        // A single MOVE spans almost the whole height, 100 ms after DOWN, and the UP at 200 ms
        // releases at the same point.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, from, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 500, to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 500, to, 0));
        Host.idle();
    }

    /** Waits until the dialog shown last says this, among its texts. */
    private static void awaitDialog(String says) {
        // Passes only when the latest dialog is showing and its joined texts contain `says` as a
        // substring, so a part of a longer line, such as the shop label in the last test, is
        // enough.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(says));
    }

    /**
     * Works depth-first: a TextView, EditTexts included, gives its own text, while a group joins
     * its children's texts with newlines. A view that is neither gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return texts.toString();
    }

    /** Taps the button of the dialog shown last that has this text. */
    private static void tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // findText returns null when no view has exactly this text, and performClick then throws.
        View button = findText(dialog.getWindow().getDecorView(), text);
        button.performClick();
        Host.idle();
    }

    /**
     * Returns the first view, depth-first, whose whole text equals `text`. It returns null when
     * none does, and the tests use that null as "not shown".
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the wheel picker that the screen opens, at the wheels' first items. */
    private static void pickFirst() {
        // Waits for a showing wheel picker, then presses btn_ok without turning any wheel, so each
        // wheel's current first item is confirmed.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseWheelPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Host.idle();
    }

    /** Waits until the home tab shows this figure under that title. */
    private void awaitHomeCount(String title, String count) {
        // Switches to the home tab first, so HomeFragment2 has its view when it is looked up.
        mainTab(0);
        RecyclerView counts = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment2.class)
                .getView().findViewById(R.id.rv_order_count);
        try {
            // Titles and counts are read as two lists, and the count is taken at the title's
            // index, which holds only while every row has both views.
            Host.waitFor(() -> rows(counts, R.id.text_title).contains(title)
                    && rows(counts, R.id.text_count).get(rows(counts, R.id.text_title).indexOf(title)).equals(count));
        } catch (AssertionError timedOut) {
            // Reports a mismatch as "title count". If the title never appeared, indexOf gives -1
            // and get throws IndexOutOfBoundsException instead.
            assertEquals(title + " " + count, title + " " + rows(counts, R.id.text_count).get(rows(counts, R.id.text_title).indexOf(title)));
        }
    }

    @Test
    public void theOrdersTabListsTodaysOrdersOfTheTeamByStatus() {
        logIn("rider02", "654321");
        for (String status : TABS) {
            // Each status page of team 203 is compared with the rows derived from the seed table.
            awaitRows(statusPage(status), ordersOf(203, status));
        }
        // Pins the seed so the loop above is not just comparing empty lists: one waiting order
        // (#22) and one cancelled order (#26).
        assertEquals(Arrays.asList("#22"), ordersOf(203, "MealReady"));
        assertEquals(Arrays.asList("#26"), ordersOf(203, "MealCancel"));
        RecyclerView waiting = statusPage("MealReady");
        assertEquals(Arrays.asList("西城饺子馆"), rows(waiting, R.id.tv_orders_store_name));
        // Several item names of one order appear in a single text view, joined by a newline.
        assertEquals(Arrays.asList("三鲜水饺\n酸辣汤"), rows(waiting, R.id.tv_orders_shops));
    }

    @Test
    public void everyOrderOfAPageShowsItsItems() {
        logIn("rider01", "123456");
        RecyclerView picked = statusPage("Picked");
        awaitRows(picked, ordersOf(201, "Picked"));
        // Newest first by orderTime, so #18 comes before #14 and #15 even though its number is
        // highest.
        assertEquals(Arrays.asList("#18", "#14", "#15"), ordersOf(201, "Picked"));
        assertEquals(Arrays.asList("黄焖鸡米饭", "皮蛋瘦肉粥", "黄焖排骨"), rows(picked, R.id.tv_orders_shops));
    }

    @Test
    public void claimingAnOrderAsksForASortingPointThenMovesItBetweenTheTabsAndTheHomeCounts() {
        logIn("rider02", "654321");
        // Both home figures start at 1, before the claim moves the waiting order.
        awaitHomeCount("待配送", "1");
        awaitHomeCount("待领取", "1");
        RecyclerView counts = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment2.class)
                .getView().findViewById(R.id.rv_order_count);
        // Taps the figure's row at its title's index, which should open the orders tab on the
        // waiting status.
        Host.tap(counts, rows(counts, R.id.text_title).indexOf("待领取"));
        OrdersTabFragmentImpl tab = fragment(main.getSupportFragmentManager().getFragments(), OrdersTabFragmentImpl.class);
        ViewPager statuses = tab.getView().findViewById(R.id.vp_tab_page);
        // Page 1 of the main pager is the orders tab, and page 1 of the inner pager is "MealReady"
        // in TABS.
        Host.waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_main_page)).getCurrentItem() == 1 && statuses.getCurrentItem() == 1);
        RecyclerView waiting = statusPage("MealReady");
        awaitRows(waiting, Arrays.asList("#22"));

        // The first claim, made with no sorting point chosen, shows a toast and starts the
        // sorting-point screen.
        tapChild(waiting, 0, R.id.tv_claim_order);
        assertEquals("请先选择分拣点", Host.latestToast());
        Activity sorting = Host.follow(SortingPointActivity_.class);
        sorting.findViewById(R.id.ob_sorting_point).performClick();
        // Confirms the first sorting point in the picker, which the session then holds as "XP01".
        pickFirst();
        assertEquals("分拣点已设置", Host.latestToast());
        assertEquals("XP01", UserSession.getTeamAddress().getAddressCode());
        // Closes the sorting screen so the next claim is made from the same list row.
        sorting.finish();

        // The second claim succeeds. #22 leaves the waiting list and appears first under "Picked",
        // and the figures change from 1 and 1 to 0 and 2.
        tapChild(waiting, 0, R.id.tv_claim_order);
        Host.waitFor(() -> "领取成功".equals(Host.latestToast()));
        awaitRows(waiting, Collections.emptyList());
        awaitRows(statusPage("Picked"), Arrays.asList("#22", "#21"));
        awaitHomeCount("待领取", "0");
        awaitHomeCount("待配送", "2");
    }

    /** A copy of a seed order as a new order of today, placed the given minutes ago. */
    private void addOrder(String like, String id, int shortNo, int minutesAgo) {
        // If no seed row has the id `like`, order stays null and the next line throws. With
        // duplicate ids, the last match wins.
        JsonObject order = null;
        for (JsonElement row : backend.state.table("orders")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(like)) {
                // A deep copy, so the changes below never touch the seed row.
                order = row.getAsJsonObject().deepCopy();
            }
        }
        order.addProperty("id", id);
        // Gives each copy its own id and shop order id, while the other fields, shipDate and team
        // included, come from the seed row.
        order.addProperty("shopOrderId", "S" + id);
        order.addProperty("shopOrderShortno", shortNo);
        // Uses the TIME format so ordersOf's text sort places the copy by its age: fewer minutes
        // ago means nearer the top.
        order.addProperty("orderTime", LocalDateTime.now().minusMinutes(minutesAgo).format(TIME));
        // Adds the row while holding the lock on backend.state, as the other tests that change
        // rows mid-run also do.
        synchronized (backend.state) {
            backend.state.table("orders").add(order);
        }
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLastAndPullingDownReloads() {
        // Twenty copies: ids D20390 to D203919, short numbers 100 to 119, placed 30 to 49 minutes
        // ago.
        for (int i = 0; i < 20; i++) {
            addOrder("D203002", "D2039" + i, 100 + i, 30 + i);
        }
        logIn("rider02", "654321");
        RecyclerView waiting = statusPage("MealReady");
        List<String> all = ordersOf(203, "MealReady");
        // Twenty copies plus the seed's #22 give 21 waiting orders.
        assertEquals(21, all.size());
        // The first load shows 15 rows, the first page of the 21.
        awaitRows(waiting, all.subList(0, 15));

        // Pulling up loads the next page, which holds the other 6, so all 21 rows show.
        pull(waiting, false);
        awaitRows(waiting, all);
        // One more pull finds no further page. It only shows a toast, and the rows stay the same.
        pull(waiting, false);
        Host.waitFor(() -> "已经是最后一页了".equals(Host.latestToast()));
        assertEquals(all, rows(waiting, R.id.tv_orders_short_no));

        // A new order placed 1 minute ago, #199, which is newer than every other.
        addOrder("D203002", "D203990", 199, 1);
        // Advances the fake clock 10 seconds before the pull-down.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        pull(waiting, true);
        // Reloading returns to the first 15 rows of the updated list, with #199 on top.
        awaitRows(waiting, ordersOf(203, "MealReady").subList(0, 15));
        assertEquals("#199", rows(waiting, R.id.tv_orders_short_no).get(0));
    }

    /** The tab's search screen, opened by the title bar's 搜索. */
    private Activity openSearch() {
        mainTab(1);
        OrdersTabFragmentImpl tab = fragment(main.getSupportFragmentManager().getFragments(), OrdersTabFragmentImpl.class);
        // The title bar's button is found by its text, since the test holds no id for it.
        findText(tab.getView().findViewById(R.id.title_bar), "搜索").performClick();
        return Host.follow(SearchOrderActivity_.class);
    }

    /** Taps 搜索 on the search screen and returns the listed orders' numbers. */
    private static List<String> search(Activity screen) {
        // Each search starts a new list screen. The instance started for OrderListActivity_ is an
        // OrderSearchListActivity, and loaded waits for its first refresh.
        screen.findViewById(R.id.tv_search).performClick();
        RecyclerView list = ((OrderSearchListActivity) Host.follow(OrderListActivity_.class)).refreshView.getRefreshableView();
        return loaded(list);
    }

    @Test
    public void theTabsSearchFindsOrdersByCodeAndByStoreAndAnEmptySearchListsTheDay() {
        logIn("rider02", "654321");
        Activity screen = openSearch();
        // The ship date defaults to today in ISO form.
        assertEquals(LocalDate.now().toString(), ((TextView) screen.findViewById(R.id.tv_ship_date)).getText().toString());
        // With no filters set, the day's orders of every status are listed.
        assertEquals(Arrays.asList("#23", "#22", "#21", "#26", "#24"), search(screen));

        ((TextView) screen.findViewById(R.id.edit_order)).setText("SO203002");
        // An order code of team 203 finds that one order, while team 201's code finds nothing.
        assertEquals(Arrays.asList("#22"), search(screen));
        ((TextView) screen.findViewById(R.id.edit_order)).setText("SO201001");
        assertEquals(Collections.emptyList(), search(screen));

        // Clears the code before choosing a shop, so only the shop filter applies.
        screen.findViewById(R.id.tv_clear).performClick();
        screen.findViewById(R.id.lin_shop).performClick();
        pickFirst();
        assertEquals("西城面馆", ((TextView) screen.findViewById(R.id.tv_shop)).getText().toString());
        // The first shop in the picker, and its three orders of the day.
        assertEquals(Arrays.asList("#23", "#21", "#26"), search(screen));

        screen.findViewById(R.id.lin_shop).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseWheelPickerDialog);
        // The picker's btn_search starts the store search screen, and awaitStarted returns its
        // intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_search).performClick();
        Intent storeSearch = Host.awaitStarted(SearchStoreActivity_.class);
        Activity stores = Host.start(storeSearch);
        ((TextView) stores.findViewById(R.id.edit_store)).setText("饺子");
        stores.findViewById(R.id.img_search).performClick();
        RecyclerView found = ((ShopSearchActivity) stores).refreshView.getRefreshableView();
        Host.waitFor(() -> rows(found, R.id.text_store).equals(Arrays.asList("西城饺子馆")));
        Host.tap(found, 0);
        assertTrue(stores.isFinishing());
        // Passes the store screen's result code and intent back to the search screen through
        // receiveResult, so it fills tv_shop from them.
        shadowOf(screen).receiveResult(storeSearch, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals("西城饺子馆", ((TextView) screen.findViewById(R.id.tv_shop)).getText().toString());
        // The shop now chosen narrows the search to its two orders.
        assertEquals(Arrays.asList("#22", "#24"), search(screen));
    }

    @Test
    public void filteringByShipDateAndStatusNarrowsTheList() {
        logIn("rider02", "654321");
        Activity screen = openSearch();
        ((CheckBox) screen.findViewById(R.id.check_order_picked)).setChecked(true);
        assertEquals(Arrays.asList("#21"), search(screen));
        ((CheckBox) screen.findViewById(R.id.check_order_mchAccept)).setChecked(true);
        assertEquals(Arrays.asList("#23", "#21"), search(screen));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        screen.findViewById(R.id.lin_ship_date).performClick();
        DateWheelPickerDialog picker = (DateWheelPickerDialog) ShadowDialog.getLatestDialog();
        // setMonth is given the month less one, while the labels below are built from the
        // one-based values with their year, month and day suffixes.
        picker.setMonth(yesterday.getMonthValue() - 1);
        picker.setSelectedItem(new String[]{yesterday.getYear() + "年", yesterday.getMonthValue() + "月", yesterday.getDayOfMonth() + "日"});
        picker.findViewById(R.id.btn_ok).performClick();
        Host.idle();
        // Yesterday with only those two statuses checked gives nothing. Adding "Delivered" finds
        // #25.
        assertEquals(Collections.emptyList(), search(screen));
        ((CheckBox) screen.findViewById(R.id.check_order_delivered)).setChecked(true);
        assertEquals(Arrays.asList("#25"), search(screen));
    }

    @Test
    public void aShipAddressOfTheMerchantNarrowsTheSearchWithTheShopUntilCleared() {
        logIn("rider02", "654321");
        Activity screen = openSearch();
        screen.findViewById(R.id.lin_address).performClick();
        // Waits for the address picker to show before its wheels are set.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseWheelPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        ((BaseWheelPickerDialog) ShadowDialog.getLatestDialog()).setSelectedItem(new String[]{"F座", "F座"}); // of E座, F座 (a hidden second wheel)
        pickFirst();
        assertEquals("F座", text(screen, R.id.tv_address));
        // The address alone gives two orders, and adding the shop leaves the one that matches
        // both.
        assertEquals(Arrays.asList("#22", "#26"), search(screen));
        screen.findViewById(R.id.lin_shop).performClick();
        pickFirst(); // 西城面馆
        assertEquals(Arrays.asList("#26"), search(screen));
        screen.findViewById(R.id.tv_clear).performClick(); // clears the address and the shop as chosen, not only as shown
        assertEquals(Arrays.asList("#23", "#22", "#21", "#26", "#24"), search(screen));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the detail of the row at that position, as a tap on it does. */
    private static Activity openDetail(RecyclerView list, int position) {
        // Drains and advances 400 ms so this tap is not taken as a double tap with an earlier one.
        Host.drain();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Host.tap(list, position);
        Activity detail = Host.follow(OrdersDetailsActivity_.class);
        RecyclerView trace = detail.findViewById(R.id.rv_order_logs);
        // The detail counts as opened only when the store name is filled and the trace has rows,
        // which means both loads have arrived.
        Host.waitFor(() -> text(detail, R.id.tv_orders_store_name).length() > 0 && trace.getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void theDetailShowsTheOrdersItemsAddressAndTraceAndDeliversIt() {
        logIn("rider02", "654321");
        RecyclerView picked = statusPage("Picked");
        awaitRows(picked, Arrays.asList("#21"));
        Activity detail = openDetail(picked, 0);
        assertEquals("#21 配送中", ((TitleRightBar) detail.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        assertEquals("西城面馆", text(detail, R.id.tv_orders_store_name));
        assertEquals("城西路6号E座402", text(detail, R.id.tv_orders_address));
        assertEquals("牛肉面", text(detail, R.id.tv_orders_shops_name));
        assertEquals("1", text(detail, R.id.tv_orders_shops_number));
        assertEquals("合计：¥20.00", text(detail, R.id.tv_total_price));
        RecyclerView trace = detail.findViewById(R.id.rv_order_logs);
        // The trace lists the newest status first.
        assertEquals(Arrays.asList("骑手已领取", "商户已出餐", "商户已接单"), rows(trace, R.id.tv_order_status));

        // Delivering asks for confirmation; after "确定" the detail closes and the backend marks
        // D203001 "Delivered".
        detail.findViewById(R.id.lin_deliver_home).performClick();
        awaitDialog("确认已将餐品当面送达顾客吗？");
        tapDialogButton("确定");
        Host.waitFor(detail::isFinishing);
        assertEquals("Delivered", backend.state.find("orders", "id", "D203001").get("status").getAsString());

        RecyclerView delivered = statusPage("Delivered");
        // #21 now joins the seed's delivered #24 and comes first.
        awaitRows(delivered, Arrays.asList("#21", "#24"));
        Activity again = openDetail(delivered, 0);
        assertEquals("#21 已送达", ((TitleRightBar) again.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        // The new trace entry is on top and names the rider.
        assertEquals("已送达", rows(again.findViewById(R.id.rv_order_logs), R.id.tv_order_status).get(0));
        assertEquals("张骑手", rows(again.findViewById(R.id.rv_order_logs), R.id.tv_order_name).get(0));
    }

    @Test
    public void aClaimTheBackendRefusesShowsItsMessageAndTheDetailStays() {
        logIn("rider02", "654321");
        RecyclerView waiting = statusPage("MealReady");
        awaitRows(waiting, Arrays.asList("#22"));
        Activity detail = openDetail(waiting, 0);
        // the sorting point chosen earlier (see the claim's test), and another rider's claim meanwhile
        UserSession.setTeamAddress(new Gson().fromJson(backend.state.find("teamAddresses", "teamId", "203"), CreateReceivingBean.class));
        // Another claim is simulated by changing the row directly, while holding the lock on
        // backend.state.
        synchronized (backend.state) {
            backend.state.find("orders", "id", "D203002").addProperty("status", "Picked");
        }
        detail.findViewById(R.id.lin_order_claim).performClick();
        // The backend's refusal message is shown as a toast, and the detail stays open.
        Host.waitFor(() -> "订单SO203002已领取, 请勿重复扫码".equals(Host.latestToast()));
        assertTrue(!detail.isFinishing());
    }

    /** The detail's terminal orders, as its popup shows them. */
    private static View terminalOrders(Activity detail) {
        // The popup is reached through the application's shadow, and it is laid out so that it has
        // a size before its views are checked.
        detail.findViewById(R.id.text_terminal).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(popup);
        return popup;
    }

    @Test
    @Config(shadows = ScanJobsTest.BackCamera.class)
    public void aDeliveredOrdersTerminalOrderIsTakenBackByScanningItsTerminalAndOpeningItsBox() throws Exception {
        // Grants the camera permission and registers one camera, so the capture screen can open a
        // camera under the BackCamera shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new CameraInfo());
        logIn("rider02", "654321");
        RecyclerView delivered = statusPage("Delivered");
        awaitRows(delivered, Arrays.asList("#24"));
        Activity detail = openDetail(delivered, 0);
        View popup = terminalOrders(detail);
        assertTrue(findText(popup, "城西路6号外卖柜") != null && findText(popup, "A柜03号") != null && findText(popup, "待取件") != null);
        findText(popup, "回收").performClick();
        Activity scan = Host.follow(CaptureActivity_.class);
        assertTrue(Host.texts(scan).contains("请扫描终端上的二维码进行回收"));
        // Connects the fake camera to the screen's preview view, so the codes shown next get
        // scanned.
        ScanJobsTest.previewOn(scan, R.id.capture_preview);
        // another terminal's code: asked for the right one, then the camera scans on
        ScanJobsTest.BackCamera.show("https://m.first-host.example/wxrider/remoteDeliver?siteCode=XS09");
        // A code from another terminal brings up a dialog; pressing tv_sure closes it, and
        // scanning goes on.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        ScanJobsTest.BackCamera.show("https://m.first-host.example/wxrider/remoteDeliver?siteCode=XS01");
        // The right terminal's code opens the box screen, and the backend records an openCount on
        // the terminal order.
        Activity box = Host.follow(OpenBoxResultActivity_.class);
        JsonObject terminal = backend.state.find("terminalOrders", "orderNo", "T203004");
        Host.waitFor(() -> terminal.has("openCount"));
        Host.settle();
        assertEquals("A柜03号", text(box, R.id.text_open_box_des));
        assertEquals("箱门已打开，请取出餐品并关好箱门", text(box, R.id.text_open_fail));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a tap soon after the last is ignored
        box.findViewById(R.id.text_btn_recovery).performClick();
        // Recovering closes both the box screen and the detail, and the terminal order becomes
        // "recovered".
        Host.waitFor(() -> box.isFinishing() && detail.isFinishing());
        assertEquals("recovered", terminal.get("orderStatus").getAsString());

        View again = terminalOrders(openDetail(statusPage("Delivered"), 0));
        assertTrue(findText(again, "已回收") != null);
        // After the recovery, the recovery button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.text_recovery).getVisibility());
    }

    @Test
    public void theHomesExceptionFiguresOpenTheirOrdersAndTheirDetails() {
        logIn("rider01", "123456");
        // Pairs each home figure's title with the one order that its list should show.
        String[][] lists = {{"打印机异常", "#13"}, {"商家出餐超时", "#12"}, {"领取后超时未交付", "#15"}, {"下单后超时未交付", "#15"}};
        for (String[] list : lists) {
            awaitHomeCount(list[0], "1");
            RecyclerView counts = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment2.class)
                    .getView().findViewById(R.id.rv_order_count);
            // Drains before the tap so earlier requests do not land on the new screen.
            Host.drain();
            Host.tap(counts, rows(counts, R.id.text_title).indexOf(list[0]));
            Activity screen = Host.follow(ExOrderListActivity_.class);
            // The instance started for ExOrderListActivity_ is an ExOrderListFragment, and its
            // list refreshes itself after opening.
            assertEquals(Arrays.asList(list[1]), loaded(((ExOrderListFragment) screen).refreshView.getRefreshableView()));
        }
        String[][] tabs = {{"加急", "#13"}, {"极端超时", "#15"}};
        for (String[] tab : tabs) {
            awaitHomeCount(tab[0], "1");
        }
        RecyclerView counts = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment2.class)
                .getView().findViewById(R.id.rv_order_count);
        Host.drain();
        Host.tap(counts, rows(counts, R.id.text_title).indexOf("加急"));
        ExOrderTabActivity exceptions = (ExOrderTabActivity) Host.follow(ExceptionOrderActivity_.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Tapping "加急" opens the exception tabs on page 1.
        assertEquals(1, exceptions.viewPager.getCurrentItem());
        // Page 1 checks tabs[0] (#13) and page 0 checks tabs[1] (#15), since 1 - page reverses the
        // index.
        for (int page = 1; page >= 0; page--) {
            exceptions.viewPager.setCurrentItem(page, false);
            Host.idle();
            RecyclerView list = ((OrderListFragment) exceptions.getSupportFragmentManager().getFragments().get(page))
                    .refreshView.getRefreshableView();
            awaitRows(list, Arrays.asList(tabs[1 - page][1]));
        }
        // The first row of page 0 is #15, still out for delivery.
        Activity detail = openDetail(((OrderListFragment) exceptions.getSupportFragmentManager().getFragments().get(0))
                .refreshView.getRefreshableView(), 0);
        assertEquals("#15 配送中", ((TitleRightBar) detail.findViewById(R.id.title_bar)).getTitleView().getText().toString());
    }

    @Test
    public void theManagementFeeScreenListsTheTeamsUnpaidShopsAndShowsTheShopsPayCode() throws Exception {
        logIn("rider02", "654321");
        // nothing in the app opens this screen; it is opened as its intent builder does
        Activity fee = Host.start(DeliveryManageFeeActivity_.intent(main).get());
        // Choosing a shop before a team only shows a toast.
        fee.findViewById(R.id.op_shop_name).performClick();
        assertEquals("请先选择配送队", Host.latestToast());
        fee.findViewById(R.id.ob_deliver).performClick();
        pickFirst();
        assertEquals("城西一队", ((OptionBar) fee.findViewById(R.id.ob_deliver)).getSubText());

        fee.findViewById(R.id.op_shop_name).performClick();
        // The shop list names each unpaid shop with its amount, and typing "饺子" narrows the list
        // to one shop.
        Intent shopSearch = Host.awaitStarted(SearchBizZoneStoreActivity_.class);
        Activity shops = Host.start(shopSearch);
        RecyclerView list = ((UnpayShopActivity) shops).refreshView.getRefreshableView();
        Host.waitFor(() -> rows(list, R.id.text_store).equals(Arrays.asList("西城面馆(50.00元)", "西城饺子馆(30.00元)")));
        ((TextView) shops.findViewById(R.id.edit_store)).setText("饺子");
        shops.findViewById(R.id.img_search).performClick();
        Host.waitFor(() -> rows(list, R.id.text_store).equals(Arrays.asList("西城饺子馆(30.00元)")));
        Host.tap(list, 0);
        // Passes the shop screen's result to the fee screen by hand. Its amount then shows, and so
        // does a QR image.
        shadowOf(fee).receiveResult(shopSearch, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        assertEquals("30.00元", text(fee, R.id.text_money));
        Host.waitFor(() -> fee.findViewById(R.id.lin_qr_code).getVisibility() == View.VISIBLE);
        assertTrue(((ImageView) fee.findViewById(R.id.img_qr_code)).getDrawable() != null);
    }

    @Test
    public void anUnrecognizedVehicleIsFoundByItsNumberAndBoundAsTheRidersVehicle() {
        logIn("rider02", "654321");
        // as the home's vehicle unbinding opens the scan for a vehicle's binding code
        Activity scan = Host.start(CaptureActivity_.intent(main).setType(7).get());
        // "text_unrecognized" leads to the vehicle search, which first lists two plates.
        scan.findViewById(R.id.text_unrecognized).performClick();
        Activity search = Host.follow(SearchGPSActivity_.class);
        RecyclerView list = ((PullToRefreshRecyclerView) search.findViewById(R.id.swipe_refresh_layout)).getRefreshableView();
        Host.waitFor(() -> rows(list, R.id.text_select_address).equals(Arrays.asList("沪A·X5678", "沪A·X6789")));
        ((TextView) search.findViewById(R.id.edit_car_gps)).setText("x67");
        // "x67" finds "沪A·X6789", so the search ignores case.
        search.findViewById(R.id.text_search).performClick();
        assertEquals(Arrays.asList("沪A·X6789"), rows(list, R.id.text_select_address));
        // Confirming with no plate selected only shows a toast.
        search.findViewById(R.id.text_sure).performClick();
        assertEquals("请选择车牌号", Host.latestToast());

        // Selecting the row and confirming binds that plate to user 1002 in the backend.
        Host.tap(list, 0);
        search.findViewById(R.id.text_sure).performClick();
        Host.waitFor(search::isFinishing);
        assertEquals("绑定成功", Host.latestToast());
        assertEquals("沪A·X6789", backend.state.find("vehicleBindings", "userId", "1002").get("vehicleNo").getAsString());
    }

    @Test
    public void aDateRangeOfTheTripRecordsIsAtMostSixtyDays() {
        logIn("rider02", "654321");
        mainTab(4);
        main.findViewById(R.id.op_task_log).performClick();
        Activity trips = Host.follow(TripRecordListActivity_.class);
        trips.findViewById(R.id.text_select_time).performClick();
        Intent pick = Host.awaitStarted(RangeTimeActivity_.class);
        Activity range = Host.start(pick);
        CalendarView calendar = range.findViewById(R.id.calendarView);
        LocalDate today = LocalDate.now();
        // A range of 61 days back to today is refused with a toast, and the screen stays open.
        calendar.selectDay(day(today.minusDays(61)));
        calendar.selectDay(day(today));
        findText(range.findViewById(R.id.title_bar), "确定").performClick();
        assertEquals("最长选60天", Host.latestToast());
        assertTrue(!range.isFinishing());

        // 60 days is accepted. The screen finishes and returns both ends as ISO dates.
        calendar.selectDay(day(today.minusDays(60)));
        calendar.selectDay(day(today));
        assertEquals("已选择" + today.minusDays(60) + " 至 " + today, text(range, R.id.text_range_time));
        findText(range.findViewById(R.id.title_bar), "确定").performClick();
        assertTrue(range.isFinishing());
        assertEquals(today.minusDays(60).toString(), shadowOf(range).getResultIntent().getStringExtra("startTime"));
        assertEquals(today.toString(), shadowOf(range).getResultIntent().getStringExtra("endTime"));
    }

    /**
     * The month is set one-based from getMonthValue, unlike the wheel picker's setMonth.
     */
    private static com.haibin.calendarview.Calendar day(LocalDate date) {
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(date.getYear());
        day.setMonth(date.getMonthValue());
        day.setDay(date.getDayOfMonth());
        return day;
    }

    @Test
    public void theClaimScansInputFindsAnOrderByThePhonesLastDigitsAndClaimsIt() {
        logIn("rider02", "654321");
        // Sets the sorting point directly, since a claim needs one, as the earlier claim test
        // shows.
        UserSession.setTeamAddress(new Gson().fromJson(backend.state.find("teamAddresses", "teamId", "203"), CreateReceivingBean.class));
        statusPage("MealReady");
        main.findViewById(R.id.img_btn_claim_scanning).performClick();
        Activity scan = Host.follow(CaptureActivity_.class);
        scan.findViewById(R.id.text_input).performClick();
        Activity input = Host.follow(InputCodeActivity_.class);
        input.findViewById(R.id.img_order_search).performClick();
        // Searching with an empty field only shows a toast.
        assertEquals("请输入搜索内容", Host.latestToast());

        ((TextView) input.findViewById(R.id.edit_mobile)).setText("0022");
        input.findViewById(R.id.img_order_search).performClick();
        awaitDialog("确定领取该订单吗？");
        tapDialogButton("确定");
        Host.waitFor(input::isFinishing);
        assertEquals("领取成功", Host.latestToast());
        // The backend row is checked as well as the toast, so the claim really reached the
        // backend.
        assertEquals("Picked", backend.state.find("orders", "id", "D203002").get("status").getAsString());
    }

    @Test
    public void theDeliveryScansSearchFindsAnOrderToDeliverByThePhonesLastDigits() {
        logIn("rider02", "654321");
        statusPage("Picked");
        main.findViewById(R.id.img_btn_meal_scanning).performClick();
        OrderActivity scanning = (OrderActivity) Host.follow(OrderScanningActivity_.class);
        ((ViewPager) scanning.findViewById(R.id.vp_tab_page)).setCurrentItem(2, false);
        Host.idle();
        View search = fragment(scanning.getSupportFragmentManager().getFragments(), OrderSearchFragment.class).getView();
        ((TextView) search.findViewById(R.id.edit_mobile)).setText("0021");
        search.findViewById(R.id.img_order_search).performClick();
        RecyclerView list = ((PullToRefreshRecyclerView) search.findViewById(R.id.swipe_refresh_layout)).getRefreshableView();
        // "0021" finds #21, and a dialog naming its shop follows.
        awaitRows(list, Arrays.asList("#21"));
        awaitDialog("商户：西城面馆");
    }
}
