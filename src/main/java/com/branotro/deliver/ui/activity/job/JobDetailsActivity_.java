/*
 * Adds view binding, extra reading and launch helpers to the job detail screen. Before the parent
 * onCreate it reads the "id" extra into jobId and the "type" extra into status. It then inflates
 * the details layout, whose setContentView override fires onViewChanged. That method binds the
 * text, status icon and reject-reason views, then calls updateStatusView. IntentBuilder_.setId and
 * setType write the same two keys, and setIntent reads them again.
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

public final class JobDetailsActivity_ extends JobDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier for this activity: it receives the listener registered in onCreate and is fired by
     * each setContentView override.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        // Makes injector current so injectAndReadExtras registers on it. The previous notifier is
        // restored after the parent onCreate.
        OnViewChangedNotifier previousActivitysAndroidannotationsHelper = OnViewChangedNotifier.replaceNotifier(injector);
        // Runs before super.onCreate, so jobId and status are set while the parent initialises.
        // View fields are still unset then.
        injectAndReadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivitysAndroidannotationsHelper);
        // Fires onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_job_details);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.bizZoneText = viewFinder.internalFindViewById(R.id.tv_job_business);
        this.teamText = viewFinder.internalFindViewById(R.id.tv_job_teamName);
        this.salaryDateText = viewFinder.internalFindViewById(R.id.tv_job_time);
        this.nameText = viewFinder.internalFindViewById(R.id.tv_job_name);
        this.userNameText = viewFinder.internalFindViewById(R.id.tv_job_user_name);
        this.userMobileText = viewFinder.internalFindViewById(R.id.tv_job_mobile);
        this.adjustTypeText = viewFinder.internalFindViewById(R.id.tv_job_project);
        this.moneyText = viewFinder.internalFindViewById(R.id.tv_job_money);
        this.reasonText = viewFinder.internalFindViewById(R.id.tv_job_reason);
        this.applyTimeText = viewFinder.internalFindViewById(R.id.tv_job_apply_time);
        this.statusIcon = viewFinder.internalFindViewById(R.id.img_status);
        this.statusText = viewFinder.internalFindViewById(R.id.text_status);
        this.refuseReasonText = viewFinder.internalFindViewById(R.id.tv_job_reject_reason);
        this.refuseLayout = viewFinder.internalFindViewById(R.id.lin_reject_reason);
        // Called only after every view above is looked up, so status icon, status text and
        // reject-reason views are available or null.
        updateStatusView();
    }

    private void injectAndReadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // A missing bundle or key leaves the field unchanged. "id" is read with getSerializable
        // and cast to Integer, matching setId, which stores an Integer; any other type throws
        // ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("id")) {
                jobId = ((Integer) extras_.getSerializable("id"));
            }
            if (extras_.containsKey("type")) {
                // The "type" key feeds the status field, not a field named type.
                status = extras_.getString("type");
            }
        }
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates jobId and status from the new intent, but updateStatusView is not called again
        // here.
        readIntentExtras();
    }

    public static JobDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new JobDetailsActivity_.IntentBuilder_(context);
    }

    public static JobDetailsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new JobDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<JobDetailsActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, JobDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), JobDetailsActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result in its own onActivityResult. An Activity context uses
            // ActivityCompat with stored options. Any other context uses startActivity, and
            // requestCode is lost.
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

        /**
         * Writes the "id" key that readIntentExtras casts back to Integer into jobId.
         */
        public JobDetailsActivity_.IntentBuilder_ setId(Integer id) {
            return super.extra("id", id);
        }

        /**
         * Stored under "type", which readIntentExtras copies into status.
         */
        public JobDetailsActivity_.IntentBuilder_ setType(String type) {
            return super.extra("type", type);
        }

    }

}
