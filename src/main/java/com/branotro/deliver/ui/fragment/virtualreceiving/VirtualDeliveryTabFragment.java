/*
 * Holds two child fragments, a "me" list and an "all" tab view, in one container, and switches
 * between them by hiding one and showing or adding the other. initTabs must run before
 * onTabChecked, because it sets fragmentManager and creates both children.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;

/**
 * Views and arguments are bound by {@link VirtualDeliveryFragment}.
 */
public class VirtualDeliveryTabFragment extends VisibleHintFragment {

    Integer teamId;

    /**
     * Only mineFragment is added at first; allFragment is added on its first selection.
     */
    private VirtualDeliveryFragment2 mineFragment;
    private DeliveryTabFragment allFragment;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    void initTabs() {
        setupFragments();
    }

    private void setupFragments() {
        mineFragment = VirtualDeliveryBindingFragment.builder()
                .type("me")
                .teamId(teamId)
                .build();
        allFragment = VirtualDeliveryAllFragment.newBuilder()
                .withType("all")
                .withTeamId(teamId)
                .build();
        currentFragment = mineFragment;
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // R.id.fl_container must exist in this fragment's view when the transaction commits.
        transaction.add(R.id.fl_container, mineFragment);
        transaction.commit();
    }

    void onTabChecked(CompoundButton batton, boolean checked) {
        switch (batton.getId()) {
            case R.id.rb_first:
                // Unchecked events are ignored, so the event from the button being unchecked does
                // not trigger a second switch.
                if (checked) {
                    switchTab(allFragment, mineFragment);
                }
                break;
            case R.id.rb_second:
                if (checked) {
                    switchTab(mineFragment, allFragment);
                }
                break;
        }
    }

    private void switchTab(Fragment from, Fragment to) {
        // Selecting the tab already shown does nothing.
        if (currentFragment == to) {
            return;
        }
        this.currentFragment = to;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first switch to a fragment adds it; later switches only show it again, so it is not
        // created anew.
        if (!to.isAdded()) {
            transaction.hide(from);
            transaction.add(R.id.fl_container, to);
            transaction.commit();
        } else {
            transaction.hide(from);
            transaction.show(to);
            transaction.commit();
        }
    }

}
