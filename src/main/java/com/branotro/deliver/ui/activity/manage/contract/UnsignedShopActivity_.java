/*
 * Subclass of SolutionListActivity that takes a shop name and a shop id from the launching intent
 * and inflates the unsigned shop layout. It binds the title bar, the shop name text and the list,
 * and then calls initPage. Extras are read before the base onCreate, and binding runs in
 * onViewChanged when setContentView fires the notifier, so initPage sees title and shopId already
 * set. IntentBuilder_ writes the "SHOP_ID" and "SHOP_NAME" keys read here.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnsignedShopActivity_
    extends SolutionListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance; every setContentView overload fires it, which leads to
     * onViewChanged.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    
    private void initBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // annotationHelper is installed before initBundle so the static registration lands on it.
        // The earlier notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_unsigned_shop);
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
        super.setIntent(newIntent);
        // A new intent updates title and shopId, but the page is not initialised again.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        RelativeLayout rlyUnsignedShop = ((RelativeLayout) finder.internalFindViewById(R.id.rl_unsigned_shop));
        titleBar = ((TitleBar) finder.internalFindViewById(R.id.title_bar));
        titleText = ((AppCompatTextView) finder.internalFindViewById(R.id.tv_shop_name));
        recyclerView = ((KpRecyclerView) finder.internalFindViewById(R.id.rv_distribution_plan));
        // initPage runs only after titleBar, titleText and recyclerView are all bound.
        initPage();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ !=  null) {
            // Each key is read only when present, so a missing SHOP_ID leaves shopId at its
            // earlier value rather than 0.
            if (extras_ .containsKey("SHOP_NAME")) {
                title = extras_ .getString("SHOP_NAME");
            }
            if (extras_ .containsKey("SHOP_ID")) {
                shopId = extras_ .getInt("SHOP_ID");
            }
        }
    }

    public static UnsignedShopActivity_.IntentBuilder_ intent(Context context) {
        return new UnsignedShopActivity_.IntentBuilder_(context);
    }

    public static UnsignedShopActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UnsignedShopActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UnsignedShopActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, UnsignedShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), UnsignedShopActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results are routed to the fragment when one was given, otherwise to an Activity
            // context through ActivityCompat with lastOptions. A non-Activity context starts
            // plainly and requestCode is ignored.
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

        public UnsignedShopActivity_.IntentBuilder_ setShopId(int shopId) {
            // Uses the same "SHOP_ID" key and int type that readIntentExtras expects.
            return super.extra("SHOP_ID", shopId);
        }

        public UnsignedShopActivity_.IntentBuilder_ setShopName(String shopName) {
            // Uses the same "SHOP_NAME" key that readIntentExtras copies into title.
            return super.extra("SHOP_NAME", shopName);
        }

    }

}
