/*
 * Completes VirtualOrderActivity at runtime through the AndroidAnnotations notifier. onCreate
 * registers this screen and loads four extras (status, id, teamId, frameType) into the superclass
 * fields, then sets the layout. Setting the layout triggers onViewChanged, which binds the refresh
 * list and the delete button and then initialises the list and data. IntentBuilder_ writes those
 * extras under matching keys and picks how to launch from what started it.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualOrderActivity_ extends VirtualOrderActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lets init_ register this activity on its own notifier during the
        // superclass onCreate. The previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This line triggers view binding through the overridden setContentView, so views are
        // bound only after the extras are loaded.
        setContentView(R.layout.activity_virtual_order);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set; replacing the content later rebinds the
        // views and repeats initData.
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
        // Rereading extras keeps the fields in step with a new intent. Keys absent from it leave
        // the old values untouched.
        loadExtras();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        Bundle args_ = getIntent().getExtras();
        if (args_ != null) {
            if (args_.containsKey("status")) {
                // Each field is assigned only when its key is present, so missing extras never
                // overwrite an existing value with null.
                frameStatus = args_.getString("status");
            }
            if (args_.containsKey("id")) {
                // The key is "id", not "frameId"; frameId() in the builder writes under this key.
                frameId = (Integer) args_.getSerializable("id");
            }
            if (args_.containsKey("teamId")) {
                teamId = (Integer) args_.getSerializable("teamId");
            }
            if (args_.containsKey("frameType")) {
                frameType = args_.getString("frameType");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById( R.id.swipe_refresh_layout);
        // text_sure is bound as the delete button, and its clicks delete the selected orders; no
        // listener is set if the view is missing.
        deleteButton= (TextView) hasViews.internalFindViewById( R.id.text_sure);
        if (deleteButton!= null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VirtualOrderActivity_.this.deleteSelectedOrders();
                }
            });
        }
        // These run after refreshView and deleteButton are assigned, so they can use both views.
        initRecyclerView();
        initData();
    }

    public static VirtualOrderActivity_.IntentBuilder_ intent(Context context) {
        return new VirtualOrderActivity_.IntentBuilder_(context);
    }

    public static VirtualOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VirtualOrderActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VirtualOrderActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VirtualOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VirtualOrderActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment launches go through the fragment so that it receives the result. An
            // Activity context gets a result-returning launch with lastOptions. Any other context
            // can only start the activity, so requestCode has no effect.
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

        public VirtualOrderActivity_.IntentBuilder_ status(String status) {
            return super.extra("status", status);
        }

        /**
         * Stored under "id" to match loadExtras; for example frameId(7) makes frameId 7 in the
         * started activity.
         */
        public VirtualOrderActivity_.IntentBuilder_ frameId(Integer id) {
            return super.extra("id", id);
        }

        public VirtualOrderActivity_.IntentBuilder_ teamId(Integer teamId) {
            return super.extra("teamId", teamId);
        }

        public VirtualOrderActivity_.IntentBuilder_ frameType(String frameType) {
            return super.extra("frameType", frameType);
        }

    }

}
