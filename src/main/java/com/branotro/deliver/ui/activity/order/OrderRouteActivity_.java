/*
 * Runs the order route screen on top of OrderRouteActivity with AndroidAnnotations wiring.
 * IntentBuilder_ packs order, receiver and flag values into extras. loadExtras copies them into
 * inherited fields before super.onCreate and again on setIntent. setContentView fires
 * onViewChanged, which binds the trace list and wires the cancel and confirm buttons to goBack and
 * handleConfirm. initView runs last.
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
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class OrderRouteActivity_ extends OrderRouteActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static OrderRouteActivity_.IntentBuilder_ intent(Context context) {
        return new OrderRouteActivity_.IntentBuilder_(context);
    }

    /**
     * savedInstanceState is unused; registration targets whichever notifier onCreate made current.
     */
    private void injectAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Extra keys differ from fields: "orderId" fills shopOrderId, while "id" fills orderId.
     * "addressOld" fills receiverAddress, "isSome" fills tracked, and "type" fills faceRequired.
     * Absent keys leave their fields untouched.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("orderId")) {
                this.shopOrderId = extras_.getString("orderId");
            }
            if (extras_.containsKey("id")) {
                this.orderId = extras_.getString("id");
            }
            if (extras_.containsKey("receiverSiteCode")) {
                this.receiverSiteCode = extras_.getString("receiverSiteCode");
            }
            if (extras_.containsKey("addressOld")) {
                this.receiverAddress = extras_.getString("addressOld");
            }
            if (extras_.containsKey("boxType")) {
                this.boxType = extras_.getString("boxType");
            }
            if (extras_.containsKey("receiverMobile")) {
                this.receiverMobile = extras_.getString("receiverMobile");
            }
            if (extras_.containsKey("notifyFeeCount")) {
                // getInt returns 0 if the value under the key is not an int, since the containsKey
                // check only tests presence. The getBoolean calls below likewise return false for
                // a wrongly typed value.
                this.notifyFeeCount = extras_.getInt("notifyFeeCount");
            }
            if (extras_.containsKey("isSome")) {
                this.tracked = extras_.getBoolean("isSome");
            }
            if (extras_.containsKey("type")) {
                this.faceRequired = extras_.getBoolean("type");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are loaded before super.onCreate so the parent already sees them; the previous
        // notifier is restored before setContentView fires onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        injectAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_orders_route);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast throws ClassCastException if rv_order_logs is not a RecyclerView.
        this.traceRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_order_logs));
        // The two buttons are kept only as locals: cancel calls goBack and text_btn_con calls
        // handleConfirm, and either is skipped if absent from the layout.
        View view_text_btn_cancel = hasViews.internalFindViewById(R.id.text_btn_cancel);
        View view_text_btn_con = hasViews.internalFindViewById(R.id.text_btn_con);
        if (view_text_btn_cancel!= null) {
            view_text_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderRouteActivity_.this.goBack();
                }
            });
        }
        if (view_text_btn_con!= null) {
            view_text_btn_con.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderRouteActivity_.this.handleConfirm();
                }
            });
        }
        // Called after traceRecyclerView and both listeners are set, so initView can use them.
        initView();
    }

    /**
     * Each setContentView overload rebinds the list and buttons and reruns initView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Reloads extras from a replaced Intent without rebinding views or calling initView.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderRouteActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderRouteActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderRouteActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OrderRouteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderRouteActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Routes through the fragment when present, through ActivityCompat with lastOptions for an
         * Activity context, and otherwise through startActivity, where requestCode is lost.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public OrderRouteActivity_.IntentBuilder_ withAddressOld(String addressOld) {
            return super.extra("addressOld", addressOld);
        }

        public OrderRouteActivity_.IntentBuilder_ withBoxType(String boxType) {
            return super.extra("boxType", boxType);
        }

        public OrderRouteActivity_.IntentBuilder_ withId(String id) {
            return super.extra("id", id);
        }

        /**
         * withIsSome, withNotifyFeeCount and withType store primitives, matching the getBoolean
         * and getInt reads in loadExtras.
         */
        public OrderRouteActivity_.IntentBuilder_ withIsSome(boolean isSome) {
            return super.extra("isSome", isSome);
        }

        public OrderRouteActivity_.IntentBuilder_ withNotifyFeeCount(int notifyFeeCount) {
            return super.extra("notifyFeeCount", notifyFeeCount);
        }

        public OrderRouteActivity_.IntentBuilder_ withOrderId(String orderId) {
            return super.extra("orderId", orderId);
        }

        public OrderRouteActivity_.IntentBuilder_ withReceiverMobile(String receiverMobile) {
            return super.extra("receiverMobile", receiverMobile);
        }

        public OrderRouteActivity_.IntentBuilder_ withReceiverSiteCode(String receiverSiteCode) {
            return super.extra("receiverSiteCode", receiverSiteCode);
        }

        public OrderRouteActivity_.IntentBuilder_ withType(boolean type) {
            return super.extra("type", type);
        }

    }

}
