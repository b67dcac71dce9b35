/*
 * Subclass of BuildListBaseActivity that reads a comma-separated build list from the launching
 * intent, inflates the list layout, binds the RecyclerView and then calls showBuildList. onCreate
 * reads the extras before the base onCreate runs. Setting the content view fires annotationHelper,
 * whose onViewChanged callback binds the views, so showBuildList runs only after both buildList
 * and recyclerView are assigned. The nested IntentBuilder_ writes the same "buildList" key that
 * readIntentExtras reads.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Silences Android lint's Registered check for this class.
 */
@SuppressLint("Registered")
public final class BuildListActivity_
    extends BuildListBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it holds this activity's view-changed listener and fires it
     * on each setContentView.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    
    private void initBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's helper, so the registration inside
        // initBundle attaches to it. The earlier notifier is restored after the base onCreate, so
        // objects created later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after the notifier has been restored, still reaches onViewChanged,
        // because annotationHelper already holds the listener.
        setContentView(R.layout.activity_build_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload ends with this notify call, so replacing the layout binds
        // the views again and rebuilds the list.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes buildList only; the list on screen is not rebuilt until the next
        // setContentView.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The id must exist in the inflated layout. Otherwise recyclerView is null when
        // showBuildList sets an adapter for a non-empty list.
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.rv_build_list);
        showBuildList();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ !=  null) {
            // A missing key leaves buildList as it was, which is null on first creation, and
            // showBuildList then shows nothing.
            if (extras_ .containsKey("buildList")) {
                buildList = extras_ .getString("buildList");
            }
        }
    }

    public static BuildListActivity_.IntentBuilder_ intent(Context context) {
        return new BuildListActivity_.IntentBuilder_(context);
    }

    public static BuildListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BuildListActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BuildListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), BuildListActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes to that fragment. With an Activity context,
            // ActivityCompat starts it using lastOptions. Any other context gets a plain start,
            // and requestCode is dropped, so no result comes back.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public BuildListActivity_.IntentBuilder_ setBuildList(String buildList) {
            // For example, "A,B" is later shown as two rows, A and B.
            return super.extra("buildList", buildList);
        }

    }

}
