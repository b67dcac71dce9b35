/*
 * Makes ExOrderTabActivity a launchable activity that opens on a tab index taken from the launch
 * intent. The index is copied into currentIndex before super.onCreate and again on setIntent.
 * After the layout is inflated, onViewChanged binds the tab layout and view pager and calls
 * setupTabs, which can then use that index. IntentBuilder_ writes the index under the same key it
 * is read from.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExceptionOrderActivity_ extends ExOrderTabActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so currentIndex is already set when the parent and setupTabs
        // read it; tabPage(2) gives currentIndex 2.
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key, currentIndex keeps its existing value; Bundle.getInt returns 0 if
            // the stored value is not an int.
            if (extras_.containsKey("tabPage")) {
                this.currentIndex = extras_.getInt("tabPage");
            }
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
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
        setContentView(R.layout.activity_ex_order);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.tabLayout = (TabLayout) finder.internalFindViewById(R.id.tl_tab_container);
        this.viewPager = (ViewPager) finder.internalFindViewById(R.id.vp_tab_page);
        // setupTabs needs both tabLayout and viewPager, so it is called only after both lookups.
        setupTabs();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only currentIndex changes here; this override does not call setupTabs again.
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
            super(context, ExceptionOrderActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
            // With a fragment the result goes to that fragment; otherwise an Activity context
            // receives it, and a plain context gets none.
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

        public IntentBuilder_ tabPage(int tabPage) {
            // Stores a primitive int, matching the getInt read in loadExtras.
            super.extra("tabPage", tabPage);
            return this;
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so that getActivity supplies the intent's context.
            super(fragment.getActivity(), ExceptionOrderActivity_.class);
            this.fragment = fragment;
        }
    }
}
