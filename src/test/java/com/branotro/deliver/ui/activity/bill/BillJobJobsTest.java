/*
 * Drives the 现场运营 screens as the operator account: the bill tabs and their paging, adding,
 * editing, submitting and abandoning bills with cost items, assets and photos, and adding,
 * editing, submitting and cancelling salary jobs. operations() logs in and opens the screen from
 * the single manage entry. Most tests then open either the bill list or the job list and move
 * through it with the helpers. tab() selects a pager page and waits until its list has loaded the
 * expected number of rows. pick() drives the wheel dialogs, and followForResult() or a manual
 * receiveResult() hands a started screen's result back to its caller. Backend rows are read and
 * seeded through backend.state, so assertions check what the server stored as well as what the
 * screens show.
 */
package com.branotro.deliver.ui.activity.bill;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.aigestudio.wheelpicker.WheelPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.WatchPhotoActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.job.AddJobActivity_;
import com.branotro.deliver.ui.activity.job.JobActivity_;
import com.branotro.deliver.ui.activity.job.JobDetailsActivity_;
import com.branotro.deliver.ui.activity.job.SearchMerchantActivity_;
import com.branotro.deliver.ui.bean.BillBean;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import backend.BackendServer;
import host.BackendSession;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill and job jobs (area 7), reached from the manage menu's 现场运营 entry. */
@RunWith(RobolectricTestRunner.class)
public class BillJobJobsTest extends BackendSession {

    /**
     * Set by newBill and by the draft-editing test; this is the bill list that receives the result
     * of AddBillActivity_.
     */
    private FragmentActivity bills;
    /**
     * The intent newBill's add screen was started with; it is passed back in receiveResult so the
     * bill list matches the result to its request.
     */
    private Intent adding;

    /** Logs in as the team's operator and opens 现场运营 from the manage menu. */
    private Activity operations() {
        Host.login("ops01", "135790");
        FragmentActivity main = (FragmentActivity) Host.follow(MainActivity_.class);
        RecyclerView menu = null;
        // If more than one ManageFragmentBinding is present, the last one wins; a missing one
        // leaves menu null and fails at the wait below.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ManageFragmentBinding) {
                menu = fragment.getView().findViewById(R.id.rv_manage);
            }
        }
        // An effectively final copy, so the lambda can capture it.
        RecyclerView manage = menu;
        // The operator has exactly one module, 现场运营.
        Host.waitFor(() -> manage.getAdapter().getItemCount() == 1);
        assertEquals("现场运营", rows(manage, R.id.text_manage).get(0));
        Host.drain();
        Host.tap(manage, 0);
        return Host.follow(BillManageActivity_.class);
    }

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

    /**
     * Exact specs of 1080×5000 make every row that fits get bound and placed, which row() and
     * rows() depend on to find children by position.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** Starts the screen the activity asked to start for a result, runs the user's steps, and hands its result back. */
    private static void followForResult(Activity caller, Class<? extends Activity> screen, Consumer<Activity> steps) {
        // The screen is started by hand from the awaited intent. The steps run, and once the
        // screen is finishing, its result code and intent go back to the caller as a reply to that
        // same intent. Steps that never finish the screen leave the wait unresolved.
        Intent intent = Host.awaitStarted(screen);
        Activity started = Host.start(intent);
        steps.accept(started);
        Host.waitFor(started::isFinishing);
        shadowOf(caller).receiveResult(intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        Host.idle();
    }

    /** The list's row at the position, as shown now. */
    private static View row(RecyclerView list, int position) {
        layout(list);
        // findViewByPosition returns null for a row that is not laid out, hence the layout call
        // just before.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on a view inside a list's row (the lists take their rows' button taps from touches). */
    private static void tapIn(RecyclerView list, int position, int viewId) {
        // A performClick on the inner view would skip the list's own touch handling, so a real tap
        // is synthesised at the target's centre.
        View target = row(list, position).findViewById(viewId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        // Event coordinates start on screen and are then shifted into the list's own space. For a
        // 200×80 target at (300, 900) in a list at (0, 100), the tap is built at (400, 940) and
        // dispatched at (400, 840).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN at now and UP 50 ms later, both at the same point, which reads as a tap rather
            // than a drag.
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
        Host.idle();
    }

    /** The list of the tab shown at the position, once it has loaded. */
    private static RecyclerView tab(FragmentActivity screen, int position, int rows) {
        ViewPager pager = screen.findViewById(R.id.vp_tab_page);
        // false skips the smooth scroll, so the page switches at once.
        pager.setCurrentItem(position, false);
        Host.idle();
        // instantiateItem is used to reach the page fragment at this position, which must be a
        // PagedListFragment.
        PagedListFragment<?> page = (PagedListFragment<?>) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = page.refreshView.getRefreshableView();
        // The list counts as ready only when the adapter holds exactly the expected rows and no
        // refresh is running; a stale refresh could otherwise replace the data after the check.
        Host.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows
                && !page.refreshView.isRefreshing());
        return list;
    }

    /** Waits for the picker that the action opens, turns its wheel to the position and confirms. */
    private static void pick(Runnable open, int position) {
        // The current dialog is remembered so the wait below holds until a new one is shown, and
        // not an earlier picker that is still open.
        Dialog before = ShadowDialog.getLatestDialog();
        open.run();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.wheel_picker_0)).setSelectedItemPosition(position);
        picker.findViewById(R.id.btn_ok).performClick();
        Host.idle();
    }

    private static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
        Host.idle();
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // OptionBar values are read from its sub text; every other id must be a TextView.
        return view instanceof OptionBar ? ((OptionBar) view).getSubText() : ((TextView) view).getText().toString();
    }

    /** A photo as the camera would leave it: a large JPEG. */
    private static String photo(String name) throws Exception {
        // At 2400×1800 and JPEG quality 100 the file is large, so the upload path has real
        // compression to do; the bill test checks the result stays at or under 1280 px wide and 95
        // KB.
        Bitmap bitmap = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 220, 240));
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(1200, 900, 600, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /** Taps the button with the text in the dialog shown last. */
    private static void press(String button) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the query, ignoring case, so the loop
        // clicks only views whose text is exactly the button label.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (button.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        Host.idle();
    }

    /** Fills the job form: a team, the day, the rider searched by name, the item, the amount and the reason. */
    private static void fillJob(Activity edit, String money) {
        // Team and day both take the first wheel entry.
        pick(() -> edit.findViewById(R.id.op_team).performClick(), 0);
        pick(() -> edit.findViewById(R.id.op_time).performClick(), 0);
        edit.findViewById(R.id.op_name).performClick();
        followForResult(edit, SearchMerchantActivity_.class, search -> {
            RecyclerView users = ((SearchMerchantActivity_) search).refreshView.getRefreshableView();
            // The user search starts with two users; typing the query and searching narrows it to
            // one, rider01, whose row is then tapped to return it.
            Host.waitFor(() -> ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().size() == 2);
            type(search.getWindow().getDecorView(), R.id.edit_merchant, "张");
            search.findViewById(R.id.img_search).performClick();
            Host.waitFor(() -> ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().size() == 1);
            assertEquals("rider01", rows(users, R.id.text_user_name).get(0));
            Host.tap(users, 0);
        });
        pick(() -> edit.findViewById(R.id.op_project).performClick(), 0);
        type(edit.getWindow().getDecorView(), R.id.edit_money, money);
        type(edit.getWindow().getDecorView(), R.id.edit_reason, "午高峰加单");
    }

    /** Opens 费用单 from 现场运营, taps 新增 and fills the bill's title, team (城东一队) and day (yesterday). */
    private Activity newBill(String title) {
        operations().findViewById(R.id.op_fee).performClick();
        bills = (FragmentActivity) Host.follow(BillActivity_.class);
        ((TitleRightBar) bills.findViewById(R.id.title_bar)).getRightTitleView().performClick();
        adding = Host.awaitStarted(AddBillActivity_.class);
        // The add screen is started by hand, so tests must later deliver its result to bills
        // themselves.
        Activity add = Host.start(adding);
        type(add.getWindow().getDecorView(), R.id.et_title, title);
        pick(() -> add.findViewById(R.id.op_team).performClick(), 0);
        pick(() -> add.findViewById(R.id.op_time).performClick(), 1);
        return add;
    }

    /** Fills a cost item of 办公费用 (which has no third level) and 其它, with its quantity, unit, price and remark. */
    private static void otherCost(RecyclerView items, int position, String quantity, String price) {
        // Each lookup goes through row() again, because each pick can rebind the row's views.
        pick(() -> row(items, position).findViewById(R.id.op_category2).performClick(), 1);
        pick(() -> row(items, position).findViewById(R.id.op_category_type).performClick(), 2);
        type(row(items, position), R.id.edit_count, quantity);
        type(row(items, position), R.id.edit_unit, "件");
        type(row(items, position), R.id.edit_unitPrice, price);
        type(row(items, position), R.id.ed_remarks, "站点用品");
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Taps the photo grid's add cell and hands the picker's photo in, as the gallery would. */
    private static void addPhoto(RecyclerView items, String name) throws Exception {
        // Cell 0 of the photo grid in the first cost item is the add cell. The photo is then
        // delivered to GalleryFinal as if the user had picked it.
        row(((RecyclerView) row(items, 0).findViewById(R.id.rv_detail_map)), 0).performClick();
        GalleryFinal.deliverResult(Collections.singletonList(new PhotoInfo(photo(name))));
    }

    private static int photos(RecyclerView items) {
        // One cell of the grid is the add cell, so 2 cells mean 1 photo.
        return ((RecyclerView) row(items, 0).findViewById(R.id.rv_detail_map)).getAdapter().getItemCount() - 1;
    }

    @Test
    public void billTabsListTheTeamsBillsByState() {
        operations().findViewById(R.id.op_fee).performClick();
        FragmentActivity list = (FragmentActivity) Host.follow(BillActivity_.class);
        TextView badge = list.findViewById(R.id.tv_count);
        Host.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows 1 with the fixture's bills.
        assertEquals("1", badge.getText().toString());
        tab(list, 0, 0);
        // Tab 4 holds one bill and tab 3 holds one; tab 0 starts empty.
        RecyclerView refused = tab(list, 4, 1);
        assertEquals("打印纸采购", rows(refused, R.id.text_bill_title).get(0));
        assertEquals("单据总额: ￥100.00", rows(refused, R.id.text_bill_money).get(0));
        assertEquals("雨衣采购", rows(tab(list, 3, 1), R.id.text_bill_title).get(0));
    }

    @Test
    public void theDraftsLoadTheirNextPageWhenPulledUp() {
        // Seventeen drafts are added as copies of bill 3 with ids 101–117 and minutes 01–17 in
        // createTime, so 草稿17 is the newest.
        for (int i = 1; i <= 17; i++) {
            JsonObject bill = backend.state.find("financeCosts", "id", "3").deepCopy();
            bill.addProperty("id", 100 + i);
            bill.addProperty("name", "草稿" + i);
            bill.addProperty("status", "Draft");
            // %02d pads the minute, so i = 7 gives 10:07:00 and the strings sort the same way as
            // the numbers.
            bill.addProperty("createTime", String.format("2026-01-01 10:%02d:00", i));
            backend.state.table("financeCosts").add(bill);
        }
        operations().findViewById(R.id.op_fee).performClick();
        FragmentActivity list = (FragmentActivity) Host.follow(BillActivity_.class);
        // The first page holds 15 of the 17 drafts, newest first.
        RecyclerView drafts = tab(list, 0, 15);
        assertEquals("草稿17", rows(drafts, R.id.text_bill_title).get(0));
        // The list's parent is the view that handles the pull, so the swipe from y 4000 up to 1000
        // is dispatched there.
        View pull = (View) drafts.getParent();
        layout(pull);
        long now = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 4000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 1000, 0));
        // The next page brings the remaining two, and the oldest, 草稿1, ends up at index 16.
        Host.waitFor(() -> ((BaseQuickAdapter<?, ?>) drafts.getAdapter()).getData().size() == 17);
        assertEquals("草稿1", ((BillBean) ((BaseQuickAdapter<?, ?>) drafts.getAdapter()).getData().get(16)).getName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo's real pixels, compressed for real
    public void aBillAddedWithItsPhotoIsSavedAndItsDetailsShowItAndOpenIt() throws Exception {
        grantStorage();
        Activity add = newBill("电动车换胎");
        RecyclerView items = add.findViewById(R.id.rv_cost_details);
        // Choosing category2 entry 0 reveals category3, which has to be visible before it can be
        // picked.
        pick(() -> row(items, 0).findViewById(R.id.op_category2).performClick(), 0);
        Host.waitFor(() -> row(items, 0).findViewById(R.id.op_category3).getVisibility() == View.VISIBLE);
        pick(() -> row(items, 0).findViewById(R.id.op_category3).performClick(), 0);
        pick(() -> row(items, 0).findViewById(R.id.op_category_type).performClick(), 0);
        row(items, 0).findViewById(R.id.op_fixed_assets).performClick();
        followForResult(add, SearchFixedAssetsActivity_.class, found -> {
            type(found.getWindow().getDecorView(), R.id.edit_search, "电动车");
            found.findViewById(R.id.img_search).performClick();
            // Searching the text finds the asset 电动车01, and saving returns it to the cost item.
            Host.waitFor(() -> "电动车01".equals(text(found.getWindow().getDecorView(), R.id.text_asset_name)));
            found.findViewById(R.id.text_save_draft).performClick();
        });
        View item = row(items, 0);
        assertEquals("交通工具/电动车/两轮电动车", text(item, R.id.op_asset_type));
        type(item, R.id.edit_count, "2");
        type(item, R.id.edit_unit, "条");
        // 2 × 150.5 gives the 301.00 that is checked as the bill total later.
        type(item, R.id.edit_unitPrice, "150.5");
        type(item, R.id.ed_remarks, "前后轮胎更换");
        addPhoto(items, "tyre.jpg");
        Host.waitFor(() -> photos(items) == 1);
        // The fixture stores each upload as base64 data; it is decoded here to measure what the
        // app actually sent.
        byte[] uploaded = Base64.getDecoder().decode(backend.state.table("uploads").get(0).getAsJsonObject().get("data").getAsString());
        Bitmap compressed = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The limits are 1280 px wide and 95 × 1024 = 97280 bytes.
        assertTrue(compressed.getWidth() <= 1280 && uploaded.length <= 95 * 1024);

        add.findViewById(R.id.text_save_draft).performClick();
        Host.waitFor(add::isFinishing);
        // The add screen was started by hand, so its result is delivered to the bill list manually
        // with the stored intent.
        shadowOf(bills).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView drafts = tab(bills, 0, 1);
        assertEquals("电动车换胎", rows(drafts, R.id.text_bill_title).get(0));
        assertEquals("单据总额: ￥301.00", rows(drafts, R.id.text_bill_money).get(0));
        tapIn(drafts, 0, R.id.lin_bill_submit);
        Host.waitFor(() -> "提交成功".equals(Host.latestToast()));
        // After the submit, tab 2 holds two bills, and the details of row 0 are expected to be the
        // new one.
        tapIn(tab(bills, 2, 2), 0, R.id.lin_bill_details);
        Activity details = Host.follow(BillDetailsActivity_.class);
        RecyclerView shown = details.findViewById(R.id.rv_bill_logs);
        Host.waitFor(() -> shown.getAdapter().getItemCount() == 1);
        View cost = row(shown, 0);
        assertEquals("待处理", text(details.getWindow().getDecorView(), R.id.text_status));
        assertEquals("￥301.00", text(details.getWindow().getDecorView(), R.id.tv_bill_total));
        assertEquals("维修费", text(cost, R.id.tv_third_category));
        assertEquals("电动车01", text(cost, R.id.tv_asset_name));
        // The subtotal is shown as the total, then the unit price and the quantity.
        assertEquals("301.00 (单价150.50元*数量2)", text(cost, R.id.tv_subtotal_price));
        assertEquals("前后轮胎更换", text(cost, R.id.tv_remarks));
        RecyclerView photos = cost.findViewById(R.id.rv_detail_map);
        // The details grid holds two cells for the single uploaded photo, and the first cell opens
        // it.
        assertEquals(2, photos.getAdapter().getItemCount());
        row(photos, 0).findViewById(R.id.rl_add_img).performClick();
        Activity photo = Host.follow(WatchPhotoActivity_.class);
        // The viewer is handed exactly the uploaded photo's URL.
        assertArrayEquals(new String[]{backend.state.table("uploads").get(0).getAsJsonObject().get("url").getAsString()},
                photo.getIntent().getStringArrayExtra("watch_photo"));
        assertEquals(1, ((ViewGroup) photo.findViewById(R.id.watch_photo)).getChildCount());
    }

    @Test
    public void theTotalSumsEachItemsPriceTimesQuantity() {
        Activity add = newBill("站点用品");
        RecyclerView items = add.findViewById(R.id.rv_cost_details);
        ((TitleRightBar) add.findViewById(R.id.op_title)).getRightTitleView().performClick();
        Host.idle();
        otherCost(items, 0, "2", "150.5");
        otherCost(items, 1, "3", "12");
        // 2 × 150.5 + 3 × 12 = 301 + 36 = 337.00.
        assertEquals("337.00", text(add.getWindow().getDecorView(), R.id.tv_cost_total));
        // a number pasted into a price that has its point already is refused
        ((TextView) row(items, 0).findViewById(R.id.edit_unitPrice)).getEditableText().insert(0, "1.2");
        assertEquals("337.00", text(add.getWindow().getDecorView(), R.id.tv_cost_total));
        // Deleting item 0 leaves only 3 × 12 = 36.00.
        row(items, 0).findViewById(R.id.tv_delete).performClick();
        Host.idle();
        assertEquals("36.00", text(add.getWindow().getDecorView(), R.id.tv_cost_total));
    }

    @Test
    public void aBillWithoutItsCategoryOrPriceIsRefused() {
        Activity add = newBill("站点用品");
        RecyclerView items = add.findViewById(R.id.rv_cost_details);
        // The empty form is refused at the first check, the missing category2 of item 1.
        add.findViewById(R.id.text_save_draft).performClick();
        assertEquals("费用项1中的二级类别不能为空", Host.latestToast());
        // An empty price fails the 1–10000 range check.
        otherCost(items, 0, "2", "");
        add.findViewById(R.id.text_save_draft).performClick();
        assertEquals("费用项1中的单价为1-10000", Host.latestToast());
        // The fixture's three bills remain, so nothing was saved.
        assertEquals(3, backend.state.table("financeCosts").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoWhoseUploadFailsIsNotAddedAndTheBillNeedsOne() throws Exception {
        grantStorage();
        Activity add = newBill("站点用品");
        RecyclerView items = add.findViewById(R.id.rv_cost_details);
        otherCost(items, 0, "2", "15");
        // The backend is stopped before the photo is added, so its upload fails.
        backend.stop();
        addPhoto(items, "receipt.jpg");
        String failed = RuntimeEnvironment.getApplication().getString(R.string.hint_http_error_other);
        // The error toast begins with the app's generic HTTP error text.
        Host.waitFor(() -> Host.latestToast() != null && Host.latestToast().startsWith(failed));
        assertEquals(0, photos(items));
        // The field is reassigned so that the later state check reads the restarted server.
        backend = BackendServer.start();
        add.findViewById(R.id.text_save_draft).performClick();
        assertEquals("费用项1中的图片最少上传1张", Host.latestToast());
        assertEquals(3, backend.state.table("financeCosts").size());
    }

    @Test
    public void anAssetOfAnotherZoneIsNotFound() {
        Activity add = newBill("电动车换胎");
        RecyclerView items = add.findViewById(R.id.rv_cost_details);
        pick(() -> row(items, 0).findViewById(R.id.op_category_type).performClick(), 0);
        row(items, 0).findViewById(R.id.op_fixed_assets).performClick();
        Activity search = Host.follow(SearchFixedAssetsActivity_.class);
        // 电动车02 exists only in another zone, so the search reports it as not found.
        type(search.getWindow().getDecorView(), R.id.edit_search, "电动车02");
        search.findViewById(R.id.img_search).performClick();
        Host.waitFor(() -> "未找到该固定资产".equals(Host.latestToast()));
        // Saving with no asset found keeps the search screen open and its name field empty.
        search.findViewById(R.id.text_save_draft).performClick();
        assertEquals("", text(search.getWindow().getDecorView(), R.id.text_asset_name));
        assertFalse(search.isFinishing());
    }

    @Test
    public void aDraftEditedIsSavedAndARefusedBillAbandonedMovesToItsTab() {
        // Bill 1 is copied as draft 4. The copy itself is the object added to the table, so the
        // check on quantity below reads the stored row.
        JsonObject draft = backend.state.find("financeCosts", "id", "1").deepCopy();
        draft.addProperty("id", 4);
        draft.addProperty("status", "Draft");
        backend.state.table("financeCosts").add(draft);
        operations().findViewById(R.id.op_fee).performClick();
        bills = (FragmentActivity) Host.follow(BillActivity_.class);
        RecyclerView drafts = tab(bills, 0, 1);
        tapIn(drafts, 0, R.id.lin_bill_edit);
        followForResult(bills, AddBillActivity_.class, edit -> {
            RecyclerView items = edit.findViewById(R.id.rv_cost_details);
            Host.waitFor(() -> items.getAdapter().getItemCount() == 1);
            // The draft opens with one item and a total of 120.00; setting the quantity to 6 gives
            // 720.00.
            assertEquals("120.00", text(edit.getWindow().getDecorView(), R.id.tv_cost_total));
            type(row(items, 0), R.id.edit_count, "6");
            edit.findViewById(R.id.text_save_draft).performClick();
        });
        Host.waitFor(() -> rows(drafts, R.id.text_bill_money).contains("单据总额: ￥720.00"));
        assertEquals(6, draft.getAsJsonArray("finCostItems").get(0).getAsJsonObject().get("quantity").getAsInt());

        TextView badge = bills.findViewById(R.id.tv_count);
        // Tab 4 holds the refused bill 2. Abandoning it needs the confirm dialog's positive
        // button, and the bill then moves to tab 1 while the badge hides.
        tapIn(tab(bills, 4, 1), 0, R.id.lin_bill_invalid);
        press(RuntimeEnvironment.getApplication().getString(R.string.positive));
        Host.waitFor(() -> "废弃成功".equals(Host.latestToast()));
        assertEquals("Abandon", backend.state.find("financeCosts", "id", "2").get("status").getAsString());
        Host.waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals("打印纸采购", rows(tab(bills, 1, 1), R.id.text_bill_title).get(0));
    }

    @Test
    public void aJobAddedWithTheRiderSearchedIsEditedAndItsDetailsShowTheChange() {
        operations().findViewById(R.id.op_salary).performClick();
        FragmentActivity jobs = (FragmentActivity) Host.follow(JobActivity_.class);
        TextView badge = jobs.findViewById(R.id.tv_count);
        Host.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        tab(jobs, 0, 0);
        ((TitleRightBar) jobs.findViewById(R.id.title_bar)).getRightTitleView().performClick();
        followForResult(jobs, AddJobActivity_.class, add -> {
            // The amount 88.8 is shown as ￥88.80.
            fillJob(add, "88.8");
            add.findViewById(R.id.text_save_draft).performClick();
        });
        RecyclerView drafts = tab(jobs, 0, 1);
        assertEquals("异动金额: ￥88.80", rows(drafts, R.id.text_job_money).get(0));

        tapIn(drafts, 0, R.id.lin_bill_edit);
        // Opening the draft for edit keeps the rider picked earlier; only the amount changes, to
        // 120, and the draft list still holds a single job.
        followForResult(jobs, AddJobActivity_.class, edit -> {
            assertEquals("张骑手", text(edit.getWindow().getDecorView(), R.id.op_name));
            type(edit.getWindow().getDecorView(), R.id.edit_money, "120");
            edit.findViewById(R.id.text_save_draft).performClick();
        });
        Host.waitFor(() -> rows(drafts, R.id.text_job_money).contains("异动金额: ￥120.00"));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) drafts.getAdapter()).getData().size());

        tapIn(drafts, 0, R.id.lin_bill_submit);
        // Submitting a job asks for confirmation with the sure button, whereas abandoning uses
        // positive.
        press(RuntimeEnvironment.getApplication().getString(R.string.sure));
        Host.waitFor(() -> "提交成功".equals(Host.latestToast()));
        tapIn(tab(jobs, 2, 1), 0, R.id.lin_bill_details);
        View details = Host.follow(JobDetailsActivity_.class).getWindow().getDecorView();
        Host.waitFor(() -> "张骑手".equals(text(details, R.id.tv_job_name)));
        assertEquals("待处理", text(details, R.id.text_status));
        assertEquals("奖励", text(details, R.id.tv_job_project));
        assertEquals("￥120.00", text(details, R.id.tv_job_money));
        // The details show the business area of the team picked at index 0.
        assertEquals("城东商圈", text(details, R.id.tv_job_business));
    }

    @Test
    public void aRefusedJobCancelledMovesToTheCancelledTab() {
        operations().findViewById(R.id.op_salary).performClick();
        FragmentActivity jobs = (FragmentActivity) Host.follow(JobActivity_.class);
        TextView badge = jobs.findViewById(R.id.tv_count);
        Host.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Tab 4 holds the refused job 2; after cancelling it, the job's status is Cancel and it
        // shows in tab 1 with its negative amount.
        tapIn(tab(jobs, 4, 1), 0, R.id.lin_bill_invalid);
        press(RuntimeEnvironment.getApplication().getString(R.string.positive));
        Host.waitFor(() -> "废弃成功".equals(Host.latestToast()));
        assertEquals("Cancel", backend.state.find("salaryAdjusts", "id", "2").get("status").getAsString());
        Host.waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals("异动金额: ￥-20.00", rows(tab(jobs, 1, 1), R.id.text_job_money).get(0));
    }
}
