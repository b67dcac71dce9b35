/*
 * Robolectric tests that drive the manager's management screens (teams, contract shops, the
 * merchant and its members) and a new rider's identity and job-contract screens, checking what
 * each screen shows and which rows end up in the inherited `backend.state` tables. Most tests
 * start with `manage()`, which logs in, opens the manage tab and taps a menu entry by its label.
 * Static helpers then act on the opened screens. `RecyclerView`s are laid out at a fixed large
 * size before rows are read or tapped, because view holders exist only for laid-out rows. Results
 * between screens are handed over by hand with `returnResult`. `rightTitle` moves the clock
 * forward before every save tap so repeated saves are not dropped.
 */
package com.branotro.deliver.ui.activity.manage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.manage.team.DeliverTeamActivity_;
import com.branotro.deliver.ui.activity.manage.team.TeamManageActivity_;
import com.branotro.deliver.ui.activity.webView.TeamDeliveryManagerWebActivity_;
import com.google.gson.JsonObject;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import host.BackendSession;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The management jobs (area 9): teams, contracts, merchant members, the rider's identity and job contract. */
@RunWith(RobolectricTestRunner.class)
public class ManagementJobsTest extends BackendSession {

    /**
     * Runs before each test and grants both storage permissions to the Robolectric application, so
     * the logo tests, which write a JPEG into the cache directory and pick it, see them granted.
     */
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs the manager in and taps the manage tab's entry; returns the screen it opens. */
    private static Activity manage(String entry, Class<? extends Activity> screen) {
        // Every test that goes through `manage()` logs in as this seeded manager account.
        Host.login("manager01", "888888");
        // The cast assumes the screen reached from `MainActivity_` is the tabbed home; any other
        // class fails here with a `ClassCastException`.
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        // The condition is a non-zero team id in `UserSession`, so the manage tab, the third child
        // of the indicator, is clicked only after a team is known.
        Host.waitFor(() -> UserSession.getTeamId() != 0);
        ((android.view.ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(2).performClick();
        // Lets the work queued by the tab click run before the attached fragments are searched.
        Host.idle();
        // Stays null if no `ManageFragmentBinding` fragment is attached, and `texts()` then throws
        // a `NullPointerException` inside `layout()`.
        RecyclerView menu = null;
        // If several fragments match, the last one's `rv_manage` is kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ManageFragmentBinding) {
                menu = fragment.getView().findViewById(R.id.rv_manage);
            }
        }
        // Labels come in child order of the laid-out rows. `indexOf` gives the right adapter
        // position only while every entry fits in the 8000-pixel layout.
        List<String> entries = texts(menu, R.id.text_manage);
        Host.drain();
        // A label that is not in the menu gives -1 here. If "签约管理" were the third label, position
        // 2 would be tapped.
        Host.tap(menu, entries.indexOf(entry));
        return Host.follow(screen);
    }

    /**
     * Measures at exactly 1080 by 8000 pixels and lays out at that size. A `RecyclerView` with no
     * size binds no rows, so child views and `findViewHolderForAdapterPosition` results exist only
     * after this call.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /**
     * Lays the list out itself and returns the text of each row's view with this id. A row lacking
     * the view, or whose view is not `VISIBLE`, is skipped, so the result can be shorter than the
     * item count. For example, three members yield only two `tv_update` labels.
     */
    private static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        // `getChildCount` counts laid-out children, not adapter items, so rows beyond 8000 pixels
        // are not read.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** A tap on a view inside a list's row. */
    private static void tapIn(RecyclerView list, int position, int id) {
        // Lays out first so the holder lookup can succeed; a position that is not laid out gives
        // null and a `NullPointerException`.
        layout(list);
        // `performClick` goes straight to the view's click listener and skips the list's touch
        // handling, unlike `touch()`.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        Host.idle();
    }

    /** A finger's tap on a view shown in a list's row: the event reaches the list at the view's place on the screen. */
    private static void touch(RecyclerView list, View target) {
        // Both arrays receive x and y screen coordinates. The target's centre is taken in screen
        // space and then made relative to the list.
        int[] origin = new int[2];
        int[] at = new int[2];
        list.getLocationOnScreen(origin);
        target.getLocationOnScreen(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        // Both events share this down time; the `ACTION_UP` event is stamped 50 ms later, so the
        // pair reads as a short tap.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            // Subtracting the list's screen origin turns screen coordinates into the list's own. A
            // list at (0,100) and a 1080×200 target at (0,300) give screen point (540,400) and
            // event point (540,300).
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
        Host.idle();
    }

    /**
     * Checks the adapter for null first, since it may be attached only after data arrives. The
     * count must match exactly.
     */
    private static void waitRows(RecyclerView list, int count) {
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /**
     * Clicks a view found anywhere in the activity, then lets the queued work run.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    /**
     * Looks only at the top-level fragments of the activity's support fragment manager and returns
     * the first instance of the type; subclasses match too. A test that only calls this uses the
     * `AssertionError` as its check that the dialog is showing.
     */
    private static <T extends DialogFragment> T dialog(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // The message carries the simple class name, which shows which dialog was not found.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Hands the result the callee finished with to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        // The callee must already be finishing. Its own intent stands in as the request when the
        // shadow delivers its result code and data to the caller.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        Host.idle();
    }

    /** Taps the title bar's right text, a while after the last tap (the screens ignore taps closer than a second). */
    private static void rightTitle(Activity activity) {
        // Two seconds is more than the one-second gap the screens require, and each call advances
        // again, so back-to-back saves in a test are all handled.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        ((com.branotro.deliver.ui.view.widget.TitleRightBar) activity.findViewById(R.id.title_bar)).getRightTitleView().performClick();
        Host.idle();
    }

    /** A photo the picker hands back: a real picture file. */
    private static PhotoInfo photo() throws Exception {
        // Uses a fixed file name, so each call overwrites the same 200×200 JPEG written at quality
        // 90.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new PhotoInfo(file.getPath());
    }

    /** The logo row shows a picture (with its delete mark) once the upload's answer is in. */
    private static boolean logoShown(RecyclerView form) {
        // Lays the form out first, then reads row 1, the logo row. A visible `img_delete` is the
        // sign that the picked picture is shown.
        layout(form);
        return form.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_delete).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the row of the named table whose field equals the value, as held by the backend the
     * test class inherits.
     */
    private JsonObject row(String table, String field, String value) {
        return backend.state.find(table, field, value);
    }

    /**
     * The two seeded teams appear in this order. Searching "夜宵" leaves one, and the members entry
     * of that row opens the web screen for team 205.
     */
    @Test
    public void teamsListSearchAndOpenTheirMembers() {
        Activity teams = manage("队伍管理", TeamManageActivity_.class);
        RecyclerView list = teams.findViewById(R.id.rv_team_manage);
        waitRows(list, 2);
        assertEquals(java.util.Arrays.asList("城北午餐队", "城北夜宵队"), texts(list, R.id.tv_team_name));

        ((TextView) teams.findViewById(R.id.edit_delivery)).setText("夜宵");
        click(teams, R.id.img_search);
        // Waits on the count directly because the adapter is already attached from the first load.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("城北夜宵队"), texts(list, R.id.tv_team_name));

        Host.drain();
        tapIn(list, 0, R.id.tv_member);
        // The team id travels as the string extra "205", not as an int.
        Intent members = Host.awaitStarted(TeamDeliveryManagerWebActivity_.class);
        assertEquals("205", members.getStringExtra("teamId"));
    }

    /**
     * Edits the second team (205). It replaces its logo, changes its name, and sets the
     * introduction through `RemarksActivity`, the contact through `EditDialog2Fragment` and the
     * phone through `EditDialogFragment`. It then checks that the saved row holds every value.
     */
    @Test
    public void editATeamWithItsLogoIntroductionContactAndPhone() throws Exception {
        Activity teams = manage("队伍管理", TeamManageActivity_.class);
        RecyclerView list = teams.findViewById(R.id.rv_team_manage);
        waitRows(list, 2);
        Host.drain();
        // Position 1 is the second team, "城北夜宵队", id 205.
        tapIn(list, 1, R.id.tv_edit);
        Activity edit = Host.follow(DeliverTeamActivity_.class);
        RecyclerView form = edit.findViewById(R.id.rv_deliver_team);
        // The form has seven rows. Rows 1 to 5 are logo, name, introduction, contact and phone;
        // the last `tv_content` shown is the business zone.
        waitRows(form, 7);
        assertEquals("城北商圈", texts(form, R.id.tv_content).get(texts(form, R.id.tv_content).size() - 1));

        // The existing logo is deleted before a new one is picked, so exactly one upload row is
        // expected.
        tapIn(form, 1, R.id.img_delete);
        tapIn(form, 1, R.id.img_logo);
        GalleryFinal.deliverResult(Collections.singletonList(photo()));
        // Both must hold: one row in the uploads table and the logo row showing its delete mark.
        Host.waitFor(() -> backend.state.table("uploads").size() == 1 && logoShown(form));
        // The uploaded picture's url is kept to compare with the team's `logoUrl` after saving.
        String logo = backend.state.table("uploads").get(0).getAsJsonObject().get("url").getAsString();

        // Lays out again before row 2's holder is read directly.
        layout(form);
        ((TextView) form.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.edt_name)).setText("城北夜宵二队");
        tapIn(form, 3, R.id.tv_hint);
        Activity remarks = Host.follow(RemarksActivity_.class);
        ((TextView) remarks.findViewById(R.id.edt_remarks)).setText("负责城北夜宵配送");
        rightTitle(remarks);
        // The remarks screen is finished by its title save; its result goes back to the edit
        // screen, which fills row 3.
        returnResult(edit, remarks);

        tapIn(form, 4, R.id.tv_hint);
        DialogFragment contact = dialog(edit, com.branotro.deliver.dialog.EditDialog2Fragment.class);
        ((TextView) contact.getView().findViewById(R.id.edt_content)).setText("吴队长");
        contact.getView().findViewById(R.id.tv_save).performClick();
        Host.idle();
        tapIn(form, 5, R.id.tv_hint);
        DialogFragment phone = dialog(edit, com.branotro.deliver.dialog.EditDialogFragment.class);
        ((TextView) phone.getView().findViewById(R.id.edt_content)).setText("13800000309");
        phone.getView().findViewById(R.id.tv_save).performClick();
        Host.idle();
        // `containsAll` ignores order and any other rows' texts.
        assertTrue(texts(form, R.id.tv_content).containsAll(java.util.Arrays.asList("负责城北夜宵配送", "吴队长", "13800000309")));

        rightTitle(edit);
        Host.waitFor(edit::isFinishing);
        // The edit screen finishes with a result intent whose `REFRESH` extra is true.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("REFRESH", false));
        JsonObject team = row("teams", "teamId", "205");
        assertEquals("城北夜宵二队", team.get("teamName").getAsString());
        assertEquals(logo, team.get("logoUrl").getAsString());
        assertEquals("吴队长", team.get("leaderName").getAsString());
        assertEquals("13800000309", team.get("leaderPhone").getAsString());
        assertEquals("负责城北夜宵配送", team.get("teamDesc").getAsString());
    }

    @Test
    public void aNewTeamsFormChecksEachFieldAndAsksBeforeLeaving() throws Exception {
        // The team count before the test, compared at the end to show the refused form added no
        // row.
        int seeded = backend.state.table("teams").size();
        Activity teams = manage("队伍管理", TeamManageActivity_.class);
        Host.drain();
        click(teams, R.id.tv_add_distribution_team);
        Activity create = Host.follow(DeliverTeamActivity_.class);
        RecyclerView form = create.findViewById(R.id.rv_deliver_team);
        waitRows(form, 7);
        // Each save on an incomplete form toasts the first missing item. In order, these are the
        // logo, name, contact, phone and business zone, as the asserts below trace one at a time.
        rightTitle(create);
        assertEquals("请选择队伍头像", Host.latestToast());
        tapIn(form, 1, R.id.img_logo);
        GalleryFinal.deliverResult(Collections.singletonList(photo()));
        Host.waitFor(() -> backend.state.table("uploads").size() == 1 && logoShown(form));
        rightTitle(create);
        assertEquals("请填写队伍名称", Host.latestToast());
        ((TextView) form.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.edt_name)).setText("城北三队");
        rightTitle(create);
        assertEquals("请填写队伍联系人", Host.latestToast());
        tapIn(form, 4, R.id.tv_hint);
        DialogFragment contact = dialog(create, com.branotro.deliver.dialog.EditDialog2Fragment.class);
        // Saving the contact dialog empty gives its own toast, and the same dialog view is reused
        // for the retry.
        contact.getView().findViewById(R.id.tv_save).performClick();
        assertEquals("请填写联系人", Host.latestToast());
        ((TextView) contact.getView().findViewById(R.id.edt_content)).setText("孙经理");
        contact.getView().findViewById(R.id.tv_save).performClick();
        Host.idle();
        rightTitle(create);
        assertEquals("请填写队伍联系人联系电话", Host.latestToast());
        tapIn(form, 5, R.id.tv_hint);
        DialogFragment phone = dialog(create, com.branotro.deliver.dialog.EditDialogFragment.class);
        ((TextView) phone.getView().findViewById(R.id.edt_content)).setText("13800000300");
        phone.getView().findViewById(R.id.tv_save).performClick();
        Host.idle();
        rightTitle(create);
        // the form offers no business zone to pick: a new team is refused before any request
        assertEquals("请选择队伍所在商圈", Host.latestToast());
        assertEquals(seeded, backend.state.table("teams").size());

        create.finish(); // the back key ends in finish() on a device (Robolectric's back press skips the override)
        Host.idle();
        // `finish()` does not end the screen at once; it waits for the `SaveHintDialogFragment`,
        // whose sure button then finishes it.
        assertTrue(!create.isFinishing());
        dialog(create, com.branotro.deliver.dialog.SaveHintDialogFragment.class).getView().findViewById(R.id.tv_sure).performClick();
        Host.idle();
        assertTrue(create.isFinishing());
    }

    @Test
    public void searchDeliverersAndPickTheTeamTheHomeShows() {
        // Logs in without `manage()`, because the team picker opens from the home header, not from
        // the manage menu.
        Host.login("manager01", "888888");
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        // Team 206 is the home's starting team, and the test later switches it to 205.
        Host.waitFor(() -> UserSession.getTeamId() == 206);
        Host.drain();
        click(main, R.id.text_team_name);
        Activity search = Host.follow(com.branotro.deliver.ui.activity.SearchDeliveryActivity_.class);
        RecyclerView list = ((com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView)
                search.findViewById(R.id.swipe_refresh_layout)).getRefreshableView();
        waitRows(list, 2);
        ((TextView) search.findViewById(R.id.edit_delivery)).setText("夜宵");
        click(search, R.id.img_search);
        // Read right after the search click, whose helper already let the queued work run.
        assertEquals(Collections.singletonList("城北夜宵队"), texts(list, R.id.tv_team_name));
        // Uses `touch()` so the list's own touch handling picks the first row.
        touch(list, list.getChildAt(0));
        // The search screen's result goes to the home. `UserSession` then holds 205 and the header
        // shows that team's name.
        returnResult(main, search);
        assertEquals(205, UserSession.getTeamId());
        assertEquals("城北夜宵队", ((TextView) main.findViewById(R.id.text_team_name)).getText().toString());
    }

    /**
     * Passes as long as `manage()` reaches `DeliveryPlanWebActivity_` from the "配送方案" entry; it
     * makes no further assertion.
     */
    @Test
    public void theManagersMenuOpensTheDeliveryPlansPage() {
        // the plans are web pages (area 11): the menu entry starts their screen
        manage("配送方案", com.branotro.deliver.ui.activity.webView.DeliveryPlanWebActivity_.class);
    }

    /**
     * The rows live in the `RecyclerView` wrapped by the pull-to-refresh view, not in the wrapper
     * itself.
     */
    private static RecyclerView shopList(Activity contracts) {
        return ((com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView)
                contracts.findViewById(R.id.swipe_refresh_layout)).getRefreshableView();
    }

    /** A finger pulling the list up from its end. */
    private static void pullUp(View refresh) {
        // Sends `ACTION_DOWN` at y=15000 and `ACTION_UP` at y=2000 with no `MOVE` between them, an
        // upward pull of 13000 pixels that needs the wrapper laid out at least 15000 tall.
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 15000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 500, 2000, 0));
        Host.idle();
    }

    /**
     * The first page holds 15 shops, and one pull adds 2 for 17. A second pull gets the last-page
     * toast. The status picker's second item leaves two signed shops, and the name "饺子" then
     * leaves one.
     */
    @Test
    public void contractShopsArePagedAndFilteredByStatusAndName() {
        Activity contracts = manage("签约管理", com.branotro.deliver.ui.activity.manage.contract.ContractManageActivity_.class);
        RecyclerView list = shopList(contracts);
        waitRows(list, 15);
        View refresh = contracts.findViewById(R.id.swipe_refresh_layout);
        // A 20000-pixel height puts both pull coordinates inside the wrapper.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 20000);
        pullUp(refresh);
        waitRows(list, 17);
        // Index 16 is the last of the 17 rows, the one loaded by the pull.
        assertEquals("城北茶餐厅", texts(list, R.id.tv_shop_name).get(16));
        pullUp(refresh);
        Host.waitFor(() -> "已经是最后一页了".equals(Host.latestToast()));

        click(contracts, R.id.text_select_status);
        Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.wheel_picker_0)).setSelectedItemPosition(1);
        picker.findViewById(R.id.btn_ok).performClick();
        waitRows(list, 2);
        assertEquals(java.util.Arrays.asList("已签约", "已签约"), texts(list, R.id.tv_contract_status));
        ((TextView) contracts.findViewById(R.id.edit_shop_name)).setText("饺子");
        click(contracts, R.id.img_search);
        waitRows(list, 1);
        assertEquals(Collections.singletonList("北门饺子馆"), texts(list, R.id.tv_shop_name));
    }

    @Test
    public void aSignedShopsContractShowsItsBuildingsAndStepChargesAndIsUnbound() {
        Activity contracts = manage("签约管理", com.branotro.deliver.ui.activity.manage.contract.ContractManageActivity_.class);
        RecyclerView shops = shopList(contracts);
        waitRows(shops, 15);
        Host.drain();
        // Touches the status area of the first shop, a signed one. The started intent is kept so
        // the same screen can be started again after unbinding.
        touch(shops, shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_contract_status));
        Intent opened = Host.awaitStarted(com.branotro.deliver.ui.activity.manage.contract.SignedShopActivity_.class);
        Activity shop = Host.start(opened);
        RecyclerView list = shop.findViewById(R.id.rv_signed);
        waitRows(list, 1);
        assertEquals(Collections.singletonList("城北午餐方案"), texts(list, R.id.tv_program));
        // Each contract row holds its own nested list of groups.
        RecyclerView groups = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv);
        assertEquals(java.util.Arrays.asList("写字楼区", "住宅区"), texts(groups, R.id.tv_group_name));

        Host.drain();
        tapIn(groups, 0, R.id.tv_group_name);
        Activity buildings = Host.follow(com.branotro.deliver.ui.activity.manage.contract.BuildListActivity_.class);
        assertEquals(java.util.Arrays.asList("A座", "B座", "C座"), texts(buildings.findViewById(R.id.rv_build_list), R.id.tv_build_name));
        // `groups` still belongs to the shop screen, so its step-charges link is tapped after the
        // building list has opened.
        tapIn(groups, 0, R.id.tv_step_charges_detail);
        Activity steps = Host.follow(com.branotro.deliver.ui.activity.manage.contract.StepChargesActivity_.class);
        assertEquals("订单金额", ((TextView) steps.findViewById(R.id.tv_factor_content)).getText().toString());
        assertEquals(java.util.Arrays.asList("30.00元", "60.00元"), texts(steps.findViewById(R.id.rv_step), R.id.tv_exceed_value_content));
        // One step adds a fixed 1.5 yuan and the other 10 percent.
        assertEquals(java.util.Arrays.asList("1.5元", "10.0%"), texts(steps.findViewById(R.id.rv_step), R.id.tv_makeup_value_content));
        click(steps, R.id.tv_rule);
        dialog(steps, com.branotro.deliver.dialog.RuleDialogFragment.class);

        // The unbind request needs the hint dialog's confirmation. Contract 401 is then marked
        // `applyBreakoffContract`, and a fresh start of the screen shows the applied mark with the
        // sign button `INVISIBLE`.
        tapIn(list, 0, R.id.tv_signed);
        dialog(shop, com.branotro.deliver.dialog.SaveHintDialogFragment.class).getView().findViewById(R.id.tv_sure).performClick();
        Host.waitFor(shop::isFinishing);
        assertEquals("解约申请已提交，请等待审核", Host.latestToast());
        assertEquals("applyBreakoffContract", row("contracts", "id", "401").get("status").getAsString());
        Activity again = Host.start(opened);
        RecyclerView shown = again.findViewById(R.id.rv_signed);
        waitRows(shown, 1);
        layout(shown);
        View contract = shown.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, contract.findViewById(R.id.img_apply).getVisibility());
        assertEquals(View.INVISIBLE, contract.findViewById(R.id.tv_signed).getVisibility());
    }

    @Test
    public void anUnsignedShopListsTheValidSolutionsAndShowsTheSigningCode() {
        Activity contracts = manage("签约管理", com.branotro.deliver.ui.activity.manage.contract.ContractManageActivity_.class);
        RecyclerView shops = shopList(contracts);
        waitRows(shops, 15);
        Host.drain();
        // Row 1 is an unsigned shop and opens `UnsignedShopActivity_` instead of the signed
        // screen.
        touch(shops, shops.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_contract_status));
        Activity shop = Host.follow(com.branotro.deliver.ui.activity.manage.contract.UnsignedShopActivity_.class);
        assertEquals("城北烧烤", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        RecyclerView solutions = shop.findViewById(R.id.rv_distribution_plan);
        waitRows(solutions, 2);
        assertEquals(java.util.Arrays.asList("城北午餐方案", "城北夜宵方案"), texts(solutions, R.id.tv_program));
        tapIn(solutions, 1, R.id.tv_signed);
        // `dialog()` throws if no `QrCodeDialogFragment` is attached, so this call is the check.
        dialog(shop, com.branotro.deliver.dialog.QrCodeDialogFragment.class);
    }

    @Test
    public void theContractHistoryListsTheBrokenOffContracts() {
        Activity contracts = manage("签约管理", com.branotro.deliver.ui.activity.manage.contract.ContractManageActivity_.class);
        Host.drain();
        // The contract list's title text opens the history screen.
        rightTitle(contracts);
        Activity history = Host.follow(com.branotro.deliver.ui.activity.manage.contract.ContractHistoryActivity_.class);
        RecyclerView list = history.findViewById(R.id.rv_contract_history);
        waitRows(list, 2);
        assertEquals(java.util.Arrays.asList("城北烧烤", "好味快餐"), texts(list, R.id.tv_store_name));
    }

    /**
     * Row 8 of the ten-row merchant form holds the nested members list. The form is laid out first
     * so that row has a holder.
     */
    private static RecyclerView members(Activity merchant) {
        RecyclerView form = merchant.findViewById(R.id.rv_merchant);
        layout(form);
        return form.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.rv);
    }

    @Test
    public void theMerchantShowsItsDetailsAndItsMembersAreDeletedAndActivated() {
        Activity merchant = manage("商户管理", com.branotro.deliver.ui.activity.manage.merchant.MerchantManageActivity_.class);
        RecyclerView form = merchant.findViewById(R.id.rv_merchant);
        waitRows(form, 10);
        Host.waitFor(() -> members(merchant).getAdapter().getItemCount() == 3);
        assertTrue(texts(form, R.id.tv_content).containsAll(java.util.Arrays.asList("城北配送服务有限公司", "企业", "孙经理")));
        assertEquals(java.util.Arrays.asList("manager01（商户管理员）", "finance01（财务）", "admin02（商户管理员）"),
                texts(members(merchant), R.id.tv_user_name));
        // Three members but only two labels: one row's `tv_update` is not visible, and `texts()`
        // skips it.
        assertEquals(java.util.Arrays.asList("删除", "激活"), texts(members(merchant), R.id.tv_update));

        // Deleting member 1 needs the confirmation and sets user 2002's status to false.
        // Activating member 2 has no dialog and sets user 2003's to true, after which the two
        // labels swap.
        tapIn(members(merchant), 1, R.id.tv_update);
        dialog(merchant, com.branotro.deliver.dialog.DoubleHintDialogFragment.class).getView().findViewById(R.id.tv_sure).performClick();
        Host.waitFor(() -> !row("users", "userId", "2002").get("status").getAsBoolean());
        tapIn(members(merchant), 2, R.id.tv_update);
        Host.waitFor(() -> row("users", "userId", "2003").get("status").getAsBoolean());
        Host.waitFor(() -> texts(members(merchant), R.id.tv_update).equals(java.util.Arrays.asList("激活", "删除")));
    }

    @Test
    public void addAMemberToTheMerchantThroughItsFormAndTheServersChecks() {
        Activity merchant = manage("商户管理", com.branotro.deliver.ui.activity.manage.merchant.MerchantManageActivity_.class);
        RecyclerView form = merchant.findViewById(R.id.rv_merchant);
        waitRows(form, 10);
        Host.drain();
        // Row 9 of the merchant form holds the add-member button.
        tapIn(form, 9, R.id.tv_add);
        Activity add = Host.follow(AddMemberActivity_.class);
        // Each step is the toast expected on saving, the id name of the empty field, and the value
        // typed into it before the next save. `getIdentifier` turns the name into an id.
        String[][] steps = {{"用户名不能为空", "edt_user_name", "finance01"}, {"真实姓名不能为空", "edit_name", "周出纳"},
                {"手机号码不能为空", "edt_cellphone_number", "13800000306"}};
        for (String[] step : steps) {
            rightTitle(add);
            assertEquals(step[0], Host.latestToast());
            ((TextView) add.findViewById(add.getResources().getIdentifier(step[1], "id", add.getPackageName()))).setText(step[2]);
        }
        rightTitle(add);
        assertEquals("角色不能为空", Host.latestToast());
        Host.settle(); // the roles come from the server: a tap opens their picker once they are in
        click(add, R.id.tv_character);
        DialogFragment roles = dialog(add, com.branotro.deliver.dialog.SingleSelectionDialogFragment.class);
        ((WheelPicker) roles.getView().findViewById(R.id.wp_single_selection)).setSelectedItemPosition(1);
        roles.getView().findViewById(R.id.tv_sure).performClick();
        Host.idle();
        assertEquals("财务", ((TextView) add.findViewById(R.id.tv_character_show)).getText().toString());

        rightTitle(add);
        // The server refuses "finance01" as taken and the screen stays open. A new name then saves
        // and finishes it.
        Host.waitFor(() -> "用户名已存在".equals(Host.latestToast()));
        assertTrue(!add.isFinishing());
        ((TextView) add.findViewById(R.id.edt_user_name)).setText("cashier01");
        rightTitle(add);
        Host.waitFor(add::isFinishing);
        JsonObject created = row("users", "userName", "cashier01");
        assertEquals("周出纳", created.get("name").getAsString());
        assertEquals("13800000306", created.get("mobile").getAsString());
        assertEquals("merchantFinance", created.getAsJsonArray("roles").get(0).getAsString());
        returnResult(merchant, add);
        // After the result is handed back, the member list reloads with the new user as its fourth
        // row.
        Host.waitFor(() -> members(merchant).getAdapter().getItemCount() == 4);
        assertEquals("cashier01（财务）", texts(members(merchant), R.id.tv_user_name).get(3));
    }

    @Test
    public void aNewRiderConfirmsTheIdentityAndSignsTheJobContract() {
        // This rider's login leads to the identity confirmation screen, which shows the part-time
        // work type.
        Host.login("rider08", "990011");
        Activity confirm = Host.follow(com.branotro.deliver.ui.activity.contract.ConfirmInfoActivity_.class);
        assertEquals("兼职", ((TextView) confirm.findViewById(R.id.text_info_work)).getText().toString());
        ((TextView) confirm.findViewById(R.id.edit_card)).setText("11010119900307451");
        // The card number is 17 digits, one short, and is refused with the ID-number toast.
        click(confirm, R.id.text_confirm);
        assertEquals("请输入正确的身份证号", Host.latestToast());
        ((TextView) confirm.findViewById(R.id.edit_card)).setText("110101199003074518");
        ((TextView) confirm.findViewById(R.id.edit_address)).setText("城北路88号");
        // "城北路88号" is 6 characters, under the 10 to 50 the address needs. The next address has 15.
        click(confirm, R.id.text_confirm);
        assertEquals("请输入10-50字", Host.latestToast());
        ((TextView) confirm.findViewById(R.id.edit_address)).setText("城北路88号幸福小区3栋2单元");
        click(confirm, R.id.text_confirm);

        Activity contract = Host.follow(com.branotro.deliver.ui.activity.contract.ContractInfoActivity_.class);
        JsonObject rider = row("users", "userName", "rider08");
        assertTrue(rider.get("confirmedIdentity").getAsBoolean());
        // Waits until the contract number text is filled, since it arrives after the screen opens.
        Host.waitFor(() -> ((TextView) contract.findViewById(R.id.text_contract_no)).length() > 0);
        assertEquals("编号：HT20240001", ((TextView) contract.findViewById(R.id.text_contract_no)).getText().toString());
        assertEquals("身份证号码：110101199003074518", ((TextView) contract.findViewById(R.id.text_card)).getText().toString());
        assertEquals("联系地址：城北路88号幸福小区3栋2单元", ((TextView) contract.findViewById(R.id.text_address)).getText().toString());
        click(contract, R.id.text_submit_examine);
        Host.awaitStarted(MainActivity_.class);
        // Submitting sets `signedJobContract` on the rider. The job contract row for user 1008 has
        // today's date in ISO form as its sign date.
        assertTrue(rider.get("signedJobContract").getAsBoolean());
        assertEquals(java.time.LocalDate.now().toString(), row("jobContracts", "userId", "1008").get("signDate").getAsString());
    }
}
