/*
 * Makes MealBoxOutboundActivity a launchable screen whose views and click handlers are wired
 * through the AndroidAnnotations view-change callback. onCreate registers the activity on its own
 * notifier, runs the parent setup, then inflates the layout. Every setContentView overload fires
 * that notifier, which calls onViewChanged to assign the view fields, attach click listeners and
 * finally call initData. Callers start the screen through intent(...), whose builder launches from
 * a fragment, an activity or a plain context.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoxWarehouseActivity_ extends MealBoxOutboundActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered during onCreate; each setContentView overload fires it
     * once the new content is in place.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * registerOnViewChangedListener adds this activity to whichever notifier is installed at that
     * moment, so it must run between the two replaceNotifier calls in onCreate.
     */
    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast: the expected type is not verified here, so a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's notifier while registering, then restore the previous one
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Views are therefore bound only after super.onCreate has returned, so the parent's
        // onCreate cannot use titleBar, the option bars or countInput.
        setContentView(R.layout.activity_warehouse_out);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleBar = (TitleRightBar) finder.internalFindViewById(R.id.title_bar);
        this.shopOption = (OptionBar) finder.internalFindViewById(R.id.ob_shop);
        this.boxOption = (OptionBar) finder.internalFindViewById(R.id.ob_meal_box);
        this.countInput = (EditText) finder.internalFindViewById(R.id.edit_count);
        View view_tv_submit_btn = finder.internalFindViewById(R.id.tv_submit_btn);
        // A lookup returns null when the layout lacks that id, hence the null checks before each
        // listener is attached.
        LinearLayout shopOption = this.shopOption;
        if (shopOption != null) {
            shopOption.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Both option bars and the submit button share the inherited onClick, which
                    // has to tell them apart by the view it receives.
                    BoxWarehouseActivity_.this.onClick(view);
                }
            });
        }
        LinearLayout boxOption = this.boxOption;
        if (boxOption != null) {
            boxOption.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BoxWarehouseActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_submit_btn != null) {
            view_tv_submit_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BoxWarehouseActivity_.this.onClick(view);
                }
            });
        }
        // initData runs last, after every field and listener above is set.
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView again re-runs onViewChanged, so fields are rebound, listeners
        // replaced and initData called once more.
        annotationHelper.notifyViewChanged(this);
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
            super(context, BoxWarehouseActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself, an Activity context goes through
            // ActivityCompat with any options set earlier, and any other context starts the screen
            // without the request code, so no result comes back.
            Fragment fragment = this.fragment;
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

        public IntentBuilder_(Fragment fragment) {
            // Must be called while the fragment is attached, because the intent is built on its
            // host activity.
            super(fragment.getActivity(), BoxWarehouseActivity_.class);
            this.fragment = fragment;
        }
    }
}
