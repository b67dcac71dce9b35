package com.branotro.deliver.ui.activity.webView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.HomeFragment2;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.delivery.scan.MineFragmentBinding;
import com.branotro.deliver.delivery.scan.TabbedPagerFragmentBinding;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.HomeTabActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.ScanCaptureActivity;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.activity.manage.web.RiderWebActivity_;
import com.branotro.deliver.ui.activity.manage.web.SpeedingFineDetailActivity_;
import com.branotro.deliver.ui.activity.online.OnlineActivity_;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.activity.user.LoginActivity_;
import com.branotro.deliver.ui.fragment.message.OnlineMessageFragment;
import com.google.zxing.Result;

import backend.BackendServer;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages and the KpWebView bridge (area 11), each reached from the start as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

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

    private static Activity loginScreen() {
        Host.launch();
        return Host.follow(LoginActivity_.class);
    }

    private static HomeTabActivity mainAs(String account, String password) {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.ce_account)).setText(account);
        ((TextView) login.findViewById(R.id.ce_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        HomeTabActivity main = (HomeTabActivity) Host.follow(MainActivity_.class);
        Host.drain();
        return main;
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView text = list.getLayoutManager().findViewByPosition(position).findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    private static WebView web(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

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

    private static String url(Activity activity) {
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /** Follows the screen the app asked to start, and the page it loads. */
    private static String open(Class<? extends Activity> screen) {
        return url(Host.follow(screen));
    }

    /** A page's call of the app's bridge (window.kpApp.name(args)), with the strings a page passes. */
    private static Object page(Activity activity, String name, Object... args) throws Exception {
        Object bridge = shadowOf(web(activity)).getJavascriptInterface("kpApp");
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                Object answer = method.invoke(bridge, args);
                Host.idle();
                return answer;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** The screen opened for a result closes: its result goes back to the screen that opened it. */
    private static void resultOf(Activity child, Intent opened, Activity opener) {
        assertTrue(child.isFinishing());
        shadowOf(opener).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle();
    }

    private static Activity start(Class<? extends Activity> screen, String key, String value) {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    @Test
    public void theFirstStartsAgreementAndTheLoginScreensLinksLoadTheirPages() {
        UserSession.setPrivacyAgreed(false);
        FragmentActivity welcome = (FragmentActivity) Host.launch();
        DialogFragment agreement = (DialogFragment) welcome.getSupportFragmentManager().getFragments().get(0);
        assertEquals("https://m.app.example/agreement/delivery_privacy.html",
                shadowOf((WebView) agreement.getDialog().findViewById(R.id.web_privacy)).getLastLoadedUrl());
        agreement.getDialog().findViewById(R.id.tv_sure).performClick();
        Activity login = Host.follow(LoginActivity_.class);

        String[][] links = {
                {"《用户协议》", "速达用户协议", "https://m.courier.example/agreement/delivery_user.html"},
                {"《隐私政策》", "速达用户隐私协议", "https://m.courier.example/agreement/delivery_privacy.html"},
                {"备案信息", "备案", "https://beian.miit.gov.cn"}};
        int[] ids = {R.id.text_user, R.id.text_privacy, R.id.text_beian};
        for (int i = 0; i < ids.length; i++) {
            TextView link = login.findViewById(ids[i]);
            assertEquals(links[i][0], link.getText().toString());
            link.performClick();
            Activity page = Host.follow(WebManagementActivity_.class);
            assertEquals(links[i][2], url(page));
            assertTrue(Host.texts(page).contains(links[i][1]));
        }
    }

    @Test
    public void theManageMenusEntriesOpenTheirPagesWithTheSessionsValues() {
        HomeTabActivity main = mainAs("lead01", "135790");
        ((ViewGroup) main.findViewById(R.id.tl_main_indicator)).getChildAt(2).performClick();
        Host.idle();
        View manage = fragment(main.getSupportFragmentManager().getFragments(), ManageFragmentBinding.class).getView();
        RecyclerView menu = manage.findViewById(R.id.rv_manage);
        Host.waitFor(() -> menu.getAdapter().getItemCount() == 6);
        // the ticket entry shows the tickets the backend holds for this user
        Host.waitFor(() -> "2条待处理".equals(rowText(menu, 0, R.id.text_hint)));

        Host.tap(menu, 0);
        assertTrue(open(KfTicketListWebActivity_.class).startsWith("https://web.example/kfTicketList.html?now="));
        Host.tap(menu, 1);
        assertTrue(open(WebManagementActivity_.class).endsWith("#/help?app=DELIVER&bizZoneId=33"));
        Host.tap(menu, 2);
        assertTrue(open(DeliveryPlanWebActivity_.class).endsWith("&userName=lead01"));
        Host.tap(menu, 3);
        assertTrue(open(WebManagementActivity_.class).endsWith("questionnaire.html?app=deliver&token=" + UserSession.getToken()));
        Host.tap(menu, 4);
        assertTrue(open(RiderInfoWebActivity_.class).endsWith("&perms=[deliverReportData, bindBatteryID, OverspeedFine]"));
        Host.tap(menu, 5);
        assertTrue(open(RiderWebActivity_.class).startsWith("https://deliver.example//speedingFine.html?now="));
        manage.findViewById(R.id.img_operating_data).performClick();
        assertTrue(open(WebManagementActivity_.class).startsWith("https://deliver.courier.example/deliverOperation.html?id=1004&now="));
    }

    @Test
    public void homeAndMineOpenTheBannersPageTheBatteryPagesAndTheDeliveryData() {
        HomeTabActivity main = mainAs("lead01", "135790");
        View home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment2.class).getView();
        Host.waitFor(() -> home.findViewById(R.id.rel_active).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.img_active).performClick();
        assertEquals("https://m.example/active/safety.html", open(WebManagementActivity_.class));
        home.findViewById(R.id.lin_battery).performClick();
        assertTrue(open(RiderInfoWebActivity_.class).contains("riderInfo.html"));

        View mine = fragment(main.getSupportFragmentManager().getFragments(), MineFragmentBinding.class).getView();
        mine.findViewById(R.id.op_deliver_data).performClick();
        assertTrue(open(WebManagementActivity_.class).startsWith("https://deliver.courier.example/reportData.html?now="));
    }
}
