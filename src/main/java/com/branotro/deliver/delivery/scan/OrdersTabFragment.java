/*
 * Hosts five order lists in tabs, one per status, and keeps currentStatus equal to the selected
 * tab. Because of this, refreshes after a scan result or a programmatic tab switch reach only that
 * tab's list. It shows the claim-scan button on the MealReady tab and the meal-scan button on the
 * Picked tab, and opens search from the title bar. setupTabs must run after the views are bound;
 * it registers with the default EventBus, and onDestroy unregisters. On a RefreshEvent every list
 * has refreshRequested cleared, so each one reloads when it is next shown.
 */
package com.branotro.deliver.delivery.scan;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.delivery.event.RefreshEvent;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.activity.order.OrderScanningActivity_;
import com.branotro.deliver.ui.activity.order.SearchOrderActivity_;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersTabFragment extends VisibleHintFragment implements TitleRightBar.OnTitleRightClickListener{

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageButton claimScanButton;
    ImageButton mealScanButton;
    TitleRightBar titleBar;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Type of the selected tab; it is compared with each list's getType to pick the one to
     * refresh.
     */
    private String currentStatus;
    private EventBus eventBus;

    void setupTabs() {
        String mobileModel = Build.MODEL;
        //初始化EventBus来接收订单状态改变刷新消息
        eventBus = EventBus.getDefault();
        // The check prevents a second registration, which EventBus rejects, when setupTabs runs
        // again for a recreated view.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Matches tab 1, selected below. The page listener is added after that selection, so it
        // does not run for it.
        currentStatus = "MealReady";

        // Clearing first keeps a recreated view from piling extra pages onto the list.
        fragments.clear();
        fragments.add(OrderListFragmentImpl.builder().withType("MchAccept").build());
        fragments.add(OrderListFragmentImpl.builder().withType("MealReady").build());
        fragments.add(OrderListFragmentImpl.builder().withType("Picked").build());
        fragments.add(OrderListFragmentImpl.builder().withType("Delivered").build());

        String[] tabTitles = getResources().getStringArray(R.array.orders_indicator);

        fragments.add(OrderListFragmentImpl.builder().withType("MealCancel").build());

        InnerPagerAdapter adapter = new InnerPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(1, false);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each branch keeps currentStatus equal to the type given to that page's fragment
                // above. Example: position 2 is "Picked", which also shows only the meal-scan
                // button.
                if(position == 0){
                    currentStatus = "MchAccept";
                    mealScanButton.setVisibility(View.GONE);
                    claimScanButton.setVisibility(View.GONE);
                }else if(position == 1){
                    currentStatus = "MealReady";
                    mealScanButton.setVisibility(View.GONE);
                    claimScanButton.setVisibility(View.VISIBLE);
                }else if(position == 2){
                    currentStatus = "Picked";
                    mealScanButton.setVisibility(View.VISIBLE);
                    claimScanButton.setVisibility(View.GONE);
                }else if(position == 3){
                    currentStatus = "Delivered";
                    mealScanButton.setVisibility(View.GONE);
                    claimScanButton.setVisibility(View.GONE);
                }
            }
        });

        // A limit of 4 with five pages keeps every list alive, so the getFragments loops below can
        // find any tab's fragment.
        viewPager.setOffscreenPageLimit(4);

        titleBar.setOnTitleRightClickListener(this);
    }

    void refreshOnResult(Intent result){
        if (result != null) {
            // A null result is ignored. A result is acted on only when it carries refresh=true,
            // and then only the list whose type equals currentStatus reloads.
            boolean isRefresh = result.getBooleanExtra("refresh", false);
            if(isRefresh){
                List<Fragment> frList = getChildFragmentManager().getFragments();
                if(frList.size() > 0){
                    for (int i = 0; i < frList.size(); i++){
                        Fragment fr = frList.get(i);
                        if(fr instanceof OrderListFragment2){
                            OrderListFragment2 fragment = (OrderListFragment2)fr;
                            String type = fragment.getType();
                            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, currentStatus)) {
                                fragment.refreshList();
                            }
                        }
                    }
                }
            }
        }
    }

    void startClaimScan() {
        if(!ClickUtils.isClickAllowed())return;

        // Claim scanning needs a team. Without one it shows the address tip and opens the
        // sorting-point screen instead.
        if(UserSession.getTeam() == null) {
            ToastUtils.showResToast(R.string.tips_team_address);
            SortingPointActivity_.intent(this).start();
            return;
        }

        // Request code 1001 is routed back to refreshOnResult by
        // OrdersTabFragmentImpl.onActivityResult.
        CaptureActivity_.intent(this).setType(0).startForResult(1001);
    }

    void startMealScan() {
        if(!ClickUtils.isClickAllowed())return;
        OrderScanningActivity_.intent(this).start();
    }

    public void selectTab(final int position) {
        // The work runs 500 ms later on the UI thread, so viewPager may already be null by then.
        // Switching to a different page fires onPageSelected, which updates currentStatus before
        // the loop picks the list. Example: selectTab(2) from tab 1 sets "Picked" and refreshes
        // that list.
        KpApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null)
                    viewPager.setCurrentItem(position, false);
                List<Fragment> frList = getChildFragmentManager().getFragments();
                if (frList.size() > 0) {
                    for (int i = 0; i < frList.size(); i++) {
                        Fragment fr = frList.get(i);
                        if (fr instanceof OrderListFragment2) {
                            OrderListFragment2 fragment = (OrderListFragment2) fr;
                            String type = fragment.getType();
                            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, currentStatus)) {
                                fragment.refreshList();
                            }
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in setupTabs.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRightText(View view) {
        SearchOrderActivity_.intent(activity).start();
    }

    //订单状态改变 刷新消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(RefreshEvent event) {
        // Events arrive on the main thread. Nothing reloads at once: each attached list has
        // refreshRequested cleared and reloads through onVisibleToUserChanged when it next becomes
        // visible.
        if (event == null) return;
        if(!event.shouldRefresh()) return;

        List<Fragment> frList = getChildFragmentManager().getFragments();
        if(frList.size() > 0){
            for (int i = 0; i < frList.size(); i++){
                Fragment fr = frList.get(i);
                if(fr instanceof OrderListFragment2){
                    OrderListFragment2 fragment = (OrderListFragment2)fr;
                    fragment.refreshRequested = false;
                }
            }
        }
    }

}
