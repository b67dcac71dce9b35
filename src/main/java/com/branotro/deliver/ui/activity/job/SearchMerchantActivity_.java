/*
 * Adds view binding, extra reading and launch helpers to the user search screen. Before the parent
 * onCreate it reads the "TEAM_ID" int extra into orgId, then inflates the search layout. The
 * setContentView override fires onViewChanged, which binds the refresh layout and search field and
 * wires the search icon to searchUsers. It then calls initRecyclerView followed by initList.
 * IntentBuilder_.setTeamId writes the same key, so intent(ctx).setTeamId(42) leaves orgId at 42.
 */
package com.branotro.deliver.ui.activity.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public final class SearchMerchantActivity_ extends UserSearchActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registered in onCreate and is fired by each setContentView override.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        // Makes injector current so injectAndReadExtras registers on it. The previous notifier is
        // restored after the parent onCreate.
        OnViewChangedNotifier previousActivitysAndroidannotationsHelper = OnViewChangedNotifier.replaceNotifier(injector);
        // orgId is set before the parent onCreate runs, while view fields are still unset.
        injectAndReadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivitysAndroidannotationsHelper);
        // Fires onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_search_merchant);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.refreshView = viewFinder.internalFindViewById(R.id.swipe_refresh_layout);
        this.searchEdit = viewFinder.internalFindViewById(R.id.edit_merchant);
        // The search icon is kept in no field; it is looked up only to attach the listener, which
        // is skipped when the layout lacks it.
        View viewSearchView = viewFinder.internalFindViewById(R.id.img_search);
        if (viewSearchView!= null) {
            viewSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchMerchantActivity_.this.searchUsers();
                }
            });
        }
        // Both run only after refreshView and searchEdit have been assigned.
        initRecyclerView();
        initList();
    }

    private void injectAndReadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves orgId unchanged. Bundle.getInt returns 0 when the value
        // under "TEAM_ID" is not an int.
        if ((extras_!= null)&&extras_.containsKey("TEAM_ID")) {
            orgId = extras_.getInt("TEAM_ID");
        }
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads "TEAM_ID" so orgId follows the new intent. The list is not reloaded here.
        readIntentExtras();
    }

    public static SearchMerchantActivity_.IntentBuilder_ intent(Context context) {
        return new SearchMerchantActivity_.IntentBuilder_(context);
    }

    public static SearchMerchantActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SearchMerchantActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SearchMerchantActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SearchMerchantActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), SearchMerchantActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself. An Activity context uses ActivityCompat with
            // stored options. Any other context falls back to startActivity, which drops
            // requestCode.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SearchMerchantActivity_.IntentBuilder_ setTeamId(int teamId) {
            // Stores an int so that readIntentExtras reads it back with getInt into orgId.
            return super.extra("TEAM_ID", teamId);
        }

    }

}
