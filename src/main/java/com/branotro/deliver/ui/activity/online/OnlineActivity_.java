/*
 * Subclass of OnlineMessageBoardActivity that copies order details from intent extras, binds its
 * views through AndroidAnnotations view-change notifications and offers a static intent builder
 * with one setter per extra. onCreate registers this activity with its own notifier and loads
 * extras before the parent onCreate, then inflates activity_online. That inflation fires
 * onViewChanged, which looks up the web view, progress bar and three order text views, wires the
 * detail link's click to onClick, and finally calls loadMessageBoard. Because extras are read
 * first, the order fields are already filled when the board fills its text and builds its URL.
 */
package com.branotro.deliver.ui.activity.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpWebView;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineActivity_ extends OnlineMessageBoardActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires, so views are looked up again
     * after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance's notifier current during init_ so the listener registration lands
        // on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so every view field stays null until this call.
        setContentView(R.layout.activity_online);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras must be read before setContentView because loadMessageBoard uses the order fields
        // immediately after views are bound.
        loadExtras();
    }

    private void loadExtras() {
        // Each field is set only when its key is present, so missing keys leave earlier values
        // unchanged. Three keys differ from their fields: orderShopName fills shopName,
        // orderShipTime fills shipTime and orderCreateTime fills createTime.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("orderNo")) {
                orderNo = extras_.getString("orderNo");
            }
            if (extras_.containsKey("deliverOrderNo")) {
                deliverOrderNo = extras_.getString("deliverOrderNo");
            }
            if (extras_.containsKey("orderShopName")) {
                shopName = extras_.getString("orderShopName");
            }
            if (extras_.containsKey("orderShipTime")) {
                shipTime = extras_.getString("orderShipTime");
            }
            if (extras_.containsKey("orderCreateTime")) {
                createTime = extras_.getString("orderCreateTime");
            }
            if (extras_.containsKey("teamId")) {
                teamId = extras_.getString("teamId");
            }
            if (extras_.containsKey("fromDetail")) {
                fromDetail = extras_.getString("fromDetail");
            }
            if (extras_.containsKey("orderStatus")) {
                orderStatus = extras_.getString("orderStatus");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the order fields from the replacement intent, but the page and text views are
        // not refreshed here.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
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
        // The web view, progress bar and three order text views are used by loadMessageBoard
        // without null checks, so their ids must exist in activity_online.
        webView = ((KpWebView) hasViews.internalFindViewById(R.id.web_management));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressbar));
        shopNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_shop_name));
        orderTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_order_time));
        deliverTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_deliver_time));
        checkDetailView = ((TextView) hasViews.internalFindViewById(R.id.tv_check_detail));
        // The click handler is attached only when the detail view is present in the layout.
        if (checkDetailView!= null) {
            checkDetailView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards the click to the parent onClick, which opens the order details
                    // screen.
                    OnlineActivity_.this.onClick(view);
                }

            });
        }
        // Runs last so every view lookup above has finished before the board uses them.
        loadMessageBoard();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Chained builder that wraps an Intent targeting this activity and remembers an optional
     * fragment so results can be routed to it.
     */
    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder <OnlineActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OnlineActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OnlineActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes precedence so the result reaches that fragment; a non-Activity
            // context cannot receive a result, so it falls back to a plain start and the request
            // code is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes its extra under the exact key loadExtras looks for; renaming a key on
         * one side only leaves the matching field unset.
         */
        public OnlineActivity_.IntentBuilder_ deliverOrderNo(String value) {
            return super.extra("deliverOrderNo", value);
        }

        public OnlineActivity_.IntentBuilder_ fromDetail(String value) {
            return super.extra("fromDetail", value);
        }

        public OnlineActivity_.IntentBuilder_ orderCreateTime(String value) {
            return super.extra("orderCreateTime", value);
        }

        public OnlineActivity_.IntentBuilder_ orderNo(String value) {
            return super.extra("orderNo", value);
        }

        public OnlineActivity_.IntentBuilder_ orderShipTime(String value) {
            return super.extra("orderShipTime", value);
        }

        public OnlineActivity_.IntentBuilder_ orderShopName(String value) {
            return super.extra("orderShopName", value);
        }

        public OnlineActivity_.IntentBuilder_ orderStatus(String value) {
            return super.extra("orderStatus", value);
        }

        public OnlineActivity_.IntentBuilder_ teamId(String value) {
            return super.extra("teamId", value);
        }

    }

}
