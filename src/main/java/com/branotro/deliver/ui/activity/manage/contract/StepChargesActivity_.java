/*
 * Subclass of StepChargesActivity that receives a list of StepPricesBean step prices from the
 * intent and inflates the step charges layout. It binds the step list and two text views, wires
 * the rule text to showRuleDialog, and then calls initView. Extras are read before the base
 * onCreate, and binding happens in onViewChanged when setContentView fires the notifier, so
 * initView sees stepPrices and every view. IntentBuilder_.setStepPrices stores the list under the
 * same "stepPrice" key.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.StepPricesBean;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Silences Android lint's Registered check for this class.
 */
@SuppressLint("Registered")
public final class StepChargesActivity_
    extends StepChargesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view listener; each setContentView overload calls it.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    
    private void initBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in initBundle attaches to the current notifier, so
        // annotationHelper is swapped in first and the old notifier is put back after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_step_charges);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces stepPrices but leaves the views on screen as they were.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        stepChargesList = ((RecyclerView) finder.internalFindViewById(R.id.rv_step));
        factorDescView = ((TextView) finder.internalFindViewById(R.id.tv_factor_content));
        stepUnitView = ((TextView) finder.internalFindViewById(R.id.tv_makeup_content));
        View view_tv_rule = finder.internalFindViewById(R.id.tv_rule);
        // The click handler is attached only when tv_rule exists; the view itself is not kept.
        if (view_tv_rule!= null) {
            view_tv_rule.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Tapping the rule text opens the inherited rule dialog.
                    StepChargesActivity_.this.showRuleDialog();
                }

            });
        }
        // initView runs after the list, both text views and the click handler are all set.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ !=  null) {
            if (extras_ .containsKey("stepPrice")) {
                // The list is read back as Parcelable, so its items must be written with
                // putParcelableArrayListExtra, as setStepPrices does. A missing key leaves
                // stepPrices unchanged.
                stepPrices = extras_ .getParcelableArrayList("stepPrice");
            }
        }
    }

    public static StepChargesActivity_.IntentBuilder_ intent(Context context) {
        return new StepChargesActivity_.IntentBuilder_(context);
    }

    public static StepChargesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StepChargesActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StepChargesActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, StepChargesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StepChargesActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                // A fragment gets the result directly, while an Activity context uses
                // ActivityCompat with lastOptions. Any other context starts without returning a
                // result.
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public StepChargesActivity_.IntentBuilder_ setStepPrices(ArrayList<StepPricesBean> stepPrices) {
            // Written straight onto the intent with putParcelableArrayListExtra; the builder
            // returns itself so calls can be chained.
            intent.putParcelableArrayListExtra("stepPrice", stepPrices);
            return this;
        }

    }

}
