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

import d.a.a.b.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DeliverPlanManageActivity_
        extends DeliverPlanListActivity
        implements d.a.a.b.a_2, d.a.a.b.b_2
{

    private final c_2 annotationHelper_ = new c_2();

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        final c_2 previousHelper = c_2.c(annotationHelper_);
        initAnnotations(aSavedInstanceState);
        super.onCreate(aSavedInstanceState);
        c_2.c(previousHelper);
        setContentView(R.layout.activity_deliver_plan_manage);
    }


    private void initAnnotations(Bundle savedInstanceState) {
        c_2.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper_.a(this);
    }

    @Override
    public void q(d.a.a.b.a_2 hasBeenInjected) {
        this.planLayout = ((LinearLayout) hasBeenInjected.g(R.id.ll_distribution_plan));
        this.recyclerView = ((KpRecyclerView) hasBeenInjected.g(R.id.rv_distribution_plan));
        {
            View view = hasBeenInjected.g(R.id.tv_add_distribution_team);
            if (view != null) {
                view.setOnClickListener(new DeliverPlanManageActivity_.OnClickListener_(this));
            }
        }
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        annotationHelper_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper_.a(this);
    }


    @Override
    public <T extends View> T g(int id) {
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
            target.openAddPlan();
        }

    }

    public static class IntentBuilder_
            extends org.androidannotations.api.builder.a_2<DeliverPlanManageActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, DeliverPlanManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeliverPlanManageActivity_.class);
            this.fragment = fragment;
        }


        @Override
        public PostActivityStarter j(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(b, requestCode);
            } else {
                if (a instanceof Activity) {
                    Activity activity = ((Activity) a);
                    ActivityCompat.startActivityForResult(activity, b, requestCode, c);
                } else {
                    this.a.startActivity(b);
                }
            }
            return new PostActivityStarter(a);
        }

    }

}
