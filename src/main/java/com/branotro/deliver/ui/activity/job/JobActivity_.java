/*
 * Adds view binding and launch helpers to the job list screen. onCreate registers this activity on
 * its own notifier, runs the parent onCreate, then inflates the list layout. The setContentView
 * override then fires onViewChanged, which binds the tab container, pager, title bar and count
 * badge before calling initTabs. No intent extras are read, so the builder only chooses how the
 * screen is started.
 */
package com.branotro.deliver.ui.activity.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobActivity_
        extends JobListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the onViewChanged listener registered in onCreate, and each setContentView override
     * fires it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1007 is handled. handleRefreshIntent receives data for any resultCode,
        // so data may be null.
        switch (requestCode) {
            case 1007:
                handleRefreshIntent(data);
        }
    }

    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        // Swaps in injector so the registration in injectFields is recorded on this activity's
        // notifier. The previous one is restored after the parent onCreate.
        OnViewChangedNotifier previousActivitysAndroidannotationsHelper = OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivitysAndroidannotationsHelper);
        // Calls onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_job_list);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.tabLayout = viewFinder.internalFindViewById(R.id.tl_tab_container);
        this.viewPager = viewFinder.internalFindViewById(R.id.vp_tab_page);
        this.titleRightBar = viewFinder.internalFindViewById(R.id.title_bar);
        this.refuseBadge = viewFinder.internalFindViewById(R.id.tv_count);
        // Tabs are built only after the pager and tab layout fields are assigned.
        initTabs();
    }

    /**
     * savedInstanceState is unused here; the method only registers the listener.
     */
    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    public static JobActivity_.IntentBuilder_ intent(Context context) {
        return new JobActivity_.IntentBuilder_(context);
    }

    public static JobActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new JobActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<JobActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, JobActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() serves as the context, so the fragment must be attached.
            super(fragment.getActivity(), JobActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context uses ActivityCompat with
            // stored options. Any other context uses plain startActivity, so requestCode is
            // dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
