/*
 * Subclass of ClockScheduleActivity that wires its views through AndroidAnnotations' view
 * notifier. onCreate registers the activity with its own notifier while super.onCreate runs and
 * then sets the schedule-list layout. That triggers onViewChanged, which finds the title bar, time
 * text, search input and list, routes clicks on the search icon and the time text to the parent's
 * onClick, and calls initView. IntentBuilder_ starts this activity from a Context or a Fragment.
 */
package com.branotro.deliver.ui.activity.clock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClockListActivity_ extends ClockScheduleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, which is injector_ during onCreate.
     */
    private void injectFields(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // The swap must come before registration and the restore after super.onCreate, or
        // onViewChanged would not be called when the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector_);
        injectFields(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which runs onViewChanged.
        setContentView(R.layout.activity_colck_schedule_list);
    }

    @Override
    public void onViewChanged(HasViews viewfinder) {
        titleBar = (TitleRightBar)viewfinder.internalFindViewById(R.id.title_right_bar);
        timeText = (TextView)viewfinder.internalFindViewById(R.id.text_select_time);
        searchInput = (EditText)viewfinder.internalFindViewById(R.id.edit_user_name);
        recyclerView = (RecyclerView)viewfinder.internalFindViewById(R.id.rl_clock);
        // The search icon is only needed for its click listener, so it is kept in a local, not a
        // field.
        View searchView = viewfinder.internalFindViewById(R.id.img_search);
        // Each listener is attached only when its view exists in the layout. Both clicks go to the
        // same onClick, which can tell them apart by view id.
        if(searchView != null) {
            searchView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClockListActivity_.this.onClick(view);
                }

            }
);
        }
        if(timeText != null) {
            timeText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClockListActivity_.this.onClick(view);
                }

            }
);
        }
        // initView runs after all four fields and both listeners are set.
        initView();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Each content change repeats the lookups, the listener setup and initView.
        injector_.notifyViewChanged(this);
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
            // Activity context gets it, and any other context just starts the activity.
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
            super(context, com.branotro.deliver.ui.activity.clock.ClockListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, and the fragment is kept so
            // startForResult can use it.
            super(fragment.getActivity(), com.branotro.deliver.ui.activity.clock.ClockListActivity_.class);
            this.fragment = fragment;
        }
    }

}
