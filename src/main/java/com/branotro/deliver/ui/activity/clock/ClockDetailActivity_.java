/*
 * Subclass of ClockDetailActivity. At creation it reads the "scheduleDate" string and the
 * "ClockListBean" serializable extra into selectedDate and selectedClock, then sets the
 * schedule-detail layout. The layout callback finds the text, image, list and title views, routes
 * dateView clicks to onClick and calls bindViews. setIntent reads the extras again from a new
 * Intent. IntentBuilder_ writes the same two keys, so withScheduleDate and withClockListBean must
 * stay in step with readExtras.
 */
package com.branotro.deliver.ui.activity.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ClockListBean;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClockDetailActivity_ extends ClockDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

    private void injectFields(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate and the layout, so the fields are filled before
        // bindViews runs.
        readExtras();
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // The containsKey checks mean a missing key leaves the field as it was instead of
            // setting it to null.
            if(bundle.containsKey("scheduleDate")) {
                selectedDate = bundle.getString("scheduleDate");
            }
            if(bundle.containsKey("ClockListBean")) {
                // The cast needs a ClockListBean under this key; any other type throws
                // ClassCastException.
                selectedClock = (ClockListBean)bundle.getSerializable("ClockListBean");
            }
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Same swap-register-restore order as the other clock screens; the listener must be
        // registered while injector_ is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector_);
        injectFields(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_colck_schedule_detail);
    }

    @Override
    public void onViewChanged(HasViews viewfinder) {
        dateView = (TextView)viewfinder.internalFindViewById(R.id.text_select_time);
        countView = (TextView)viewfinder.internalFindViewById(R.id.text_delivery_records);
        arrowView = (ImageView)viewfinder.internalFindViewById(R.id.img_select_time);
        userView = (TextView)viewfinder.internalFindViewById(R.id.text_name_mobile);
        scheduleList = (RecyclerView)viewfinder.internalFindViewById(R.id.rl_clock);
        clockList = (RecyclerView)viewfinder.internalFindViewById(R.id.rl_clock_on_off);
        titleBar = (TitleBar)viewfinder.internalFindViewById(R.id.title_bar);
        // The click listener is attached only when the layout has this view; clicks are handled by
        // the parent's onClick.
        if(dateView != null) {
            dateView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClockDetailActivity_.this.onClick(view);
                }

            }
);
        }
        // bindViews runs after every lookup and the listener setup, so it sees the final field
        // values.
        bindViews();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // This only refreshes the two fields from the new Intent; no view is rebound here.
        readExtras();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector_.notifyViewChanged(this);
    }



    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int i) {
            // A builder made from a Fragment sends the result to that fragment. Otherwise an
            // Activity context gets it, and any other context starts the activity without a
            // result.
            if(fragment != null) {
                fragment.startActivityForResult(intent, i);
            } else {
                if(context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, com.branotro.deliver.ui.activity.clock.ClockDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, and the fragment is kept for result
            // routing.
            super(fragment.getActivity(), com.branotro.deliver.ui.activity.clock.ClockDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_ withClockListBean(ClockListBean clocklistbean) {
            // The key must match the one readExtras looks for, or selectedClock stays unset.
            super.extra("ClockListBean", clocklistbean);
            return this;
        }

        public IntentBuilder_ withScheduleDate(String s) {
            // The key must match the one readExtras looks for, or selectedDate stays unset.
            super.extra("scheduleDate", s);
            return this;
        }

    }

}
