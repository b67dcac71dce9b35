/*
 * Creates the job list fragment from arguments and binds its views through the AndroidAnnotations
 * notifier. onCreate reads the status argument into jobStatus, and onCreateView supplies the root
 * view. onViewCreated then fires onViewChanged, which finds refreshView and runs initView and
 * initJobList in that order. Builder creates instances and can carry a status.
 */
package com.branotro.deliver.ui.fragment.job;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobListFragmentBinder extends JobListFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static Builder newInstance() {
        return new Builder();
    }

    private void injectDependencies(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    /**
     * Leaves jobStatus unchanged, null on a fresh instance, when there are no arguments or no
     * status key.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("status")) {
                jobStatus = args.getString("status");
            }
        }
    }

    private View rootView;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null both before the view is created and after onDestroyView clears rootView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed during injection so the registration in
        // injectDependencies lands on injectionHelper; the previous notifier is restored
        // afterwards so outer injections are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // Runs before super.onCreate so jobStatus is already set when the base creation code runs.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        if (parentView == null) {
            // Inflated only when the base class supplies no view; attachToRoot is false because
            // the system adds the returned view itself.
            rootView = inflater.inflate(R.layout.layout_refresh_list, container, false);
        } else {
            rootView = parentView;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clears the cached refresh view together with the root so neither is kept after the view
        // is gone.
        this.refreshView = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified after super.onViewCreated so base setup has finished before the views are
        // looked up.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // refreshView is assigned before initView and initJobList run.
        refreshView = (PullToRefreshRecyclerView) finder.internalFindViewById(R.id.swipe_refresh_layout);
        initView();
        initJobList();
    }

    public static class Builder extends FragmentBuilder<Builder, JobListFragment> {

        @Override
        public JobListFragment build() {
            JobListFragmentBinder fragment_ = new JobListFragmentBinder();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under the same status key that readArguments looks for.
         */
        public Builder setStatus(String jobStatus) {
            args.putString("status", jobStatus);
            return this;
        }
    }
}
