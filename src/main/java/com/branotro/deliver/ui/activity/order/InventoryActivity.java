/*
 * Shows box inventory for the session's organisation: two fragment tabs for today and history
 * built by PageFragmentFactory, plus normal and used box counts fetched from RecycleBoxModel. Its
 * buttons open RFID scanning in pad or box mode for a result. When that result carries a true
 * "refresh" extra, refreshAfterResult reloads the counts and tells each RefreshableFragment to
 * refresh. initTabs sets orgId, so it must run before the buttons or a count load use it.
 */
package com.branotro.deliver.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.delivery.scan.PageFragmentFactory;
import com.branotro.deliver.delivery.scan.RefreshableFragment;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.BoxCount;
import com.branotro.deliver.ui.model.RecycleBoxModel;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InventoryActivity extends BaseActivity2 {
    /**
     * Read from UserSession in initTabs and null until then; passed as-is to the scanning screen
     * and the count request.
     */
    private Integer orgId;
    private ArrayList<Fragment> pageFragments;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView normalCountText;
    TextView usingCountLabel;
    TextView usedCountText;
    TextView usedCountLabel;

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_pda_scanning:
                // Both scan modes use the same request code, so their results are handled alike.
                RfidPadScanningActivity_.intent(this).orgId(orgId).mode("pad").startForResult(10013);
                break;
            case R.id.text_box_scanning:
                RfidPadScanningActivity_.intent(this).orgId(orgId).mode("box").startForResult(10013);
                break;
        }
    }

    private void loadBoxCount() {
        RecycleBoxModel model = new RecycleBoxModel(this);
        model.boxCount(orgId, new OnHttpCallback<BoxCount>() {
            @Override
            public void onSuccess(BaseDataResponse<BoxCount> response) {
                BoxCount boxCount = response.data;
                // A null data payload leaves the previously shown counts in place.
                if (boxCount != null) {
                    normalCountText.setText(String.valueOf(boxCount.getNormalCount()));
                    usedCountText.setText(String.valueOf(boxCount.getUsedCount()));
                }
            }

            @Override
            public boolean onError(BaseDataResponse<BoxCount> response) {
                // Errors leave the count texts unchanged.
                return false;
            }
        });
    }

    void refreshAfterResult(Intent data) {
        // A missing intent or an absent or false "refresh" extra skips the whole refresh.
        if (data != null && data.getBooleanExtra("refresh", false)) {
            List<Fragment> fs = getSupportFragmentManager().getFragments();
            if (fs != null && fs.size() > 0) {
                int len = fs.size();
                Fragment f;
                for (int i = 0; i < len; i++) {
                    f = fs.get(i);
                    // Fragments that are not RefreshableFragment are skipped. The count reload is
                    // issued once per refreshable fragment, so two such tabs send two count
                    // requests.
                    if (f instanceof RefreshableFragment) {
                        RefreshableFragment fragment = (RefreshableFragment) f;
                        loadBoxCount();
                        fragment.refresh();
                    }
                }
            }
        }
    }

    void initTabs() {
        orgId = UserSession.getOrgId();

        // Order matters: index 0 is today and index 1 is history, matched by position to the
        // inventory_arr titles.
        pageFragments = new ArrayList<>();

        PageFragmentFactory.PageFragmentBuilder builder = PageFragmentFactory.builder();
        builder.orgId(orgId);
        builder.dateType("today");
        pageFragments.add(builder.build());

        // A fresh builder is taken, so the history page does not reuse the first builder's state.
        builder = PageFragmentFactory.builder();
        builder.orgId(orgId);
        builder.dateType("history");
        pageFragments.add(builder.build());

        String[] mTitles = getResources().getStringArray(R.array.inventory_arr);
        InnerPagerAdapter mAdapter = new InnerPagerAdapter(getSupportFragmentManager(), pageFragments, mTitles);
        viewPager.setAdapter(mAdapter);
        // Called after setAdapter so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
        // A limit of 1 keeps the neighbouring page alive, so with two pages both stay created.
        viewPager.setOffscreenPageLimit(1);

        usedCountLabel.setText(R.string.text_box_used_count);
        usingCountLabel.setText(R.string.text_box_using_count);
        loadBoxCount();
    }
}
