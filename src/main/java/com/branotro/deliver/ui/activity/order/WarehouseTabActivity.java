/*
 * Shows two history tabs for the session's warehouse, both built through the same factory with
 * types "today" and "history". A scan button opens the RFID pad scanning screen for a result. When
 * that screen returns with the refresh flag set, every HistoryFragment held by the fragment
 * manager reloads.
 */
package com.branotro.deliver.ui.activity.order;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.delivery.scan.HistoryFragment;
import com.branotro.deliver.delivery.scan.HistoryFragmentFactory;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_warehouse_tab)
public class WarehouseTabActivity extends BaseActivity2 {

    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    /**
     * Holds the session's warehouse id, which is passed to both fragments and to the scanner.
     */
    private Integer shopId;
    @AfterViews
    void initTabs() {
        shopId = UserSession.getWarehouseId();
        fragments = new ArrayList<>();
        HistoryFragmentFactory.HistoryFragmentBuilder builder = HistoryFragmentFactory.builder();
        builder.setShopId(shopId);
        builder.setType("today");
        fragments.add(builder.build());
        // A fresh builder is taken for the second tab, and only the shop id and type are set on
        // each.
        builder = HistoryFragmentFactory.builder();
        builder.setShopId(shopId);
        builder.setType("history");
        fragments.add(builder.build());
        // Tab titles are matched to fragments by position, so the first entry labels the today tab
        // and the second labels the history tab.
        String[] arr = getResources().getStringArray(R.array.notice_arr);
        InnerPagerAdapter adapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, arr);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
        // With two pages and a limit of 1, the page beside the current one stays loaded, so both
        // fragments are kept.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Request code 10012 matches the one used in openScanner. Fragments are read from the fragment
     * manager, so any HistoryFragment it holds is refreshed, not only those in the fragments list.
     */
    @OnActivityResult(10012)
    void refreshFragments(Intent data) {
        if (data != null && data.getBooleanExtra("refresh", false)) {
            //刷新数据
            List<Fragment> tempFragments = getSupportFragmentManager().getFragments();
            if (tempFragments != null && tempFragments.size() > 0) {
                for (int i = 0; i < tempFragments.size(); i++) {
                    Fragment fragment = tempFragments.get(i);
                    if (fragment instanceof HistoryFragment) {
                        ((HistoryFragment) fragment).refresh();
                    }
                }

            }
        }

    }


    @Click(R.id.tv_scan_btn)
    void openScanner(){
        // Starts the scanner for a result with the warehouse id as orgId; its reply arrives in
        // refreshFragments.
        RfidPadScanningActivity_.intent(this).orgId(shopId).startForResult(10012);
    }

}
