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

import d.a.a.b.c_2;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class OrderRouteActivity_ extends OrderRouteActivity implements d.a.a.b.a_2, d.a.a.b.b_2 {

    private final c_2 viewChangedNotifier_ = new c_2();

    public static OrderRouteActivity_.IntentBuilder_ intent(Context context) {
        return new OrderRouteActivity_.IntentBuilder_(context);
    }

    private void injectAndLoadExtras(Bundle savedInstanceState) {
        c_2.b(this);
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("orderId")) {
                this.boxId = extras_.getString("orderId");
            }
            if (extras_.containsKey("id")) {
                this.orderId = extras_.getString("id");
            }
            if (extras_.containsKey("receiverSiteCode")) {
                this.faceFlag = extras_.getString("receiverSiteCode");
            }
            if (extras_.containsKey("addressOld")) {
                this.faceCode = extras_.getString("addressOld");
            }
            if (extras_.containsKey("boxType")) {
                this.scanType = extras_.getString("boxType");
            }
            if (extras_.containsKey("receiverMobile")) {
                this.orderName = extras_.getString("receiverMobile");
            }
            if (extras_.containsKey("notifyFeeCount")) {
                this.boxStatus = extras_.getInt("notifyFeeCount");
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
    public <T extends View> T g(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousNotifier = c_2.c(this.viewChangedNotifier_);
        injectAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousNotifier);
        setContentView(R.layout.activity_orders_route);
    }

    @Override
    public void q(d.a.a.b.a_2 hasViews) {
        this.traceRecyclerView = ((RecyclerView) hasViews.g(R.id.rv_order_logs));
        View view_text_btn_cancel = hasViews.g(R.id.text_btn_cancel);
        View view_text_btn_con = hasViews.g(R.id.text_btn_con);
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
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier_.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.a(this);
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
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("addressOld", addressOld));
        }

        public OrderRouteActivity_.IntentBuilder_ withBoxType(String boxType) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("boxType", boxType));
        }

        public OrderRouteActivity_.IntentBuilder_ withId(String id) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("id", id));
        }

        public OrderRouteActivity_.IntentBuilder_ withIsSome(boolean isSome) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("isSome", isSome));
        }

        public OrderRouteActivity_.IntentBuilder_ withNotifyFeeCount(int notifyFeeCount) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("notifyFeeCount", notifyFeeCount));
        }

        public OrderRouteActivity_.IntentBuilder_ withOrderId(String orderId) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("orderId", orderId));
        }

        public OrderRouteActivity_.IntentBuilder_ withReceiverMobile(String receiverMobile) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("receiverMobile", receiverMobile));
        }

        public OrderRouteActivity_.IntentBuilder_ withReceiverSiteCode(String receiverSiteCode) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("receiverSiteCode", receiverSiteCode));
        }

        public OrderRouteActivity_.IntentBuilder_ withType(boolean type) {
            return ((OrderRouteActivity_.IntentBuilder_) super.extra("type", type));
        }

    }

}
