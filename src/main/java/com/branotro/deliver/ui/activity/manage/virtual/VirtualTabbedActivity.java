/*
 * Sets up a tabbed screen. Five fragments are built for the session's team and shown through a
 * ViewPager, with TabLayout tabs and titles taken from a string array. The title bar's right-hand
 * text opens the create-receiving screen for the same team, and it is hidden when the user lacks
 * the createPickupPoint permission.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualDeliveryFragment;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualOrderBindingFragment;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualReceiveBindingFragment;
import com.branotro.deliver.ui.fragment.virtualreceiving.VirtualReceivingFragment;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.PermissionUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class VirtualTabbedActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener {
    TitleRightBar titleBar;
    TabLayout tabLayout;
    ViewPager viewPager;
    private Integer teamId;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Needs titleBar, tabLayout and viewPager assigned before it runs. A second call would append
     * five more fragments to the same list.
     */
    void setupTabs() {
        // teamId is assigned only here, so it stays null until this method runs.
        teamId = UserSession.getTeamId();
        EventBus.getDefault();

        fragments.add(VirtualReceivingFragment.builder().teamId(teamId).build());
        fragments.add(VirtualReceiveBindingFragment.builder().teamId(teamId).build());
        fragments.add(VirtualDeliveryFragment.newBuilder().withTeamId(teamId).build());
        fragments.add(VirtualOrderBindingFragment.builder().teamId(teamId).status("delivering").build());      //投送中
        fragments.add(VirtualOrderBindingFragment.builder().teamId(teamId).status("delivered").build());       //已投送
        // setupWithViewPager takes tab labels from the adapter's page titles, and the adapter is
        // given this array together with the five fragments.
        String[] array = getResources().getStringArray(R.array.virtual_box_indicator);
        InnerPagerAdapter adapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, array);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        titleBar.setOnTitleRightClickListener(this);
        // Without the permission the right-hand text is hidden, so users cannot reach onRightText
        // through it.
        if (!PermissionUtils2.hasPermission("createPickupPoint")) {
            titleBar.hideRightTextView();
        }
    }

    @Override
    public void onRightText(View view) {
        // Passes the teamId read in setupTabs; if that method has not run, null is sent.
        VirtualCreateReceivingActivity_.intent(this).withTeamId(teamId).start();
    }
}
