/*
 * Drives the logged-in main screen with Robolectric against the BackendSession fixture: the five
 * tabs and their fragments, the home counts, the manage menu and the screens it opens, the two
 * message lists and the board they open, and the mine page with its QR code. mainAs logs in and
 * follows the started MainActivity_, which it casts to HomeTabActivity. fragment() looks a page up
 * by class in the activity's or a parent fragment's manager. rows() lays a list out on a large
 * fixed canvas and reads one text view from each bound row. Where a test compares against server
 * data, the expected values come from backend.state, so changes to the fixture carry into the
 * checks.
 */
package com.branotro.deliver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.HomeFragment2;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.delivery.scan.MineFragmentBinding;
import com.branotro.deliver.delivery.scan.OrdersTabFragmentImpl;
import com.branotro.deliver.delivery.scan.TabbedPagerFragmentBinding;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.activity.manage.team.TeamManageActivity_;
import com.branotro.deliver.ui.activity.online.OnlineActivity_;
import com.branotro.deliver.ui.activity.user.MyQrCodeActivity_;
import com.branotro.deliver.ui.activity.user.SettingsActivity_;
import com.branotro.deliver.ui.fragment.message.OnlineMessageFragment;
import com.branotro.deliver.ui.fragment.message.SystemMessageFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.BackendSession;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its tabs (area 2), reached from the start by logging in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends BackendSession {

    private HomeTabActivity mainAs(String account, String password) {
        Host.login(account, password);
        return (HomeTabActivity) Host.follow(MainActivity_.class);
    }

    /**
     * A null parent searches the activity's own fragments, and any other parent searches that
     * fragment's children. The first instance of the class wins, and if none is found the test
     * fails with the class name.
     */
    private static <T extends Fragment> T fragment(Fragment parent, HomeTabActivity main, Class<T> type) {
        List<Fragment> fragments = parent == null ? main.getSupportFragmentManager().getFragments()
                : parent.getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> rows(RecyclerView list, int textId) {
        // Exact specs of 1080×5000 give the list a fixed, tall area, so every row that fits is
        // bound and becomes a child; rows beyond 5000 px would not be read. Child order is layout
        // order, so get(0) is the topmost row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the requested view id are skipped rather than added as empty strings.
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theMainScreenShowsItsTabsAndEachTabItsFragment() {
        HomeTabActivity main = mainAs("rider01", "123456");
        assertEquals(5, main.tabLayout.getTabCount());
        assertEquals("首页", ((TextView) main.tabLayout.getChildAt(0)).getText().toString());
        Class<?>[] pages = {HomeFragment2.class, OrdersTabFragmentImpl.class, ManageFragmentBinding.class,
                TabbedPagerFragmentBinding.class, MineFragmentBinding.class};
        // The loop walks from the last tab to the first, so each click moves the pager to a page
        // other than the one the previous click selected.
        for (int tab = pages.length - 1; tab >= 0; tab--) {
            main.tabLayout.getChildAt(tab).performClick();
            Host.idle();
            assertEquals(tab, main.viewPager.getCurrentItem());
            // The adapter is asked for the item at this tab, and its class is checked against the
            // pages table above, which is in tab order.
            Object shown = main.viewPager.getAdapter().instantiateItem(main.viewPager, tab);
            assertTrue(pages[tab].isInstance(shown));
        }
    }

    @Test
    public void theHomeTabShowsTheCountsTheServerComputes() {
        HomeTabActivity main = mainAs("rider01", "123456");
        RecyclerView counts = fragment(null, main, HomeFragment2.class).getView().findViewById(R.id.rv_order_count);
        // The list is ready once it has an adapter holding 12 count entries.
        Host.waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 12);
        int waiting = 0;
        // The expected count is worked out independently: orders in the backend table whose teamId
        // equals the session's team and whose status is MchAccept. The first row, titled 待出餐, must
        // show that count.
        for (JsonElement order : backend.state.table("orders")) {
            JsonObject row = order.getAsJsonObject();
            if (row.get("teamId").getAsInt() == UserSession.getTeamId() && row.get("status").getAsString().equals("MchAccept")) {
                waiting++;
            }
        }
        // This guards against a fixture with no such orders, where a shown 0 would also pass.
        assertTrue(waiting > 0);
        assertEquals("待出餐", rows(counts, R.id.text_title).get(0));
        assertEquals(String.valueOf(waiting), rows(counts, R.id.text_count).get(0));
    }

    @Test
    public void theManageMenuShowsTheUsersModulesAndOpensTheirScreens() {
        HomeTabActivity main = mainAs("rider01", "123456");
        View manage = fragment(null, main, ManageFragmentBinding.class).getView();
        RecyclerView menu = manage.findViewById(R.id.rv_manage);
        // rider01 has three modules, listed in this order.
        Host.waitFor(() -> menu.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("配送秘笈", "配送方案", "队伍管理"), rows(menu, R.id.text_manage));
        // the tab shows its zone's banner (the team's business zone, 31)
        main.onTabSelect(2);
        Host.waitFor(() -> manage.findViewById(R.id.rel_active).getVisibility() == View.VISIBLE);

        // Pending work is drained before each tap that starts an activity, so the awaited start
        // comes from that tap.
        Host.drain();
        Host.tap(menu, 0);
        Intent book = Host.awaitStarted(WebManagementActivity_.class);
        // Row 0 opens the web screen with type "book".
        assertEquals("book", book.getStringExtra("type"));
        Host.tap(menu, 2);
        Host.awaitStarted(TeamManageActivity_.class);
    }

    @Test
    public void aUserWithoutModulesGetsAnEmptyManageMenu() {
        // rider02 has no modules in the fixture.
        HomeTabActivity main = mainAs("rider02", "654321");
        RecyclerView menu = fragment(null, main, ManageFragmentBinding.class).getView().findViewById(R.id.rv_manage);
        // Waiting for a count of 0 could succeed before the menu has loaded, so pending work is
        // run first and the count is checked afterwards.
        Host.idle();
        assertEquals(0, menu.getAdapter().getItemCount());
    }

    @Test
    public void messagesListTheServersMessagesAndOpenTheBoard() {
        HomeTabActivity main = mainAs("rider01", "123456");
        // Tab 3 holds the message pager, which contains the online and system lists.
        main.tabLayout.getChildAt(3).performClick();
        Fragment tabs = fragment(null, main, TabbedPagerFragmentBinding.class);
        RecyclerView online = fragment(tabs, main, OnlineMessageFragment.class).refreshView.getRefreshableView();
        Host.waitFor(() -> online.getAdapter().getItemCount() == 2);
        ((androidx.viewpager.widget.ViewPager) tabs.getView().findViewById(R.id.vp_tab_page)).setCurrentItem(1);
        RecyclerView system = fragment(tabs, main, SystemMessageFragment.class).refreshView.getRefreshableView();
        Host.waitFor(() -> system.getAdapter().getItemCount() == 3);
        assertTrue(rows(system, R.id.tv_msg_title).contains("订单超时提醒"));

        Host.drain();
        Host.tap(online, 0);
        Activity board = Host.follow(OnlineActivity_.class);
        String url = shadowOf((WebView) board.findViewById(R.id.web_management)).getLastLoadedUrl();
        // Row 0 of the online list is expected to be the first row of the onlineMessages table,
        // and the board URL must carry that message's orderNo and deliverTeamId.
        JsonObject newest = backend.state.table("onlineMessages").get(0).getAsJsonObject();
        assertTrue(url, url.contains("orderNo=" + newest.get("orderNo").getAsString()));
        assertTrue(url, url.contains("teamId=" + newest.get("deliverTeamId").getAsString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's real pixels, to read the code back
    public void mineShowsTheUserOpensSettingsAndTheQrCodeOfTheUser() throws Exception {
        HomeTabActivity main = mainAs("rider01", "123456");
        View mine = fragment(null, main, MineFragmentBinding.class).getView();
        assertEquals("rider01", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());

        Host.drain();
        mine.findViewById(R.id.ob_setting).performClick();
        Host.awaitStarted(SettingsActivity_.class);

        mine.findViewById(R.id.lin_qr_code).performClick();
        Activity qr = Host.follow(MyQrCodeActivity_.class);
        ImageView image = qr.findViewById(R.id.img_qr_code);
        // The wait ends only once a drawable wider than 100 px is shown.
        Host.waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 100);
        Drawable shown = image.getDrawable();
        if (shown instanceof LayerDrawable) {
            // Glide fades the picture in over the placeholder: the picture is the last layer
            shown = ((LayerDrawable) shown).getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1);
        }
        Bitmap bitmap = toBitmap(shown);
        // The ARGB pixels are handed to ZXing as a luminance source, binarised with
        // HybridBinarizer and decoded by QRCodeReader; a decode failure throws and fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text is the account name followed by "&&&&" and a second field from the
        // user's data.
        assertEquals("rider01&&&&13800000001", content);
    }

    /** The shown picture on a white margin, as a camera would see it on the screen. */
    private static Bitmap toBitmap(Drawable drawable) {
        // The 40 px white border gives the decoder a clear quiet zone around the code; a 300×300
        // drawable, for example, becomes a 380×380 bitmap drawn at (40, 40).
        int margin = 40;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() + 2 * margin,
                drawable.getIntrinsicHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(margin, margin, margin + drawable.getIntrinsicWidth(), margin + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
