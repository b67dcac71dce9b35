/*
 * Extends SettledBillActivity to bind its refresh list and provide a launch path. onCreate
 * registers this activity on its own notifier and copies the "type" extra into logType before the
 * superclass onCreate runs. It then sets activity_settled_bill, and the notifier calls
 * onViewChanged. That binds refreshView, then sets up the list and the empty hint in that order.
 * The nested IntentBuilder_ writes "type" so readTypeExtra can read it back.
 */
package com.branotro.deliver.ui.activity.wallet;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettledBillActivity_
    extends SettledBillActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static SettledBillActivity_.IntentBuilder_ intent(Context context) {
        return new SettledBillActivity_.IntentBuilder_(context);
    }

    public static SettledBillActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SettledBillActivity_.IntentBuilder_(supportFragment);
    }

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTypeExtra();
    }

    /**
     * With no extras, or no "type" key, logType is left as it was.
     */
    private void readTypeExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            String key = "type";
            if (bundle.containsKey(key)) {
                logType = bundle.getString(key);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        // readTypeExtra has already run, so logType is ready while the superclass onCreate
        // executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_settled_bill);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // refreshView has to be assigned before initRecyclerView and showEmptyHint, which both run
        // right after it. A null lookup is not checked.
        refreshView =((PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        initRecyclerView();
        showEmptyHint();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * A new intent replaces logType only when it includes "type".
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readTypeExtra();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettledBillActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SettledBillActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so this constructor needs an attached
            // fragment.
            super(fragment.getActivity(), SettledBillActivity_.class);
            this.fragment = fragment;
        }

        /**
         * With no fragment and a non-Activity context, this falls back to startActivity and
         * ignores requestCode, so no result is returned.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (((context) instanceof Activity)) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SettledBillActivity_.IntentBuilder_ walletType(String type) {
            return super.extra("type", type);
        }

    }

}
