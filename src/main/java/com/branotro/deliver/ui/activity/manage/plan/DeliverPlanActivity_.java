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

import d.a.a.b.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DeliverPlanActivity_
        extends DeliverPlanEditActivity
        implements d.a.a.b.a_2, d.a.a.b.b_2
{

    private final c_2 annotationHelper = new c_2();

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        final c_2 previousHelper = c_2.c(annotationHelper);
        initAnnotations(aSavedInstanceState);
        super.onCreate(aSavedInstanceState);
        c_2.c(previousHelper);
        setContentView(R.layout.activity_deliver_plan);
    }


    private void initAnnotations(Bundle savedInstanceState) {
        c_2.b(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.a(this);
    }

    @Override
    public void q(d.a.a.b.a_2 hasBeenInjected) {
        this.titleBar = ((TitleRightBar) hasBeenInjected.g(R.id.title_bar));
        this.recyclerView = ((KpRecyclerView) hasBeenInjected.g(R.id.rv_deliver_plan));
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        annotationHelper.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.a(this);
    }


    @Override
    public <T extends View> T g(int id) {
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
            extends org.androidannotations.api.builder.a_2<DeliverPlanActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, DeliverPlanActivity_.class);
        }

        public DeliverPlanActivity_.IntentBuilder_ planId(int planId) {
            super.b("PLAN_ID", planId);
            return this;
        }

        public DeliverPlanActivity_.IntentBuilder_ titleName(String titleName) {
            super.e("TITLE_NAME", titleName);
            return this;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeliverPlanActivity_.class);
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
