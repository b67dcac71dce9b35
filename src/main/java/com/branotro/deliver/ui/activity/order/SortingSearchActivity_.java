/*
 * Extends RecycleBoxLogActivity with view binding, intent-extra reading and a launcher builder for
 * the sorting search screen. A caller builds an intent through intent(...), adds an order id and a
 * list type, and starts it. onCreate reads those extras into orderNo and listMode before the base
 * onCreate runs, then sets the layout. Each setContentView overload notifies viewHelper, which
 * calls onViewChanged to look up views, attach click and text listeners, and run initRecyclerView
 * and then setupViews. A result returned under request code 11010 is handed to onScanResult.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SortingSearchActivity_ extends RecycleBoxLogActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered during onCreate. Calling notifyViewChanged on it is what
     * triggers onViewChanged once a layout is set.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The bundle is not consulted. Registration must happen while viewHelper is the current
     * notifier, so that this activity lands in viewHelper and not in whichever notifier was active
     * before.
     */
    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Lookup used by onViewChanged. It returns null for ids absent from the current layout, which
     * is why each listener hookup below checks for null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each field is overwritten only when its key is present, so a missing extra leaves the
     * field's prior value. The keys "orderId" and "type" must match those written by withOrderId
     * and withType.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("orderId")) {
                this.orderNo = extras.getString("orderId");
            }
            if (extras.containsKey("type")) {
                this.listMode = extras.getInt("type");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result code, including a cancel, reaches onScanResult, and in that case the intent
        // may be null.
        if (requestCode == 11010) {
            onScanResult(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change callbacks to this activity while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Extras are read before super.onCreate, so the base class already sees orderNo and
        // listMode.
        initFromBundle(bundle);
        super.onCreate(bundle);
        // The previous notifier is restored only after super.onCreate, so registrations made by
        // the base class also go into viewHelper.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last so that notifyViewChanged finds every listener already
        // registered.
        setContentView(R.layout.activity_sorting_search);
    }

    /**
     * Runs on every setContentView call, so setting the content again rebinds the fields and
     * reruns initRecyclerView and setupViews.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        this.titleBar = (TitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.searchEdit = (EditText) hasViews.internalFindViewById(R.id.edit_order);
        this.headerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.lin_search);
        View scanningView = hasViews.internalFindViewById(R.id.img_scanning);
        View retryButton = hasViews.internalFindViewById(R.id.btn_retry);
        View searchButton = hasViews.internalFindViewById(R.id.btn_search);
        // All three buttons forward to the shared onClick, which tells them apart by the view
        // passed in.
        if (scanningView != null) {
            scanningView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SortingSearchActivity_.this.onClick(view);
                }
            });
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SortingSearchActivity_.this.onClick(view);
                }
            });
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SortingSearchActivity_.this.onClick(view);
                }
            });
        }
        // This is the same edit_order view as searchEdit, looked up again as a TextView. Only
        // afterTextChanged forwards, so onSearchTextChanged receives the whole edited text once
        // per change.
        TextView textView = (TextView) hasViews.internalFindViewById(R.id.edit_order);
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    SortingSearchActivity_.this.onSearchTextChanged(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }
        // The list is set up before setupViews, and both run only after every field above is
        // bound.
        initRecyclerView();
        setupViews();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras, so a replaced intent updates orderNo and listMode.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * Chained launcher: intent(...) creates it, withOrderId and withType add extras, and
     * startForResult launches the activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SortingSearchActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-based builder starts through the fragment, so the result comes back to
            // that fragment.
            Fragment fragment = this.fragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                } else {
                    context.startActivity(this.intent);
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Written under "orderId" and read back into orderNo.
         */
        public IntentBuilder_ withOrderId(String orderId) {
            super.extra("orderId", orderId);
            return this;
        }

        public IntentBuilder_ withType(int type) {
            super.extra("type", type);
            return this;
        }

        /**
         * The fragment's activity becomes the builder's context, and the fragment is kept for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SortingSearchActivity_.class);
            this.fragment = fragment;
        }
    }

    /**
     * Sends the same notification as the resource-id overload, so views bind whichever overload
     * sets the content.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
}
