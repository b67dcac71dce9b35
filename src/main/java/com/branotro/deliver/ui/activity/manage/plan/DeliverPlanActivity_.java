/*
 * A concrete plan-editing screen built on DeliverPlanEditActivity. It reads planId and titleName
 * from the launching Intent, inflates activity_deliver_plan, binds the title bar and recycler
 * view, and then runs initViews. In onCreate it makes its own OnViewChangedNotifier current, so
 * that the registration in initAnnotations goes to it, and restores the previous notifier after
 * super.onCreate. Each setContentView overload then notifies that helper, which calls
 * onViewChanged. As a result the extras and views are in place before initViews reads them.
 * IntentBuilder_ starts the screen with the same extra keys.
 */
package com.branotro.deliver.ui.activity.manage.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class DeliverPlanActivity_
        extends DeliverPlanEditActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is kept here so it can be
        // put back once this activity has registered.
        final OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // The extras are read before super.onCreate and before any view binding, so planId and
        // titleName are set by the time initViews runs.
        initAnnotations(aSavedInstanceState);
        super.onCreate(aSavedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This call leads to onViewChanged and then initViews, so the layout must be set here,
        // after the notifier has been restored.
        setContentView(R.layout.activity_deliver_plan);
    }


    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call would run onViewChanged and therefore initViews again.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasBeenInjected) {
        // Both views must be assigned before initViews, because initTitleBar and setupAdapter use
        // them.
        this.titleBar = ((TitleRightBar) hasBeenInjected.internalFindViewById(R.id.title_bar));
        this.recyclerView = ((KpRecyclerView) hasBeenInjected.internalFindViewById(R.id.rv_deliver_plan));
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent refreshes planId and titleName, but it does not rerun initViews, so
        // the form already shown is not reloaded.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null when the id is not in the current layout.
        return findViewById(id);
    }

    public static DeliverPlanActivity_.IntentBuilder_ intent(Context context) {
        return new DeliverPlanActivity_.IntentBuilder_(context);
    }

    public static DeliverPlanActivity_.IntentBuilder_ intent(Fragment mFragment) {
        return new DeliverPlanActivity_.IntentBuilder_(mFragment);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Each field is overwritten only when its key is present. Without PLAN_ID, planId stays 0,
        // which the editor treats as a new plan, and without TITLE_NAME, titleName stays null.
        if (extras_!= null) {
            if (extras_.containsKey("PLAN_ID")) {
                this.planId = extras_.getInt("PLAN_ID");
            }
            if (extras_.containsKey("TITLE_NAME")) {
                this.titleName = extras_.getString("TITLE_NAME");
            }
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<DeliverPlanActivity_.IntentBuilder_> {

        /**
         * This is set only by the Fragment constructor, and it decides whether a result is
         * delivered to the fragment.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, DeliverPlanActivity_.class);
        }

        public DeliverPlanActivity_.IntentBuilder_ planId(int planId) {
            // The key must match the one read in readIntentExtras.
            super.extra("PLAN_ID", planId);
            return this;
        }

        public DeliverPlanActivity_.IntentBuilder_ titleName(String titleName) {
            super.extra("TITLE_NAME", titleName);
            return this;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeliverPlanActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When started from a fragment, the result goes to that fragment's onActivityResult.
            // An Activity context starts for a result with any stored options. Any other context
            // can only start the activity plainly, and the requestCode is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    this.context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
