/*
 * Binds BillTabActivity to activity_bill_list using the AndroidAnnotations runtime and provides an
 * intent builder to start it. onCreate installs its own notifier, registers itself, runs the
 * parent's onCreate and then inflates the layout. Inflation calls onViewChanged, which looks up
 * the tab layout, the pager, the title bar and the count text, then calls setupTabs. Results with
 * request code 10059 are handed to handleRefreshIntent.
 */
package com.branotro.deliver.ui.activity.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillActivity_
    extends BillTabActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found during setContentView are reported to this activity's own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // No extras are read; init_ only registers this activity as the listener of the notifier
        // installed above.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated after the parent's onCreate, so the view fields are still null
        // while that onCreate runs.
        setContentView(R.layout.activity_bill_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tl_tab_container));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_tab_page));
        titleRightBar = ((TitleRightBar) hasViews.internalFindViewById(R.id.title_bar));
        refuseCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_count));
        // setupTabs runs after all four fields are assigned; the lookups are not null-checked, so
        // a missing id leaves a null field for setupTabs.
        setupTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10059 is dispatched whatever the resultCode is, so handleRefreshIntent may
        // receive null data.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10059:
                handleRefreshIntent(data);
                break;
            default:
                break;
        }
    }

    public static BillActivity_.IntentBuilder_ intent(Context context) {
        return new BillActivity_.IntentBuilder_(context);
    }

    public static BillActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BillActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BillActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BillActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BillActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment delivers the result to that fragment; a context that
            // is not an Activity starts without a request code and gets no result.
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
