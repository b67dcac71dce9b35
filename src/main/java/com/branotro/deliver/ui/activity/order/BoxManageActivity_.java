/*
 * Launches and wires the box management menu screen, which takes no launch extras. onCreate
 * registers the activity with a private notifier during the parent's onCreate, then sets the
 * activity_box_manage layout. Each setContentView overload fires that notifier, and onViewChanged
 * binds the warehouse layout, connects six buttons to the inherited onClick and ends by calling
 * showWarehouseEntry. The builder launches the screen from a Context or a Fragment, optionally for
 * a result.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoxManageActivity_ extends BoxMenuActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this instance. onCreate makes it current while registering, and the
     * setContentView overloads fire it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Registers on whatever notifier is current, so it must run while viewInjector is swapped in;
     * the Bundle is unused.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static BoxManageActivity_.IntentBuilder_ intent(Context context) {
        return new BoxManageActivity_.IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be put back after super.onCreate, keeping the
        // registration limited to this activity's notifier.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This call runs onViewChanged through the overridden setContentView, so warehouseLayout
        // is null before it.
        this.setContentView(R.layout.activity_box_manage);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Kept as a field, unlike the buttons, which are local because they are only needed to
        // attach listeners.
        this.warehouseLayout = finder.internalFindViewById(R.id.lin_out_factory);
        View warehouseInButton = finder.internalFindViewById(R.id.text_box_warehouse_in);
        View warehouseOutButton = finder.internalFindViewById(R.id.text_box_warehouse_out);
        View recoveryButton = finder.internalFindViewById(R.id.text_box_recovery);
        View inventoryButton = finder.internalFindViewById(R.id.text_box_inventory);
        View outFactoryButton = finder.internalFindViewById(R.id.text_out_factory);
        View reportingButton = finder.internalFindViewById(R.id.text_box_reporting);
        // All six buttons forward the tapped view to one onClick, which must use the view to tell
        // them apart. Any button missing from the layout is skipped without error.
        if (warehouseInButton != null) {
            warehouseInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxManageActivity_.this.onClick(v);
                }
            });
        }

        if (warehouseOutButton != null) {
            warehouseOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxManageActivity_.this.onClick(v);
                }
            });
        }

        if (recoveryButton != null) {
            recoveryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxManageActivity_.this.onClick(v);
                }
            });
        }

        if (inventoryButton != null) {
            inventoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxManageActivity_.this.onClick(v);
                }
            });
        }

        if (outFactoryButton != null) {
            outFactoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxManageActivity_.this.onClick(v);
                }
            });
        }

        if (reportingButton != null) {
            reportingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxManageActivity_.this.onClick(v);
                }
            });
        }
        // Called after warehouseLayout and all the listeners are set, so it runs against the bound
        // views.
        this.showWarehouseEntry();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BoxManageActivity_.IntentBuilder_> {
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BoxManageActivity_.class);
        }

        /**
         * Starts through the fragment when one was given, otherwise through ActivityCompat for an
         * Activity context with the stored options. For any other Context it calls startActivity,
         * which drops requestCode, so no result is returned.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * The fragment's activity becomes the context. The stored fragment makes startForResult
         * deliver the result to the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BoxManageActivity_.class);
            this.fragment = fragment;
        }
    }
}
