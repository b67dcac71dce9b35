/*
 * Completes TeamMemberActivity for the member list of one team: it reads the team id extra,
 * inflates the member layout, binds the list, empty view and search field, attaches click handlers
 * for adding a member and searching, then calls initViews. As on the other team screens, a
 * notifier registered during onCreate and fired by every setContentView overload ensures binding
 * runs only after the layout exists. The nested IntentBuilder_ starts the screen from a context or
 * a support fragment, but unlike the team screen's builder it offers no method for setting
 * TEAM_ID.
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberManageActivity_
        extends TeamMemberActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap around init_ and super.onCreate makes this activity's registration
        // land on its own notifier, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so teamId is set when the parent starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        setContentView(R.layout.activity_member_manage);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Reads only TEAM_ID; with no such key, or no extras at all, teamId keeps its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("TEAM_ID")) {
                teamId = extras_.getInt("TEAM_ID");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three views are cast to their widget types; a missing id leaves the field null.
        recyclerView = (KpRecyclerView) hasViews.internalFindViewById(R.id.rv_member);
        emptyView = (LinearLayout) hasViews.internalFindViewById(R.id.ll_empty_view);
        searchInput = (EditText) hasViews.internalFindViewById(R.id.edit_search_team);
        // The two clickable views are found only to attach listeners and are not kept in fields.
        View view_tv_add_member = hasViews.internalFindViewById(R.id.tv_add_member);
        View view_img_team_search = hasViews.internalFindViewById(R.id.img_team_search);
        // The null check means a layout without this view simply gets no add handler.
        if (view_tv_add_member!= null) {
            view_tv_add_member.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls the parent's openAddMember through the outer instance.
                    MemberManageActivity_.this.openAddMember();
                }
            });
        }
        if (view_img_team_search!= null) {
            view_img_team_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Tapping the search icon calls refresh rather than a separate search method,
                    // so a search reloads the list.
                    MemberManageActivity_.this.refresh();
                }
            });
        }
        // Runs after the fields and listeners are set, so initViews can rely on them.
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

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads TEAM_ID so teamId follows the new intent; views and data are not reloaded here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static MemberManageActivity_.IntentBuilder_ intent(Context context) {
        return new MemberManageActivity_.IntentBuilder_(context);
    }

    public static MemberManageActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MemberManageActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MemberManageActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MemberManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), MemberManageActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * The fragment takes priority so its onActivityResult receives the result; a non-activity
         * context falls back to startActivity without requestCode.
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
