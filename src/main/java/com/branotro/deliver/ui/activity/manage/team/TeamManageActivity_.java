/*
 * Completes TeamListActivity for the team list: it inflates the team management layout, binds the
 * empty view, list, add button and search field, attaches click handlers for creating a team and
 * searching, then calls initViews. It reads no intent extras. Through onActivityResult, it hands
 * results for request code 200 to refreshIfRequired. Binding runs on the notifier fired by the
 * setContentView overloads, as on the other team screens.
 */
package com.branotro.deliver.ui.activity.manage.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamManageActivity_
        extends TeamListActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes this activity's registration attach to its own notifier during onCreate;
        // the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Set after super.onCreate, so onViewChanged and initViews run after the parent's
        // onCreate.
        setContentView(R.layout.activity_team_management);
    }

    /**
     * Only registers for view changes; with no extras to inject, there is also no setIntent
     * override.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Only request code 200 reaches refreshIfRequired; other codes go no further than super. The
     * data intent passed on may be null if the started screen returned no data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            refreshIfRequired(data);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these ids are of the given widget types; a missing id leaves the field
        // null.
        emptyView = (LinearLayout) hasViews.internalFindViewById(R.id.ll_team_management);
        recyclerView = (KpRecyclerView) hasViews.internalFindViewById(R.id.rv_team_manage);
        // addTeamView is kept in a field and also receives the click handler below, so the parent
        // can use it, for example to show or hide it.
        addTeamView = (TextView) hasViews.internalFindViewById(R.id.tv_add_distribution_team);
        searchInput = (EditText) hasViews.internalFindViewById(R.id.edit_delivery);
        View view_img_search = hasViews.internalFindViewById(R.id.img_search);
        if (addTeamView!= null) {
            addTeamView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls the parent's openCreateTeam through the outer instance.
                    TeamManageActivity_.this.openCreateTeam();
                }
            });
        }
        if (view_img_search!= null) {
            view_img_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Unlike the member screen, which calls refresh, the search icon here calls
                    // the parent's search.
                    TeamManageActivity_.this.search();
                }
            });
        }
        // Called last, so all four fields and both listeners are in place before initViews runs.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TeamManageActivity_.IntentBuilder_ intent(Context context) {
        return new TeamManageActivity_.IntentBuilder_(context);
    }

    public static TeamManageActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TeamManageActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<TeamManageActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TeamManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), TeamManageActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * A support fragment receives the result first, an activity context comes next, and a
         * plain context starts the screen without requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
