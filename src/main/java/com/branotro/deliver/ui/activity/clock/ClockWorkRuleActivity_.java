/*
 * Binds ClockWorkRuleActivity's web view. onCreate registers this activity on its own
 * OnViewChangedNotifier, runs the parent's onCreate, then loads activity_web_clock. Each
 * setContentView overload calls onViewChanged, which finds web_clock and calls updateView.
 * IntentBuilder_ starts the screen from a Context or a Fragment.
 */
package com.branotro.deliver.ui.activity.clock;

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

public final class ClockWorkRuleActivity_ extends ClockWorkRuleActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ attaches to the current notifier, so this instance's notifier is
        // swapped in first and the previous one restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what first triggers onViewChanged, so updateView cannot run
        // before the parent's onCreate.
        setContentView(R.layout.activity_web_clock);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // updateView runs right after webView is assigned; a layout without web_clock leaves
        // webView null when updateView is called.
        webView = hasViews.internalFindViewById(R.id.web_clock);
        updateView();
    }

    public static ClockWorkRuleActivity_.IntentBuilder_ intent(Context context) {
        return new ClockWorkRuleActivity_.IntentBuilder_(context);
    }

    public static ClockWorkRuleActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClockWorkRuleActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClockWorkRuleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the Context, so the fragment must be attached at
            // this point.
            super(fragment.getActivity(), ClockWorkRuleActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built intent starts via the fragment so the result returns there;
            // otherwise an Activity starts for a result with lastOptions, and a non-Activity
            // context starts plainly without a result.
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
