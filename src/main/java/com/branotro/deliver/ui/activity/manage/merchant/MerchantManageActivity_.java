/*
 * Concrete merchant management screen that adds view binding and intent building to
 * MerchantManageBaseActivity using the AndroidAnnotations runtime API. During onCreate it
 * registers itself as a view-change listener while its own notifier is installed. Once the layout
 * is set, the notifier calls onViewChanged, which binds the RecyclerView and starts data loading
 * in the base class. Every setContentView overload fires the notifier, so binding happens on
 * whichever overload sets the content.
 */
package com.branotro.deliver.ui.activity.manage.merchant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

@SuppressLint("Registered")
public final class MerchantManageActivity_ extends MerchantManageBaseActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this screen's notifier so the registration made in inject attaches to it, then
        // restores the previous notifier after super.onCreate so no other notifier keeps this
        // listener installed.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewChangeNotifier);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Set after super.onCreate; this triggers onViewChanged, so recyclerView stays null until
        // this line runs.
        setContentView(R.layout.activity_merchant_manage);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        super.setContentView(v, lp);
        this.viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangeNotifier.notifyViewChanged(this);
    }

    private void inject(final Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews key) {
        // The field must be bound before initData, because the adapter created later in the base
        // class is attached to it.
        this.recyclerView = (RecyclerView) key.internalFindViewById(R.id.rv_merchant);
        initData();
    }

    /**
     * Builds the launch intent from either a Context or a Fragment, and that choice decides where
     * a result is delivered.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, MerchantManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MerchantManageActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to that fragment's onActivityResult, and from an
            // Activity context it returns to that activity; any other context just starts the
            // screen, ignoring requestCode, and no result comes back.
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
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
    }
}
