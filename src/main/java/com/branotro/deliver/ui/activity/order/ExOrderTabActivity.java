/*
 * Builds a two-tab pager of OrderTypeListFragment pages, with types "timeout" and "Urgency",
 * titled from R.array.ex_order_indicator. After the tabs are wired, the tab at currentIndex is
 * selected after a delay. setupTabs needs viewPager and tabLayout to be set before it runs.
 */
package com.branotro.deliver.ui.activity.order;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.delivery.scan.OrderTypeListFragment;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;

import java.util.ArrayList;

public class ExOrderTabActivity extends BaseActivity2 {

    ViewPager viewPager;
    TabLayout tabLayout;

    int currentIndex;

    /**
     * The order in which pages are added must match the order of titles in ex_order_indicator,
     * because the pager adapter pairs them by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    void setupTabs() {
        UserSession.getSiteId();
        // 超时订单
        OrderTypeListFragment.OrderTypeListFragmentBuilder timeoutBuilder = OrderTypeListFragment.newBuilder();
        timeoutBuilder.withType("timeout");
        fragments.add(timeoutBuilder.build());
        // 加急订单
        OrderTypeListFragment.OrderTypeListFragmentBuilder urgencyBuilder = OrderTypeListFragment.newBuilder();
        urgencyBuilder.withType("Urgency");
        fragments.add(urgencyBuilder.build());

        String[] orderIndicator = getResources().getStringArray(R.array.ex_order_indicator);

        InnerPagerAdapter pagerAdapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, orderIndicator);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // currentIndex is 0 unless it is set elsewhere, and 0 selects the timeout tab.
        selectTab(currentIndex);
    }

    private void selectTab(final int index) {
        // Selection is posted with a delay of 500 so the pager has its adapter first; the null
        // check skips the call if the view is gone by then, and false jumps to the page without
        // scrolling.
        KpApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) viewPager.setCurrentItem(index, false);
            }
        }, 500);
    }
}
