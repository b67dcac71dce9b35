/*
 * Adds view binding and a launch builder to RiderMonitorActivity. onCreate registers this instance
 * on its own OnViewChangedNotifier while it is current, restores the old notifier, and sets the
 * shared web layout. Each setContentView overload fires the notifier, so onViewChanged binds the
 * title bar, web view and progress bar and calls initView. The static intent methods return an
 * IntentBuilder_ for launching this activity from a context or a fragment.
 */
package com.branotro.deliver.ui.activity.webView;

import android.app.Activity;
import android.content.Context;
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

public final class RiderInfoWebActivity_
        extends RiderMonitorActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registration targets whichever notifier is current, so the swap must surround
     * injectDependencies, and restoring it keeps later registrations elsewhere. Because the layout
     * is set after super.onCreate, the view fields are null while super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_web_common);
    }

    /**
     * Firing after the content is in place makes any layout change re-bind the fields and rerun
     * initView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * hasViews is this activity. A missing id yields null, and a wrong view type throws
     * ClassCastException on assignment.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = hasViews.internalFindViewById(R.id.title_bar);
        webView = hasViews.internalFindViewById(R.id.web);
        progressBar = hasViews.internalFindViewById(R.id.progressbar);
        initView();
    }

    private void injectDependencies() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static RiderInfoWebActivity_.IntentBuilder_ intent(Context context) {
        return new RiderInfoWebActivity_.IntentBuilder_(context);
    }

    public static RiderInfoWebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RiderInfoWebActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RiderInfoWebActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RiderInfoWebActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RiderInfoWebActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Fragment launches return the result to the fragment, and an Activity context uses
         * lastOptions. Any other context starts without a result and ignores requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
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
