/*
 * Adds view binding, extras reading and a launcher on top of VinSearchActivity. onCreate makes
 * this activity's notifier current, registers the activity with it, reads the "vinCode" extra,
 * runs the parent's onCreate, restores the previous notifier and then sets the common web layout.
 * Each setContentView overload then reports the new views, so onViewChanged looks up the title
 * bar, web view and progress bar and calls initView. IntentBuilder_ builds the starting intent,
 * stores vinCode under the key readVinCode reads, and starts the activity from a fragment or a
 * context.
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

public final class RiderSearchGpsWebActivity_ extends VinSearchActivity implements HasViews, OnViewChangedListener {
    
    /**
     * This notifier belongs to this instance. It reaches only listeners registered while it was
     * the current notifier.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back once
        // registration is done.
        OnViewChangedNotifier previousOnViewChangedInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Runs before super.onCreate, so vinCode is already set when the parent's onCreate runs.
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring here keeps later registrations off this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedInjector);
        // Done after super.onCreate. The resulting notification binds the views and calls
        // initView.
        setContentView(R.layout.activity_web_common);
    }
    
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extra whenever the intent is replaced. If the new intent lacks "vinCode",
        // the field keeps its earlier value.
        readVinCode();
    }
    
    private void readVinCode() {
        final Bundle extras_ = getIntent().getExtras();
        // getExtras gives null for an intent with no extras, and vinCode is then left as it was.
        if (extras_!= null) {
            if (extras_.containsKey("vinCode")) {
                vinCode = extras_.getString("vinCode");
            }
        }
    }
    
    private void initBundle(Bundle savedInstanceState) {
        // Must run while this.injector is the current notifier, which onCreate arranges.
        // savedInstanceState is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readVinCode();
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Notifies after the view is attached, so the lookups in onViewChanged find the new views.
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
    
    public static RiderSearchGpsWebActivity_.IntentBuilder_ intent(Context context) {
        return new RiderSearchGpsWebActivity_.IntentBuilder_(context);
    }
    
    public static RiderSearchGpsWebActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RiderSearchGpsWebActivity_.IntentBuilder_(supportFragment);
    }
    
    @Override
    public void onViewChanged(HasViews finder) {
        // findViewById returns null for an id missing from the layout, so these fields can end up
        // null.
        titleBar = (TitleBar) finder.internalFindViewById(R.id.title_bar);
        webView = (KpWebView) finder.internalFindViewById(R.id.web);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.progressbar);
        // Called last, so all three view fields are already assigned.
        initView();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }
    
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RiderSearchGpsWebActivity_.IntentBuilder_>
    {
        
        private Fragment fragment;
        
        public IntentBuilder_(Context context) {
            super(context, RiderSearchGpsWebActivity_.class);
        }
        
        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the intent's context.
            super(fragment.getActivity(), RiderSearchGpsWebActivity_.class);
            this.fragment = fragment;
        }
        
        public RiderSearchGpsWebActivity_.IntentBuilder_ withVinCode(String vinCode) {
            // Uses the same "vinCode" key that readVinCode looks for.
            return super.extra("vinCode", vinCode);
        }
        
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From a fragment, the result goes to the fragment. An Activity context uses
            // ActivityCompat with any stored options. Any other context starts the activity
            // plainly, so requestCode has no effect and no result returns.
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
