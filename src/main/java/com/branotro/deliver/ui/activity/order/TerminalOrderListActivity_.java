/*
 * Extends TerminalOrderListActivity with launch support and view binding for a terminal order
 * list. onCreate swaps viewHelper in as the current notifier, registers this activity, runs the
 * base onCreate, restores the old notifier and then sets activity_order_more_list. That
 * setContentView notifies viewHelper, whose callback binds refreshView, prepares the list and
 * calls autoRefresh. IntentBuilder_ starts the screen with no extras of its own.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TerminalOrderListActivity_ extends TerminalOrderListActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered during onCreate. Each setContentView overload notifies
     * them.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The bundle is unused. Registration lands in viewHelper because viewHelper is the current
     * notifier at this point.
     */
    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Returns null for ids that are not in the loaded layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("type")) {
            // The "type" extra is read but not stored
            extras.getString("type");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change callbacks to this activity while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        initFromBundle(bundle);
        // The earlier notifier is restored only after the base onCreate, so the base class's own
        // registrations stay in viewHelper.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_more_list);
    }

    /**
     * The list is set up before autoRefresh is called. Both run again on every setContentView
     * call.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        initRecyclerView();
        autoRefresh();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras after the intent is replaced.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, TerminalOrderListActivity_.class);
        }

        /**
         * A fragment builder starts through the fragment so the fragment receives the result. An
         * Activity context goes through ActivityCompat with lastOptions. Any other context starts
         * without a request code, so no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Uses the fragment's activity as the context and keeps the fragment for startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TerminalOrderListActivity_.class);
            this.fragment = fragment;
        }
    }

    /**
     * Every overload notifies viewHelper, so binding happens whichever way the content is set.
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
