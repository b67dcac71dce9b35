/*
 * Lists bills in five tabs, one per status. setupTabs builds a BillListFragmentImpl for each
 * status, binds the fragments to the ViewPager through InnerPagerAdapter with titles from the
 * bill_indicator array, wires the title-bar action to open AddBillActivity_ for a result, and
 * loads the refused-bill badge. handleRefreshIntent takes an Intent carrying a non-empty "refresh"
 * extra. It then switches to the first tab after a delay and asks a BillListFragment to reload.
 */
package com.branotro.deliver.ui.activity.bill;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.bill.fragment.BillListFragment;
import com.branotro.deliver.bill.fragment.BillListFragmentImpl;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity;
import com.branotro.deliver.ui.model.BillModel;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillTabActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    TitleRightBar titleRightBar;
    TextView refuseCountView;
    /**
     * The order of this list is the tab order, and the bill_indicator titles must line up with the
     * same five entries.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Returns the first BillListFragment in the fragment manager's current list, in the manager's
     * order, which need not be the tab on screen. Returns null when there is none.
     */
    private BillListFragment findBillListFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment instanceof BillListFragment) {
                    return (BillListFragment) fragment;
                }
            }
        }
        return null;
    }

    public void loadRefuseCount() {
        new BillModel(this).financeCostCount(new OnHttpCallback<Map<String, Integer>>() {
            @Override
            public void onSuccess(BaseDataResponse<Map<String, Integer>> response) {
                // A null or empty map leaves the badge as it was.
                if(response != null && response.data != null && response.data.size() > 0){
                    Integer refuseCount = response.data.get("refuseCount");
                    // A missing key or a count of 0 hides the badge. A count of 3 shows "3".
                    if(refuseCount != null && refuseCount > 0){
                        refuseCountView.setVisibility(View.VISIBLE);
                        refuseCountView.setText(String.valueOf(refuseCount));
                    } else {
                        refuseCountView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Map<String, Integer>> response) {
                return false;
            }
        });
    }

    void setupTabs() {
        // Draft is index 0, the tab that selectTabDelayed(0) opens.
        fragments.add(BillListFragmentImpl.newInstance().status("Draft").build());
        fragments.add(BillListFragmentImpl.newInstance().status("Abandon").build());
        fragments.add(BillListFragmentImpl.newInstance().status("Apply").build());
        fragments.add(BillListFragmentImpl.newInstance().status("Agreed").build());
        fragments.add(BillListFragmentImpl.newInstance().status("Refuse").build());

        String[] names = getResources().getStringArray(R.array.bill_indicator);
        InnerPagerAdapter pagerAdapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, names);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        titleRightBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                // Opens the add-bill screen for a result, using request code 10059.
                AddBillActivity_.intent(BillTabActivity.this).startForResult(10059);
            }
        });
        loadRefuseCount();
    }

    void handleRefreshIntent(Intent data) {
        // The extra only has to be non-empty; its value is not otherwise used.
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("refresh"))) {
            selectTabDelayed(0);
        }
    }

    /**
     * The body runs 500 ms later through KpApplication's runOnUiThreadDelay. The tab switch uses
     * no animation and is skipped if viewPager is null.
     */
    public void selectTabDelayed(final int position) {
        KpApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, false);
                }

                // The reload goes to whichever BillListFragment the lookup finds first.
                if (findBillListFragment() != null) {
                    findBillListFragment().reload();    // 触发 fragment 内部刷新
                }
            }
        }, 500);
    }
}
