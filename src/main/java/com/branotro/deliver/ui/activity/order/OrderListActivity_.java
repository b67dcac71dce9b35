/*
 * Opens the order list screen on top of OrderSearchListActivity with AndroidAnnotations wiring.
 * IntentBuilder_ writes filter values as extras. loadExtras copies them into inherited fields
 * before super.onCreate runs, and again whenever setIntent replaces the Intent. Setting the
 * content view fires onViewChanged. onViewChanged binds the pull-to-refresh list and then calls
 * initRecyclerView and initData in that order.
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

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class OrderListActivity_ extends OrderSearchListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static OrderListActivity_.IntentBuilder_ intent(Context context) {
        return new OrderListActivity_.IntentBuilder_(context);
    }

    /**
     * savedInstanceState is ignored; registration must happen while this instance's notifier is
     * current, which onCreate arranges.
     */
    private void injectAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Keys and fields differ: "shipDate" fills keyword, "buildingCode" senderName, "siteCode"
     * orderType, "receiverMobile" startDate, "deliverMobile" endDate, "order" courierCode,
     * "shortOrder" addressIdText and "statuses" tags. Absent keys leave their fields untouched,
     * and a null Bundle changes nothing.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("shipDate")) {
                this.keyword = extras_.getString("shipDate");
            }
            if (extras_.containsKey("buildingCode")) {
                this.senderName = extras_.getString("buildingCode");
            }
            if (extras_.containsKey("siteCode")) {
                this.orderType = extras_.getString("siteCode");
            }
            if (extras_.containsKey("receiverMobile")) {
                this.startDate = extras_.getString("receiverMobile");
            }
            if (extras_.containsKey("deliverMobile")) {
                this.endDate = extras_.getString("deliverMobile");
            }
            if (extras_.containsKey("shopId")) {
                // withShopId stores an Integer; it is read back through getSerializable and cast,
                // so a null stored by the caller comes back as null.
                this.status = ((Integer) extras_.getSerializable("shopId"));
            }
            if (extras_.containsKey("order")) {
                this.courierCode = extras_.getString("order");
            }
            if (extras_.containsKey("shortOrder")) {
                this.addressIdText = extras_.getString("shortOrder");
            }
            if (extras_.containsKey("statuses")) {
                // Reads the ArrayList<String> stored by withStatuses; a value of another type
                // under this key reads back as null.
                this.tags = extras_.getStringArrayList("statuses");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets extra loading and super.onCreate; setContentView must follow
        // the restore, because it is what fires onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        injectAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast fails with ClassCastException if swipe_refresh_layout is another view type.
        // refreshView is assigned before initRecyclerView and initData run.
        this.refreshView = ((PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        initRecyclerView();
        initData();
    }

    /**
     * Any later setContentView rebinds refreshView and runs initRecyclerView and initData again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Re-reads filters from a replaced Intent; no reload of the list is triggered here.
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

    public static OrderListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderListActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderListActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OrderListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderListActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Uses the fragment route for fragment callers, ActivityCompat for Activity contexts, and
         * otherwise plain startActivity, which discards requestCode.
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

        /**
         * Each with* writes one of the keys read in loadExtras; renaming either side breaks the
         * link without any error.
         */
        public OrderListActivity_.IntentBuilder_ withBuildingCode(String buildingCode) {
            return super.extra("buildingCode", buildingCode);
        }

        public OrderListActivity_.IntentBuilder_ withDeliverMobile(String deliverMobile) {
            return super.extra("deliverMobile", deliverMobile);
        }

        public OrderListActivity_.IntentBuilder_ withOrder(String order) {
            return super.extra("order", order);
        }

        public OrderListActivity_.IntentBuilder_ withReceiverMobile(String receiverMobile) {
            return super.extra("receiverMobile", receiverMobile);
        }

        public OrderListActivity_.IntentBuilder_ withShipDate(String shipDate) {
            return super.extra("shipDate", shipDate);
        }

        public OrderListActivity_.IntentBuilder_ withShopId(Integer shopId) {
            return super.extra("shopId", shopId);
        }

        public OrderListActivity_.IntentBuilder_ withShortOrder(String shortOrder) {
            return super.extra("shortOrder", shortOrder);
        }

        public OrderListActivity_.IntentBuilder_ withSiteCode(String siteCode) {
            return super.extra("siteCode", siteCode);
        }

        public OrderListActivity_.IntentBuilder_ withStatuses(ArrayList<String> statuses) {
            return super.extra("statuses", statuses);
        }

    }

}
