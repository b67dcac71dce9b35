/*
 * Fills in the fields of SanitizationLogBaseActivity for the record list screen. During onCreate
 * it reads the pointName, sortingPointCode and teamId extras. Once the layout is set it finds the
 * list and point-name views, then calls initRecyclerView and initView. Each setContentView
 * overload notifies the OnViewChangedNotifier, which calls back onViewChanged. IntentBuilder_
 * writes the same three extra keys that injectExtras reads, so the key strings must stay in step.
 */
package com.branotro.deliver.ui.activity.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SanitizationLogActivity_ extends SanitizationLogBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; this activity becomes its listener during onCreate.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void initInjection(Bundle bundle) {
        // Registration targets the notifier that onCreate swapped in just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("pointName")) {
                // A missing key leaves the field null, and initView then shows no point name.
                this.pointName = extras.getString("pointName");
            }
            if (extras.containsKey("sortingPointCode")) {
                this.sortingPointCode = extras.getString("sortingPointCode");
            }
            if (extras.containsKey("teamId")) {
                // Read with getSerializable to match the Integer stored by the builder's teamId.
                this.teamId = (Integer) extras.getSerializable("teamId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping in this activity's notifier makes initInjection register with it. Restoring the
        // previous one after super.onCreate leaves the shared slot unchanged.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout fires onViewChanged, so view binding and the first refresh happen at
        // the end of onCreate, after the extras are set.
        setContentView(R.layout.activity_sanitization_log);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.refreshView = (PullToRefreshRecyclerView) viewFinder.internalFindViewById(R.id.swipe_refresh_layout);
        this.pointNameText = (TextView) viewFinder.internalFindViewById(R.id.text_point_name);
        // initRecyclerView runs before initView, which configures refreshView and schedules the
        // first refresh.
        this.initRecyclerView();
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change rebinds the views and runs both init calls again.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent re-reads the three extras but does not reload the list.
        injectExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        /**
         * Set only by the Fragment constructor, and it decides the startForResult path.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SanitizationLogActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, this.lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_ pointName(String str) {
            return super.extra("pointName", str);
        }

        public IntentBuilder_ sortingPointCode(String str) {
            return super.extra("sortingPointCode", str);
        }

        public IntentBuilder_ teamId(Integer num) {
            return super.extra("teamId", num);
        }

        public IntentBuilder_(Fragment fragment2) {
            // The fragment's host activity is used as the context for the intent.
            super(fragment2.getActivity(), SanitizationLogActivity_.class);
            this.fragment = fragment2;
        }
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }
}
