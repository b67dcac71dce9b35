/*
 * Fills ClockWorkActivity's fields from the launching Intent and its views from the
 * activity_clock_work layout. Extras are read in init_ before the parent's onCreate, and again
 * whenever setIntent replaces the intent, so clockType and clockCode follow the newest intent.
 * After the layout is set, onViewChanged binds titleBar, sends taps on the work-on and work-off
 * rows to the parent's onClick, and calls updateTitle. IntentBuilder_ writes the "type" and
 * "jobRole" extras that readIntentExtras reads back.
 */
package com.branotro.deliver.ui.activity.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClockWorkActivity_ extends ClockWorkActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the registration in init_ attaches here, then
        // restores the old notifier once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before the parent's onCreate, so clockType and clockCode are already set
        // while it runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_clock_work);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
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
        titleBar = (TitleRightBar) hasViews.internalFindViewById(R.id.title_right_bar);
        View view_rel_work_on = hasViews.internalFindViewById(R.id.rel_work_on);
        View view_rel_work_off = hasViews.internalFindViewById(R.id.rel_work_off);
        if (view_rel_work_on != null) {
            view_rel_work_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClockWorkActivity_.this.onClick(view);
                }
            });
        }
        if (view_rel_work_off != null) {
            view_rel_work_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClockWorkActivity_.this.onClick(view);
                }
            });
        }
        // Runs last, once titleBar is found and the intent fields have been read.
        updateTitle();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after the replacement keeps the fields in sync with the new intent.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key absent, the matching field keeps its current value rather
        // than being cleared.
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                // setType stores the Integer as a Serializable, so this cast matches; an explicit
                // null type is read back as null.
                clockType = (Integer) extras_.getSerializable("type");
            }
            if (extras_.containsKey("jobRole")) {
                clockCode = extras_.getString("jobRole");
            }
        }
    }

    public static ClockWorkActivity_.IntentBuilder_ intent(Context context) {
        return new ClockWorkActivity_.IntentBuilder_(context);
    }

    public static ClockWorkActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClockWorkActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClockWorkActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClockWorkActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment when one built the intent; otherwise an Activity context
            // starts for a result, and any other context starts plainly without one.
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

        public IntentBuilder_ setJobRole(String jobRole) {
            // The key must stay "jobRole" to match readIntentExtras; setType likewise pairs with
            // "type".
            super.extra("jobRole", jobRole);
            return this;
        }

        public IntentBuilder_ setType(Integer type) {
            super.extra("type", type);
            return this;
        }

    }

}
