/*
 * Shows a page of six OptionBar rows from OrderMoreActivity, all routed to one click handler. This
 * screen reads no extras, and its builder has no with* methods. loadExtras calls initData, so
 * initData runs inside onCreate before super.onCreate and before any view is bound, and again on
 * every setIntent. onViewChanged, fired by setContentView, binds the bars and attaches the
 * listeners.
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
import com.branotro.deliver.ui.view.widget.OptionBar;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class OrderMoreActivity_ extends OrderMoreActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static OrderMoreActivity_.IntentBuilder_ intent(Context context) {
        return new OrderMoreActivity_.IntentBuilder_(context);
    }

    /**
     * Registration must happen while this instance's notifier is current; onCreate makes it so
     * before calling here.
     */
    private void injectAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        // The Bundle is fetched and discarded. initData runs here, while all view fields are still
        // unbound, so it cannot rely on the bars.
        getIntent().getExtras();
        initData();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier around registration and super.onCreate, then restores
        // the previous one; setContentView afterwards fires onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        injectAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_more);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names and ids are crossed, e.g. printerExBar binds op_order_taken while
        // errorPrintBar binds ob_printer_ex. Logic in onClick must match on view ids, not on which
        // field holds a bar.
        this.printerExBar = ((OptionBar) hasViews.internalFindViewById(R.id.op_order_taken));
        this.teamPayBar = ((OptionBar) hasViews.internalFindViewById(R.id.op_order_overdue));
        this.errorPrintBar = ((OptionBar) hasViews.internalFindViewById(R.id.ob_printer_ex));
        this.timeoutAcceptBar = ((OptionBar) hasViews.internalFindViewById(R.id.op_order_receipt));
        this.timeoutPickedBar = ((OptionBar) hasViews.internalFindViewById(R.id.ob_team_timeout));
        this.timeoutDeliveredBar = ((OptionBar) hasViews.internalFindViewById(R.id.ob_team_pay));
        // All six bars share the parent's onClick(View); a bar missing from the layout is null and
        // is simply left unwired.
        if (this.printerExBar!= null) {
            this.printerExBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMoreActivity_.this.onClick(view);
                }
            });
        }
        if (this.teamPayBar!= null) {
            this.teamPayBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMoreActivity_.this.onClick(view);
                }
            });
        }
        if (this.errorPrintBar!= null) {
            this.errorPrintBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMoreActivity_.this.onClick(view);
                }
            });
        }
        if (this.timeoutAcceptBar!= null) {
            this.timeoutAcceptBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMoreActivity_.this.onClick(view);
                }
            });
        }
        if (this.timeoutPickedBar!= null) {
            this.timeoutPickedBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMoreActivity_.this.onClick(view);
                }
            });
        }
        if (this.timeoutDeliveredBar!= null) {
            this.timeoutDeliveredBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMoreActivity_.this.onClick(view);
                }
            });
        }
    }

    /**
     * Any setContentView rebinds the six bars and attaches fresh listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Replacing the Intent reruns initData, since loadExtras does nothing else.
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

    public static OrderMoreActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderMoreActivity_.IntentBuilder_(fragment);
    }

    /**
     * Builder with no extras: it only targets OrderMoreActivity_, using the chosen context or
     * fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderMoreActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OrderMoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderMoreActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Fragment callers get the result in the fragment; Activity contexts go through
         * ActivityCompat with lastOptions; any other context uses startActivity and no result
         * comes back.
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

    }

}
