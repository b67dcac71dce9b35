/*
 * Subclass of ValidContractActivity that takes a shop id and a shop name from the launching
 * intent, inflates the signed shop layout, binds the title bar and the list, and then calls
 * initPage. Extras are read before the base onCreate. Binding and initPage run from onViewChanged
 * once setContentView fires the notifier, so initPage finds shopId and title already set.
 * IntentBuilder_ writes the "SHOP_ID" and "SHOP_NAME" keys that readIntentExtras reads.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignedShopActivity_
    extends ValidContractActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    
    private void initBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing annotationHelper first lets the static registration in initBundle attach to
        // it. The prior notifier is restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_signed_shop);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates shopId and title, but initPage is not run again.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleBar = ((TitleBar) finder.internalFindViewById(R.id.title_bar));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.rv_signed));
        // initPage is called only after both views are bound.
        initPage();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ !=  null) {
            // The containsKey guard matters here. getInt would return 0 for a missing key, whereas
            // with the guard shopId keeps its earlier value.
            if (extras_ .containsKey("SHOP_ID")) {
                shopId = extras_ .getInt("SHOP_ID");
            }
            if (extras_ .containsKey("SHOP_NAME")) {
                // The shop name goes into the inherited title field.
                title = extras_ .getString("SHOP_NAME");
            }
        }
    }

    public static SignedShopActivity_.IntentBuilder_ intent(Context context) {
        return new SignedShopActivity_.IntentBuilder_(context);
    }

    public static SignedShopActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SignedShopActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignedShopActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SignedShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SignedShopActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself. Otherwise an Activity context starts through
            // ActivityCompat with lastOptions, and any other context starts plainly without a
            // result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SignedShopActivity_.IntentBuilder_ setShopId(int shopId) {
            // Stored as an int under "SHOP_ID", which matches the getInt read above. A different
            // key would leave shopId unset on the receiving side.
            return super.extra("SHOP_ID", shopId);
        }

        public SignedShopActivity_.IntentBuilder_ setShopName(String shopName) {
            return super.extra("SHOP_NAME", shopName);
        }

    }

}
