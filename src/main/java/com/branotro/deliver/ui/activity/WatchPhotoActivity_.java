/*
 * Extends WatchPhotoActivity with AndroidAnnotations wiring: it reads the photo list and view type
 * from the intent, binds the layout's views, and offers an intent builder to start it. onCreate
 * routes listener registration to its own notifier, then sets the layout. Every setContentView
 * overload notifies that notifier, which calls onViewChanged to bind watchPhotoLayout and titleBar
 * before initView runs.
 */
package com.branotro.deliver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WatchPhotoActivity_
    extends com.branotro.deliver.ui.activity.WatchPhotoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onViewChanged is registered on it during onCreate.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before initInjection, because registration goes to whichever notifier
        // is current. The previous one is restored after the superclass onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout last triggers view binding and initView, after extras are read.
        setContentView(R.layout.activity_watch_photo);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        watchPhotoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.watch_photo));
        titleBar = ((TitleBar) hasViews.internalFindViewById(R.id.title_bar));
        // Runs only after both views are assigned, so initView can use them.
        initView();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a replaced intent updates watchPhotos and watchType.
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Each field is overwritten only when its key is present; absent keys keep the current
        // value.
        if (extras_!= null) {
            if (extras_.containsKey("watch_photo")) {
                watchPhotos = extras_.getStringArray("watch_photo");
            }
            if (extras_.containsKey("watchType")) {
                watchType = extras_.getString("watchType");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static WatchPhotoActivity_.IntentBuilder_ intent(Context context) {
        return new WatchPhotoActivity_.IntentBuilder_(context);
    }

    public static WatchPhotoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WatchPhotoActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder <WatchPhotoActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, WatchPhotoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context and keeps the fragment so results return to
            // it.
            super(fragment.getActivity(), WatchPhotoActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes to the fragment; with an Activity context,
            // ActivityCompat passes lastOptions. Any other context starts the activity without a
            // result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                     if (context instanceof Activity) {
                         Activity activity = ((Activity) context);
                         androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the array under "watch_photo", the key readExtras looks up.
         */
        public WatchPhotoActivity_.IntentBuilder_ withWatchPhoto(String[] watchPhoto) {
            return super.extra("watch_photo", watchPhoto);
        }

    }

}
