/*
 * Connects an activity built on VirtualTabbedActivity to its layout and reads no intent extras.
 * onCreate installs its own notifier while super.onCreate runs, then inflates the layout. The
 * setContentView overrides fire the notifier, and onViewChanged binds the title bar, tab layout
 * and pager before calling setupTabs. IntentBuilder_ starts it with no extras.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 虚拟快递箱管理
 */
public final class VirtualBoxManageActivity_ extends VirtualTabbedActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registration made in injectDependencies and is fired from each
     * setContentView override.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in makes the registration below target viewInjector; putting the
        // previous one back after super.onCreate leaves any outer notifier as it was.
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // Inflated only after the notifier is restored; the override below then runs
        // onViewChanged.
        setContentView(R.layout.activity_virtual_box_manage);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // The casts assume the layout ids hold these widget types; a missing id yields null.
        titleBar = (TitleRightBar) viewFinder.internalFindViewById(R.id.title_bar);
        tabLayout = (TabLayout) viewFinder.internalFindViewById(R.id.tl_tab_container);
        viewPager = (ViewPager) viewFinder.internalFindViewById(R.id.vp_tab_page);
        LinearLayout linearLayoutLinTitle = (LinearLayout) viewFinder.internalFindViewById(R.id.lin_title);
        // Called after all three fields are assigned; since every setContentView notifies, a later
        // setContentView call would run setupTabs again.
        setupTabs();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VirtualBoxManageActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, VirtualBoxManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VirtualBoxManageActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Prefers the fragment so the result reaches it; an Activity context starts for result
         * with the builder's stored options, and any other context just starts the activity and
         * cannot receive a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
