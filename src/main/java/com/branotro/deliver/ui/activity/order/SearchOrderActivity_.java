/*
 * Subclass of OrderFilterActivity that binds the order search form at runtime and sends its
 * results and events to the parent's handlers. onCreate makes its own OnViewChangedNotifier
 * current, registers itself, runs the parent's onCreate, restores the earlier notifier, and then
 * sets activity_search_order. Each setContentView overload fires onViewChanged, which binds the
 * text, edit and checkbox fields, routes six clickable views to one onClick, routes the six status
 * checkboxes to onStatusCheckChanged, and finally calls initData. onActivityResult hands results
 * for three request codes to their own handlers. IntentBuilder_ creates the launch intent and
 * picks how to start it.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchOrderActivity_
    extends OrderFilterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered during onCreate, and calls it after each content change
     * with this activity as the view source.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Registration goes to whichever notifier is current, so it only reaches injector because
     * onCreate swaps injector in first.
     */
    private void initBindings(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first. The switch then adds handling for three request
        // codes, and any other code is left to the parent alone.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10020:
                // Gets only the returned data and not resultCode, so it is also called when the
                // started activity was cancelled, and data may then be null.
                onShipDateResult(data);
                break;
            case 11010:
                // The only handler that receives resultCode, so it alone can tell a cancelled scan
                // from a finished one.
                onScanResult(data, resultCode);
                break;
            case 11112:
                // Like the ship date case, this gets data without resultCode, so cancelled results
                // reach it too.
                onShopResult(data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs before setContentView, so none of the fields below are bound
        // yet during the parent's onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initBindings(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(com.branotro.deliver.R.layout.activity_search_order);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set lets onViewChanged look views up in the new layout.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when its id is missing from the layout. A view of another type
        // under that id makes the cast throw ClassCastException.
        shipDateView = ((TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_ship_date));
        siteView = ((TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_address));
        shopView = ((TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_shop));
        receiverMobileEdit = ((EditText) hasViews.internalFindViewById(com.branotro.deliver.R.id.edit_mobile));
        phoneEdit = ((EditText) hasViews.internalFindViewById(com.branotro.deliver.R.id.edit_mobile_deliver));
        scanEdit = ((EditText) hasViews.internalFindViewById(com.branotro.deliver.R.id.edit_order));
        shortOrderEdit = ((EditText) hasViews.internalFindViewById(com.branotro.deliver.R.id.edit_short_order));
        mchAcceptCheck = ((CheckBox) hasViews.internalFindViewById(com.branotro.deliver.R.id.check_order_mchAccept));
        mealReadyCheck = ((CheckBox) hasViews.internalFindViewById(com.branotro.deliver.R.id.check_order_mealReady));
        pickedCheck = ((CheckBox) hasViews.internalFindViewById(com.branotro.deliver.R.id.check_order_picked));
        deliveredCheck = ((CheckBox) hasViews.internalFindViewById(com.branotro.deliver.R.id.check_order_delivered));
        cancelCheck = ((CheckBox) hasViews.internalFindViewById(com.branotro.deliver.R.id.check_order_cancel));
        receivingCheck = ((CheckBox) hasViews.internalFindViewById(com.branotro.deliver.R.id.check_order_receiving));
        // These six views are kept only in locals: after this method they are reached through
        // their click listeners, not through fields.
        View _tmp_clear = hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_clear);
        View _tmp_search = hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_search);
        View _tmp_lin_shop = hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_shop);
        View _tmp_lin_address = hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_address);
        View _tmp_lin_ship_date = hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_ship_date);
        View _tmp_img_scanning = hasViews.internalFindViewById(com.branotro.deliver.R.id.img_scanning);
        // All six clickable views forward to the same onClick(view), so that handler must tell
        // them apart by the view it gets. A view missing from the layout gets no listener and is
        // skipped without error.
        if (_tmp_clear!= null) {
            _tmp_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (_tmp_search!= null) {
            _tmp_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (_tmp_lin_shop!= null) {
            _tmp_lin_shop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (_tmp_lin_address!= null) {
            _tmp_lin_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (_tmp_lin_ship_date!= null) {
            _tmp_lin_ship_date.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (_tmp_img_scanning!= null) {
            _tmp_img_scanning.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        // All six status checkboxes share onStatusCheckChanged, which gets the box and its new
        // state. Since the listeners are attached before initData, any setChecked change made
        // there or later also reaches that handler.
        if (mchAcceptCheck!= null) {
            mchAcceptCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SearchOrderActivity_.this.onStatusCheckChanged(compoundButton, b);
                }

            }
            );
        }
        if (mealReadyCheck != null) {
            mealReadyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SearchOrderActivity_.this.onStatusCheckChanged(compoundButton, b);
                }

            }
            );
        }
        if (pickedCheck != null) {
            pickedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SearchOrderActivity_.this.onStatusCheckChanged(compoundButton, b);
                }

            }
            );
        }
        if (deliveredCheck != null) {
            deliveredCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SearchOrderActivity_.this.onStatusCheckChanged(compoundButton, b);
                }

            }
            );
        }
        if (cancelCheck != null) {
            cancelCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SearchOrderActivity_.this.onStatusCheckChanged(compoundButton, b);
                }

            }
            );
        }
        if (receivingCheck != null) {
            receivingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SearchOrderActivity_.this.onStatusCheckChanged(compoundButton, b);
                }

            }
            );
        }
        // Runs last, after every field is bound and every listener attached; it runs again on each
        // later setContentView.
        initData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SearchOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchOrderActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment builder sends the result back to the fragment. An Activity context starts for
         * a result with lastOptions. Any other Context uses startActivity, so requestCode is
         * dropped and onActivityResult is never reached.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
