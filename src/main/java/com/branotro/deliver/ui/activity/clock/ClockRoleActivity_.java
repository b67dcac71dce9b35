/*
 * Binds the activity_clock_role layout to ClockPlanRecordActivity. onCreate installs this
 * instance's notifier, registers the activity, runs the parent's onCreate and then sets the
 * layout, whose setContentView triggers onViewChanged. That callback fills titleBar and titleText,
 * routes taps on the take-meals row, the delivery-meals row and titleText to the parent's onClick,
 * and ends with initView. IntentBuilder_ launches the screen from a Context or a Fragment.
 */
package com.branotro.deliver.ui.activity.clock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClockRoleActivity_ extends ClockPlanRecordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // is installed first; the previous one is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_clock_role);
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
        // The casts expect these view types in the layout; any other type throws
        // ClassCastException here.
        titleBar = (TitleRightBar) hasViews.internalFindViewById(R.id.title_right_bar);
        titleText = (TextView) hasViews.internalFindViewById(R.id.text_save_draft);
        View view_rel_take_meals = hasViews.internalFindViewById(R.id.rel_take_meals);
        View view_rel_delivery_meals = hasViews.internalFindViewById(R.id.rel_delivery_meals);
        // Each listener is attached only when its view exists, and it only forwards, so onClick
        // gets the tapped view itself and must tell the three sources apart from it.
        if (view_rel_take_meals != null) {
            view_rel_take_meals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClockRoleActivity_.this.onClick(view);
                }
            });
        }
        if (view_rel_delivery_meals != null) {
            view_rel_delivery_meals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClockRoleActivity_.this.onClick(view);
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClockRoleActivity_.this.onClick(view);
                }
            });
        }
        // Runs after all listeners are attached, and again after each setContentView call, because
        // every overload notifies this method.
        initView();
    }

    public static ClockRoleActivity_.IntentBuilder_ intent(Context context) {
        return new ClockRoleActivity_.IntentBuilder_(context);
    }

    public static ClockRoleActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClockRoleActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClockRoleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the Context, so the fragment must already be attached when
            // the builder is made.
            super(fragment.getActivity(), ClockRoleActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built intent returns its result to the fragment. An Activity context
            // starts for a result with lastOptions, and any other context falls back to a plain
            // start that ignores requestCode.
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
