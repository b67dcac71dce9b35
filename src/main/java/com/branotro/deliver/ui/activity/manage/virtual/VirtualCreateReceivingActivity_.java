/*
 * Fills in VirtualPointManageActivity at runtime with AndroidAnnotations helpers. onCreate
 * installs its own view notifier, reads the teamId extra and sets the layout. Setting the layout
 * fires onViewChanged, which binds the refresh list and the create button and then starts list
 * setup and data loading. IntentBuilder_ puts teamId into the launch intent and starts this screen
 * from a fragment, an activity or any other context.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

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

public final class VirtualCreateReceivingActivity_ extends VirtualPointManageActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the superclass onCreate, so the static
        // listener registration in init_ lands on this instance's notifier. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call still reaches onViewChanged after the notifier is restored, because the
        // overridden setContentView notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_virtual_create_receiving);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload fires the notifier, so onViewChanged runs again whenever
        // the content view is replaced. That rebinds the views and reloads the data.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates teamId only when it carries that key; otherwise the earlier
        // value stays.
        loadExtras();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        Bundle args_ = getIntent().getExtras();
        if (args_ != null) {
            if (args_.containsKey("teamId")) {
                // The cast expects an Integer stored as a Serializable, which is how withTeamId
                // writes it.
                teamId = (Integer) args_.getSerializable("teamId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without swipe_refresh_layout leaves refreshView null here.
        refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById( R.id.swipe_refresh_layout);
        View view_create_receiving= hasViews.internalFindViewById( R.id.text_create_receiving);
        // The click listener is attached only if the layout contains the create button; a click
        // opens the add-point dialog.
        if (view_create_receiving!= null) {
            view_create_receiving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VirtualCreateReceivingActivity_.this.showAddPointDialog();
                }
            });
        }

        // List setup and data loading run only after the views above have been looked up.
        initRecyclerView();
        initData();
    }

    public static VirtualCreateReceivingActivity_.IntentBuilder_ intent(Context context) {
        return new VirtualCreateReceivingActivity_.IntentBuilder_(context);
    }

    public static VirtualCreateReceivingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VirtualCreateReceivingActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VirtualCreateReceivingActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VirtualCreateReceivingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VirtualCreateReceivingActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launches for its own result. Otherwise an Activity context launches with
            // lastOptions. Any other context just starts the activity, so requestCode is dropped
            // and no result comes back.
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

        /**
         * Writes under the same "teamId" key that loadExtras reads.
         */
        public VirtualCreateReceivingActivity_.IntentBuilder_ withTeamId(Integer teamId) {
            return super.extra("teamId", teamId);
        }

    }

}
