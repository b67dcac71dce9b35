/*
 * Completes TeamEditActivity for the team screen: it reads the team id and title from the launch
 * intent, inflates the layout, then binds the title bar and list and calls initViews. The binding
 * relies on an OnViewChangedNotifier: the activity registers itself with it during onCreate, and
 * every setContentView overload fires it, so view lookup always comes after inflation. The nested
 * IntentBuilder_ builds intents that carry both extras and can start the screen from an activity,
 * a plain context or a support fragment.
 */
package com.branotro.deliver.ui.activity.manage.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeliverTeamActivity_
        extends TeamEditActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it fires onViewChanged for this activity only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so that the register call inside
        // init_ attaches to it. The previous notifier is restored after super.onCreate, so other
        // screens are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so teamId and teamTitle are already set when the parent's
        // onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Comes after super.onCreate; the overridden setContentView then triggers onViewChanged,
        // so initViews runs only after the parent has finished onCreate.
        setContentView(R.layout.activity_deliver_team);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * A key is copied only if present, so a missing key leaves the field at its current value, and
     * null extras change nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("TEAM_ID")) {
                teamId = extras_.getInt("TEAM_ID");
            }
            if (extras_.containsKey("TITLE_NAME")) {
                teamTitle = extras_.getString("TITLE_NAME");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks an id, findViewById returns null and the field is left null.
        titleBar = (TitleRightBar) hasViews.internalFindViewById(R.id.title_bar);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_deliver_team);
        // Called last, so both view fields are assigned before initViews uses them.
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

    /**
     * Re-reads extras from the new intent so teamId and teamTitle follow it. Views are not
     * re-bound, so the screen shows the new values only if the parent reads the fields again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static DeliverTeamActivity_.IntentBuilder_ intent(Context context) {
        return new DeliverTeamActivity_.IntentBuilder_(context);
    }

    public static DeliverTeamActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new DeliverTeamActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<DeliverTeamActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeliverTeamActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), DeliverTeamActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * A fragment is tried first, so the result goes to that fragment's onActivityResult. An
         * activity context starts for a result with any stored options. A non-activity context can
         * only call startActivity, so requestCode is dropped there.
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

        /**
         * Stored under the same TEAM_ID key that injectExtras_ reads.
         */
        public DeliverTeamActivity_.IntentBuilder_ teamId(int teamId) {
            return super.extra("TEAM_ID", teamId);
        }

        public DeliverTeamActivity_.IntentBuilder_ titleName(String titleName) {
            return super.extra("TITLE_NAME", titleName);
        }
    }
}
