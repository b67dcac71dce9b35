/*
 * Shows the page for adding a delivery plan on top of AddPlanWebPage. Unlike its sibling screens,
 * it reads no launch extras; init_ only registers the activity with its own OnViewChangedNotifier.
 * After the shared web layout is set, onViewChanged binds the title bar, web view and progress bar
 * and calls loadAddPlan. Results from screens it starts come back through onActivityResult. Only
 * request code 11110 is forwarded to sendPageParams.
 */
package com.branotro.deliver.ui.activity.webView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeliveryPlanAddWebActivity_
        extends AddPlanWebPage
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register this activity with its own notifier while the superclass is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is current, so that the registration lands on this
        // activity's notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is restored so that it is not left pointing at this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and calls loadAddPlan.
        setContentView(R.layout.activity_web_common);
    }

    private void init_(Bundle savedInstanceState) {
        // Only registers the listener. There is no readExtras_ here, so launch extras are ignored
        // and the builder below has no setParams.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each call rebinds the views and runs
        // loadAddPlan again.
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

    @Override
    public void onViewChanged(HasViews finder) {
        titleBar = ((TitleBar) finder.internalFindViewById(R.id.title_bar));
        webView = ((KpWebView) finder.internalFindViewById(R.id.web));
        progressBar = ((ProgressBar) finder.internalFindViewById(R.id.progressbar));
        // Runs after the three views are assigned.
        loadAddPlan();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  11110 :
                // data goes to sendPageParams whatever resultCode is, and it may be null if the
                // started screen set no result data. Other request codes are ignored here.
                sendPageParams(data);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, DeliveryPlanAddWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeliveryPlanAddWebActivity_.class);
            // The fragment must be attached, since the builder's context is its host activity.
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Returning a result needs either a fragment or an Activity context. With any other
            // context, startActivity is used and the request code is dropped.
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
