/*
 * Builds a three-page tab screen of ClockListFragmentImpl lists, one for each job role (deliver,
 * sorter and deliverRider), and links the ViewPager to the TabLayout, taking titles from the
 * clock_arr string array.
 */
package com.branotro.deliver.ui.activity.clock;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.clock.fragment.ClockListFragmentImpl;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;

import java.util.ArrayList;

public class ClockTabsActivity extends BaseActivity2 {

    TabLayout tabLayout;
    ViewPager viewPager;

    private ArrayList<Fragment> tabFragments;

    void setupTabs() {
        tabFragments = new ArrayList<>();
        // The order in which fragments are added sets the page order.
        tabFragments.add(ClockListFragmentImpl
                .newInstance()
                .jobRole("deliver")
                .build());
        tabFragments.add(ClockListFragmentImpl
                .newInstance()
                .jobRole("sorter")
                .build());
        tabFragments.add(ClockListFragmentImpl
                .newInstance()
                .jobRole("deliverRider")
                .build());
        String[] tabTitles = getResources().getStringArray(R.array.clock_arr);
        InnerPagerAdapter innerPagerAdapter =
                new InnerPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(innerPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0,false);
        // With three pages, a limit of 2 keeps every fragment alive from any tab, so switching
        // tabs never recreates a list.
        viewPager.setOffscreenPageLimit(2);
    }
}
