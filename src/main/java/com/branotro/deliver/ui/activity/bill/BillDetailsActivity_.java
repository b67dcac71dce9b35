/*
 * Adds view binding, extra loading and an intent builder to BillDetailActivity, using the
 * AndroidAnnotations runtime. The "type" extra becomes status and "billBean" becomes bill before
 * the parent's onCreate runs. After that, activity_bill_details is inflated, which fires
 * onViewChanged to look up the detail texts, the status icon, the reason layout and the log list,
 * and then call bindBillDetails. IntentBuilder_ writes the same two keys through setBillBean and
 * setType, and no activity result handling is added here.
 */
package com.branotro.deliver.ui.activity.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.BillBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillDetailsActivity_
    extends BillDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by loadExtras_ and the builder setters; changing only one side leaves
     * the field unset without any error.
     */
    public final static String BILL_BEAN_EXTRA = "billBean";
    public final static String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found during setContentView are reported to this activity's own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are loaded before super.onCreate, so status and bill are ready for it; views are
        // bound only after setContentView below.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_bill_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras_();
    }

    /**
     * A missing key leaves the field unchanged, a key with a null value sets it to null, and a
     * bill stored as another type throws ClassCastException.
     */
    private void loadExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey(TYPE_EXTRA)) {
                status = extras.getString(TYPE_EXTRA);
            }
            if (extras.containsKey(BILL_BEAN_EXTRA)) {
                bill = ((BillBean) extras.getSerializable(BILL_BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A later setIntent refreshes status and bill but does not call bindBillDetails again, so
        // the values on screen are not updated here.
        super.setIntent(newIntent);
        loadExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies the listener, so inflating again looks up the
        // fields again and runs bindBillDetails again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bizZoneText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_business));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_title));
        teamText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_teamName));
        happenDateText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_time));
        amountText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_total));
        applyTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_apply_time));
        refuseReasonText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_reason));
        statusIcon = ((ImageView) hasViews.internalFindViewById(R.id.img_status));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.text_status));
        exemptionText = ((TextView) hasViews.internalFindViewById(R.id.tv_bill_exemption));
        refuseReasonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_reason));
        detailList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_bill_logs));
        // bindBillDetails runs only after all twelve fields are looked up; none of the lookups is
        // null-checked.
        bindBillDetails();
    }

    public static BillDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new BillDetailsActivity_.IntentBuilder_(context);
    }

    /**
     * Uses fragment.getActivity() as the context, so call it only for an attached fragment;
     * startForResult then reports back to that fragment.
     */
    public static BillDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BillDetailsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BillDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BillDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BillDetailsActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the fragment when one was given; an Activity context uses
            // ActivityCompat with lastOptions; any other context starts without a request code.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Use together with setType; the bean is read back through getSerializable.
         */
        public BillDetailsActivity_.IntentBuilder_ setBillBean(BillBean billBean) {
            return super.extra(BILL_BEAN_EXTRA, billBean);
        }

        public BillDetailsActivity_.IntentBuilder_ setType(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
