/*
 * Connects an activity built on VirtualReceivingActivity to its layout and intent extras. onCreate
 * installs its own notifier, reads teamId and addressCode into inherited fields before
 * super.onCreate, restores the notifier and inflates the layout. Each setContentView override then
 * triggers onViewChanged, which binds the refresh list and the count label and calls
 * initRecyclerView and then initData. IntentBuilder_ writes the same two keys that
 * readIntentExtras reads, and setIntent reads them again.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualCatBoxActivity_ extends VirtualReceivingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that collects this activity's listener registration during onCreate.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Only keys present in the extras overwrite fields; absent keys keep the superclass's values,
     * and a null extras bundle changes nothing.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("teamId")) {
                // withTeamId stores the value as a Serializable, so it is read back with
                // getSerializable; a non-Integer value under this key makes the cast throw.
                teamId = (Integer) extras_.getSerializable("teamId");
            }

            if (extras_.containsKey("addressCode")) {
                addressCode = extras_.getString("addressCode");
            }

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Extras are read before super.onCreate so the superclass sees teamId and addressCode
        // during its own setup.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        setContentView(R.layout.activity_virtual_cat_box);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        refreshView = (PullToRefreshRecyclerView) viewFinder.internalFindViewById(R.id.swipe_refresh_layout);
        todayCountText = (TextView) viewFinder.internalFindViewById(R.id.text_box_count);
        // initRecyclerView runs before initData, and both run only after refreshView and
        // todayCountText are bound.
        initRecyclerView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so each call binds the views again and reruns
        // initRecyclerView and initData.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps teamId and addressCode in step with the intent that replaced the first one.
        readIntentExtras();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VirtualCatBoxActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, VirtualCatBoxActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VirtualCatBoxActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_ withTeamId(Integer teamId) {
            super.extra("teamId", teamId);
            return this;
        }

        public IntentBuilder_ withAddressCode(String addressCode) {
            super.extra("addressCode", addressCode);
            return this;
        }

        /**
         * Goes through the fragment when one is set so it gets the result; otherwise an Activity
         * context starts for result with lastOptions, and a plain context starts without any
         * result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
