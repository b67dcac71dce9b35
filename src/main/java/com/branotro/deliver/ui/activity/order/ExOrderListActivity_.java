/*
 * Makes ExOrderListFragment a launchable activity that reads its order type, team id and title
 * from the launch intent and binds its list, title bar and empty-state text through the
 * AndroidAnnotations view-change callback. The extras are copied into fields before super.onCreate
 * and again whenever setIntent is called. The layout is inflated after super.onCreate, which
 * triggers onViewChanged to assign the views and then call initRecyclerView and setupTitle.
 * IntentBuilder_ writes the same three extras under matching keys.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExOrderListActivity_ extends ExOrderListFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loading extras before super.onCreate means the parent's onCreate already sees orderType,
        // teamId and titleText.
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key absent, the field keeps the value it already had, so
        // defaults come from the parent class.
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                this.orderType = extras_.getString("type");
            }
            if (extras_.containsKey("teamId")) {
                // The stored value is cast to Integer: teamId(null) yields a null teamId, while a
                // value of another type throws ClassCastException.
                this.teamId = (Integer) extras_.getSerializable("teamId");
            }
            if (extras_.containsKey("title")) {
                this.titleText = extras_.getString("title");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's notifier while registering, then restore the previous one
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_order_more_list);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.refreshView = (PullToRefreshRecyclerView) finder.internalFindViewById(R.id.swipe_refresh_layout);
        this.titleBar = (TitleBar) finder.internalFindViewById(R.id.title_bar);
        this.emptyHintView = (TextView) finder.internalFindViewById(R.id.text_order_info);
        // initRecyclerView runs before setupTitle, and both only after all three view fields are
        // assigned.
        initRecyclerView();
        setupTitle();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // This override only reloads the fields; it does not rebind views, re-run setupTitle or
        // refresh the list.
        loadExtras();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ExOrderListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
            // A set fragment takes precedence, so the result is delivered to the fragment rather
            // than to its host activity.
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                ActivityCompat.startActivityForResult(activity, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Each key must match the string read in loadExtras; for example title("Team A") stores
         * "title", which loadExtras copies into titleText.
         */
        public IntentBuilder_ teamId(Integer teamId) {
            super.extra("teamId", teamId);
            return this;
        }

        public IntentBuilder_ title(String title) {
            super.extra("title", title);
            return this;
        }

        public IntentBuilder_ type(String type) {
            super.extra("type", type);
            return this;
        }

        public IntentBuilder_(Fragment fragment) {
            // Requires an attached fragment, since its activity becomes the intent's context.
            super(fragment.getActivity(), ExOrderListActivity_.class);
            this.fragment = fragment;
        }
    }
}
