/*
 * Hosts five JobListFragment tabs, one per job status, in a ViewPager tied to a TabLayout. It also
 * shows a badge with the refused-job count fetched through JobModel.jobCount. The right title
 * action opens AddJobActivity_ for a result. When a returned intent carries a non-empty refresh
 * extra, handleRefreshIntent jumps to the first tab after a short delay and asks a JobListFragment
 * to reload.
 */
package com.branotro.deliver.ui.activity.job;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity;
import com.branotro.deliver.ui.fragment.job.JobListFragment;
import com.branotro.deliver.ui.fragment.job.JobListFragmentBinder;
import com.branotro.deliver.ui.model.JobModel;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobListActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TitleRightBar titleRightBar;
    TextView refuseBadge;

    /**
     * Tab fragments in display order; each position must line up with the titles array.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Scans the fragment manager's own list, which the local variable here shadows, and returns
     * the first JobListFragment found. It returns null when none is attached.
     */
    private JobListFragment findJobListFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof JobListFragment) {
                    return (JobListFragment) fragment;
                }
            }
        }
        return null;
    }

    /**
     * The build order sets tab positions: 0 Draft, 1 Cancel, 2 Apply, 3 Agree, 4 Refuse. So
     * switchTabDelayed(0) selects Draft.
     */
    void initTabs() {

        JobListFragmentBinder.Builder draftBuilder = JobListFragmentBinder.newInstance();
        draftBuilder.setStatus("Draft");
        fragments.add(draftBuilder.build());

        JobListFragmentBinder.Builder cancelBuilder = JobListFragmentBinder.newInstance();
        cancelBuilder.setStatus("Cancel");
        fragments.add(cancelBuilder.build());

        JobListFragmentBinder.Builder applyBuilder = JobListFragmentBinder.newInstance();
        applyBuilder.setStatus("Apply");
        fragments.add(applyBuilder.build());

        JobListFragmentBinder.Builder agreeBuilder = JobListFragmentBinder.newInstance();
        agreeBuilder.setStatus("Agree");
        fragments.add(agreeBuilder.build());

        JobListFragmentBinder.Builder refuseBuilder = JobListFragmentBinder.newInstance();
        refuseBuilder.setStatus("Refuse");
        fragments.add(refuseBuilder.build());

        // The adapter pairs titles with fragments by index, so bill_indicator needs one entry per
        // status in the same order.
        String[] mTitles =getResources().getStringArray(R.array.bill_indicator);

        InnerPagerAdapter pagerAdapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        titleRightBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                // Request code 1007. The returned intent is what handleRefreshIntent inspects.
                AddJobActivity_.intent(JobListActivity.this).startForResult(1007);
            }
        });
        loadJobCount();
    }

    /**
     * Reads only the refuseCount key. A positive value is shown on the badge, while zero or a
     * missing key hides it. A null or empty map leaves the badge as it was.
     */
    public void loadJobCount() {
        JobModel model = new JobModel(this);
        model.jobCount(new OnHttpCallback<Map<String, Integer>>() {
            @Override
            public void onSuccess(BaseDataResponse<Map<String, Integer>> response) {
                if (response != null && response.data != null && response.data.size() > 0) {
                    Integer refuseCount = response.data.get("refuseCount");
                    if (refuseCount != null && refuseCount > 0) {
                        refuseBadge.setVisibility(View.VISIBLE);
                        refuseBadge.setText(String.valueOf(refuseCount));
                    } else {
                        refuseBadge.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Map<String, Integer>> response) {
                return false;
            }
        });
    }

    /**
     * Any non-empty refresh extra, such as the one JobEditActivity.saveJob sets, sends the user to
     * the Draft tab and reloads.
     */
    void handleRefreshIntent(Intent data) {
        if (data != null) {
            String refresh = data.getStringExtra("refresh");
            if (!TextUtils.isEmpty(refresh)) {
                switchTabDelayed(0);
            }
        }
    }

    /**
     * Runs the switch after 500 ms on the UI thread and jumps without animation. The pager and the
     * fragment lookup are both null-checked before use.
     */
    public void switchTabDelayed(int position) {
        KpApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position,false);
                }
                if (findJobListFragment() != null) {
                    findJobListFragment().refreshJobs();
               }
            }
        }, 500L);
    }
}
