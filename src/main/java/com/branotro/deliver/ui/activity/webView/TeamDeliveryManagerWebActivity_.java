/*
 * Adds view binding, extras reading, result handling and a launcher on top of TeamManageActivity.
 * onCreate makes this activity's notifier current, registers the activity, reads "teamId", runs
 * the parent's onCreate, restores the old notifier and sets the common web layout. The content
 * change triggers onViewChanged, which looks up the title bar, web view and progress bar and calls
 * initView. Results for request code 11110 go to refreshTeamList. IntentBuilder_.withTeamId writes
 * the key readTeamId reads, and startForResult launches from a fragment or a context.
 */
package com.branotro.deliver.ui.activity.webView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamDeliveryManagerWebActivity_ extends TeamManageActivity implements HasViews, OnViewChangedListener {
    
    /**
     * Notifies only the listeners that registered while it was current.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is returned here and restored after registration.
        OnViewChangedNotifier previousOnViewChangedInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Runs before super.onCreate, so teamId is set before the parent's onCreate executes.
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the old notifier back prevents other registrations from reaching this one.
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedInjector);
        // After super.onCreate. Setting the layout causes views to be bound and initView to run.
        setContentView(R.layout.activity_web_common);
    }
    
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The new intent is read again. If it has no "teamId", the old value stays.
        readTeamId();
    }
    
    private void readTeamId() {
        final Bundle extras_ = getIntent().getExtras();
        // getExtras is null for an intent without extras, and teamId is then unchanged.
        if (extras_!= null) {
            if (extras_.containsKey("teamId")) {
                teamId = extras_.getString("teamId");
            }
        }
    }
    
    private void initBundle(Bundle savedInstanceState) {
        // Requires this.injector to be current, as arranged by onCreate. The bundle is ignored.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTeamId();
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Notifies after the content is attached, so the lookups in onViewChanged succeed.
        this.injector.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }
    
    public static TeamDeliveryManagerWebActivity_.IntentBuilder_ intent(Context context) {
        return new TeamDeliveryManagerWebActivity_.IntentBuilder_(context);
    }
    
    public static TeamDeliveryManagerWebActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TeamDeliveryManagerWebActivity_.IntentBuilder_(supportFragment);
    }
    
    @Override
    public void onViewChanged(HasViews finder) {
        // Any id missing from the layout leaves its field null.
        titleBar = (TitleBar) finder.internalFindViewById(R.id.title_bar);
        webView = (KpWebView) finder.internalFindViewById(R.id.web);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.progressbar);
        // Runs once all three views have been assigned.
        initView();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Because the cast is unchecked, a mismatch raises ClassCastException at the assignment.
        return ((T) findViewById(id));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's handling runs first, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only 11110 is handled here. It calls refreshTeamList whatever the resultCode, and
            // data may be null when the started activity set no result.
            case(11110):
                refreshTeamList(data);
                break;
        }
    }
    
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeamDeliveryManagerWebActivity_.IntentBuilder_>
    {
        
        private Fragment fragment;
        
        public IntentBuilder_(Context context) {
            super(context, TeamDeliveryManagerWebActivity_.class);
        }
        
        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity is the intent's context.
            super(fragment.getActivity(), TeamDeliveryManagerWebActivity_.class);
            this.fragment = fragment;
        }
        
        public TeamDeliveryManagerWebActivity_.IntentBuilder_ withTeamId(String teamId) {
            // Uses the "teamId" key that readTeamId looks up.
            return super.extra("teamId", teamId);
        }
        
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself. An Activity context uses ActivityCompat with any
            // stored options. Another context starts the activity with no result, and requestCode
            // is dropped.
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
        
    }
    
}
