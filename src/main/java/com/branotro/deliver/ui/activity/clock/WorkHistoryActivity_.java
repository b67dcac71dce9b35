/*
 * Binds the activity_work_history_list layout to ClockRecordActivity. onCreate installs this
 * instance's notifier, registers the activity, runs the parent's onCreate and then sets the
 * layout. Each setContentView overload fires onViewChanged, which fills refreshView and dateText,
 * sends taps on dateText to the parent's onClick, and calls initRecyclerView before initView.
 * IntentBuilder_ starts the screen from a Context or a Fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WorkHistoryActivity_ extends ClockRecordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped before init_ so that the registration attaches to this instance,
        // and restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_work_history_list);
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
        refreshView = hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        dateText = (TextView) hasViews.internalFindViewById(R.id.text_select_time);
        // The click listener is attached only if the layout contains text_select_time; otherwise
        // dateText stays null and no tap reaches onClick.
        if (dateText != null) {
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WorkHistoryActivity_.this.onClick(view);
                }
            });
        }
        // Configures the list before initView, so initView sees a prepared RecyclerView; both run
        // again after any later setContentView call.
        initRecyclerView();
        initView();
    }

    public static WorkHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new WorkHistoryActivity_.IntentBuilder_(context);
    }

    public static WorkHistoryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WorkHistoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WorkHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the Context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), WorkHistoryActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built intent returns its result to the fragment; otherwise an Activity
            // context starts for a result with lastOptions, and any other context starts plainly
            // with requestCode unused.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
