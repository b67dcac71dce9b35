/*
 * Extends ThermometryHistoryActivity to bind its history list screen. It takes no intent extras.
 * onCreate only registers this activity with viewHelper while that notifier is current, runs the
 * base onCreate, restores the prior notifier and sets activity_thermomertry_history_list. The
 * resulting notification binds the list, date text and keyword field, and routes clicks on the
 * search image and the date text to the shared onClick. It then runs initRecyclerView followed by
 * initHistoryView.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThermometryHistoryActivity_ extends ThermometryHistoryActivity implements HasViews, OnViewChangedListener {
    /**
     * Listener registry for this instance; each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The bundle is unused. No extras are read and setIntent is not overridden, so the intent
     * never changes any field here.
     */
    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null for ids not in the layout, which the null checks in onViewChanged rely on.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change callbacks to this activity while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        initFromBundle(bundle);
        super.onCreate(bundle);
        // The prior notifier is restored only after the base onCreate, so base-class registrations
        // stay in viewHelper.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last so that onViewChanged finds this activity registered.
        setContentView(R.layout.activity_thermomertry_history_list);
    }

    /**
     * Runs again on every setContentView call, rebinding the fields and repeating both init steps.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        this.dateText = (TextView) hasViews.internalFindViewById(R.id.text_select_time);
        this.keywordInput = (EditText) hasViews.internalFindViewById(R.id.edit_mobile);
        View searchView = hasViews.internalFindViewById(R.id.img_search);
        // Both clickable views share onClick, which must tell them apart by the view it receives.
        if (searchView != null) {
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThermometryHistoryActivity_.this.onClick(view);
                }
            });
        }
        // dateText is both a bound field and a click target. It is null, and gets no listener,
        // when text_select_time is absent.
        TextView textView = this.dateText;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThermometryHistoryActivity_.this.onClick(view);
                }
            });
        }
        // The list is set up before initHistoryView runs.
        initRecyclerView();
        initHistoryView();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Has no extra setters: intent(...) followed by a start call is the whole use.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ThermometryHistoryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment builder starts through the fragment so the fragment receives the result.
            // Non-Activity contexts start without a request code.
            Fragment fragment = this.fragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                } else {
                    context.startActivity(this.intent);
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ThermometryHistoryActivity_.class);
            this.fragment = fragment;
        }
    }

    /**
     * Sends the same notification as the resource-id overload.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
}
