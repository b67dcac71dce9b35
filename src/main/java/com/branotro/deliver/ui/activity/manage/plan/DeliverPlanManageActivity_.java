/*
 * A concrete plan-list screen built on DeliverPlanListActivity. It inflates
 * activity_deliver_plan_manage, binds planLayout and recyclerView, wires the add button to
 * openAddPlan, and then runs initViews. It uses the same notifier swap as the plan editor: its
 * helper is current while it registers in onCreate, the previous notifier is restored afterwards,
 * and each setContentView overload triggers onViewChanged. Unlike the editor, it reads no Intent
 * extras and its builder has no extra setters.
 */
package com.branotro.deliver.ui.activity.manage.plan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class DeliverPlanManageActivity_
        extends DeliverPlanListActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        // The previous notifier is kept so it can be restored once this activity has registered as
        // a listener.
        final OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper_);
        initAnnotations(aSavedInstanceState);
        super.onCreate(aSavedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This call leads to onViewChanged and then initViews, so it must come after the notifier
        // is restored.
        setContentView(R.layout.activity_deliver_plan_manage);
    }


    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasBeenInjected) {
        // Both fields must be set before initViews, because initAdapter uses recyclerView and
        // planLayout.
        this.planLayout = ((LinearLayout) hasBeenInjected.internalFindViewById(R.id.ll_distribution_plan));
        this.recyclerView = ((KpRecyclerView) hasBeenInjected.internalFindViewById(R.id.rv_distribution_plan));
        {
            View view = hasBeenInjected.internalFindViewById(R.id.tv_add_distribution_team);
            // The listener is attached only if the layout contains the add button, and is silently
            // skipped otherwise.
            if (view != null) {
                view.setOnClickListener(new DeliverPlanManageActivity_.OnClickListener_(this));
            }
        }
        // initViews runs only after the views are bound and the click handler is wired.
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        annotationHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper_.notifyViewChanged(this);
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null when the id is not in the current layout.
        return findViewById(id);
    }

    public static DeliverPlanManageActivity_.IntentBuilder_ intent(Context context) {
        return new DeliverPlanManageActivity_.IntentBuilder_(context);
    }

    public static DeliverPlanManageActivity_.IntentBuilder_ intent(Fragment mFragment) {
        return new DeliverPlanManageActivity_.IntentBuilder_(mFragment);
    }

    private static class OnClickListener_
            implements View.OnClickListener
    {

        private final DeliverPlanManageActivity_ target;

        private OnClickListener_(DeliverPlanManageActivity_ target) {
            this.target = target;
        }

        @Override
        public void onClick(View view) {
            // Opens the plan editor with no extras, so it starts in create mode.
            target.openAddPlan();
        }

    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<DeliverPlanManageActivity_.IntentBuilder_> {

        /**
         * This is set only by the Fragment constructor, so results are routed to that fragment.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, DeliverPlanManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeliverPlanManageActivity_.class);
            this.fragment = fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself, and an Activity context starts for a result
            // with any stored options. Any other context can only start the activity plainly, and
            // the requestCode is dropped.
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
