/*
 * Wires an activity built on BaseVirtualFrameActivity to its layout, intent extras and click
 * handling. onCreate reads the extras into inherited fields before super.onCreate, then inflates
 * the layout. Every setContentView overload notifies viewInjector, which calls onViewChanged to
 * bind the name input, attach the confirm click to submitFrame and run onSetup. IntentBuilder_
 * writes the same extra keys that readIntentExtras reads, and setIntent reads them again when a
 * new intent arrives.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 虚拟快递箱 - 增加快递格
 */
public final class VirtualAddBoxActivity_ extends BaseVirtualFrameActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; the registration made while it is installed in onCreate lands here,
     * and each setContentView fires it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * An absent key leaves its field as the superclass set it, while a present key overwrites it,
     * even with null; note that the "subtype" extra fills frameType.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("subtype")) {
                frameType = extras_.getString("subtype");
            }

            if (extras_.containsKey("startAddressCode")) {
                startAddressCode = extras_.getString("startAddressCode");
            }

            if (extras_.containsKey("teamId")) {
                // Stored as a Serializable by withTeamId's Integer, so the cast throws if another
                // type was put under this key.
                teamId = (Integer) extras_.getSerializable("teamId");
            }

        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier so the listener registration in
        // initFromBundle attaches to viewInjector; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Extras are read before super.onCreate, so the superclass already sees frameType,
        // startAddressCode and teamId during its own creation.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        setContentView(R.layout.activity_virtual_add_box);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // A missing view id gives null; the click listener is attached only when text_sure exists,
        // but nameInput may still be null.
        nameInput = (EditText) viewFinder.internalFindViewById(R.id.edit_box_name);
        View viewTextSure = viewFinder.internalFindViewById(R.id.text_sure);
        if (viewTextSure != null) {
            viewTextSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitFrame();
                }
            });
        }
        onSetup();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so the views are bound again and onSetup runs again after each
        // setContentView call.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VirtualAddBoxActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, VirtualAddBoxActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VirtualAddBoxActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_ withTeamId(Integer teamId) {
            super.extra("teamId", teamId);
            return this;
        }

        public IntentBuilder_ withSubtype(String subtype) {
            super.extra("subtype", subtype);
            return this;
        }

        public IntentBuilder_ withStartAddressCode(String startAddressCode) {
            super.extra("startAddressCode", startAddressCode);
            return this;
        }

        /**
         * Prefers the fragment so its onActivityResult receives the result; otherwise an Activity
         * context starts for result with the builder's options, and any other context can only
         * start the activity without a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
