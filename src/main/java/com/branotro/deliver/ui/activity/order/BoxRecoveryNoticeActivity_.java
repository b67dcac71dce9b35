/*
 * Launches and wires the box recovery notice screen, which reads no launch extras. onCreate
 * registers the activity with a private notifier during the parent's onCreate, then sets the
 * activity_box_recovery_notice layout. Each setContentView overload fires that notifier, and
 * onViewChanged binds the tab and pager views, links one tap target to openScanner and calls
 * initTabs. A result for request code 10012 triggers refreshFragments.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoxRecoveryNoticeActivity_ extends WarehouseTabActivity implements HasViews, OnViewChangedListener {
    /**
     * This activity's own notifier. onCreate makes it current for registration, and the
     * setContentView overloads fire it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * The Bundle is unused. The only work is registering on the notifier that onCreate has swapped
     * in.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static BoxRecoveryNoticeActivity_.IntentBuilder_ intent(Context context) {
        return new BoxRecoveryNoticeActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 10012, whatever the resultCode, so cancelled results also
        // refresh. data may be null when the started activity set none.
        if (requestCode == 10012) {
            refreshFragments(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so viewInjector only
        // holds this activity's registration.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout runs onViewChanged through the override. tabLayout and viewPager are
        // null before this.
        this.setContentView(R.layout.activity_box_recovery_notice);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.tabLayout = finder.internalFindViewById(R.id.tl_tab_container);
        this.viewPager = finder.internalFindViewById(R.id.vp_tab_page);
        LinearLayout countLayout = finder.internalFindViewById(R.id.lin_box_count);
        View textScanning = finder.internalFindViewById(R.id.text_pda_scanning);
        if (textScanning != null) {
            textScanning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view is not passed on. openScanner is called the same way for any
                    // tap on text_pda_scanning.
                    BoxRecoveryNoticeActivity_.this.openScanner();
                }
            });
        }

        // Called after tabLayout and viewPager are assigned, so initTabs works on the bound views.
        this.initTabs();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BoxRecoveryNoticeActivity_.IntentBuilder_> {
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BoxRecoveryNoticeActivity_.class);
        }

        /**
         * Starts through the fragment when set, otherwise with ActivityCompat for an Activity
         * context. Any other Context uses startActivity, which discards requestCode, so
         * onActivityResult never sees 10012 from that launch.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * Uses the fragment's activity as the context and stores the fragment so the result
         * returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BoxRecoveryNoticeActivity_.class);
            this.fragment = fragment;
        }
    }
}
