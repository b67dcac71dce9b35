/*
 * Subclass of UnpayShopActivity that reads a teamId from its intent and binds its views at
 * runtime. onCreate installs its own OnViewChangedNotifier, registers itself and loads the extras,
 * then runs the parent's onCreate, restores the earlier notifier and sets
 * activity_search_bizzone_store. Each setContentView overload fires onViewChanged, which binds the
 * refresh list and search field, hooks the search icon to onSearch, and then runs initRecyclerView
 * and initView in that order. setIntent loads the extras again. IntentBuilder_ puts teamId into
 * the launch intent and picks how to start the activity.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchBizZoneStoreActivity_
    extends UnpayShopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in initBindings and is notified after each content change.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * loadExtras runs before super.onCreate, so teamId is already set when the parent's onCreate
     * runs.
     */
    private void initBindings(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        // No extras leaves teamId unchanged. When the key is present with a null value, teamId
        // becomes null. A value that is not an Integer makes the cast throw ClassCastException.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("teamId")) {
                teamId = ((Integer) extras_.getSerializable("teamId"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must wrap both the registration and the parent's onCreate.
        // setContentView comes after the restore, so view binding happens once the parent is set
        // up.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initBindings(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_search_bizzone_store);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Reloading here makes teamId follow the newest intent. A new intent without a teamId key
     * keeps the old value, because loadExtras only writes when the key is present.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null. A view of another type under that id makes the cast
        // throw ClassCastException.
        refreshView = ((PullToRefreshRecyclerView) hasViews.internalFindViewById(com.branotro.deliver.R.id.swipe_refresh_layout));
        searchEdit = ((EditText) hasViews.internalFindViewById(com.branotro.deliver.R.id.edit_store));
        // The search icon is hooked only if it exists in the layout; initRecyclerView and initView
        // still run either way.
        View _view = hasViews.internalFindViewById(com.branotro.deliver.R.id.img_search);
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchBizZoneStoreActivity_.this.onSearch();
                }

            }
            );
        }
        initRecyclerView();
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SearchBizZoneStoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchBizZoneStoreActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment builder delivers the result to the fragment, and an Activity context starts
         * for a result with lastOptions. Any other Context uses plain startActivity and drops
         * requestCode.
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

        /**
         * Writes the "teamId" extra that loadExtras reads back through getSerializable.
         */
        public IntentBuilder_ setTeamId(Integer teamId) {
            super.extra("teamId", teamId);
            return this;
        }

    }

}
