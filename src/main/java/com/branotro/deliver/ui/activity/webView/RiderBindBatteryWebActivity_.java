/*
 * Sets up a screen on top of BindBatteryActivity that shows the shared web layout and reads an
 * optional "vehicleNo" string from its intent. IntentBuilder_.withVehicleNo writes the value into
 * the intent. readExtras copies it into vehicleNo during onCreate and again when setIntent is
 * called. During onCreate the activity registers itself as a view listener on its own notifier.
 * The setContentView call then fires the notifier, so onViewChanged binds the title bar, web view
 * and progress bar and calls initWebView.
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

public final class RiderBindBatteryWebActivity_ extends BindBatteryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate. Every setContentView overload fires it after
     * setting the content.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Registers on injector, which onCreate has made current, then reads vehicleNo so it is set
     * before the base class's onCreate.
     */
    private void initInjections(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    private void readExtras()
    {
        Bundle bundle = getIntent().getExtras();
        // If there are no extras or no "vehicleNo" key, vehicleNo keeps its existing value.
        if (bundle != null && bundle.containsKey("vehicleNo"))
        {
            vehicleNo = bundle.getString("vehicleNo");
        }
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Provides view lookup for the notifier; an id that is not in the layout returns null.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // collect view listeners in this activity's notifier while the base class is created
        OnViewChangedNotifier androidannotationshelper = OnViewChangedNotifier.replaceNotifier(injector);
        initInjections(bundle);
        super.onCreate(bundle);
        // Restores the previous notifier so that later registrations do not land on this
        // activity's injector.
        OnViewChangedNotifier.replaceNotifier(androidannotationshelper);
        // Sets the layout, then fires injector, which runs onViewChanged and initWebView.
        setContentView(R.layout.activity_web_common);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        titleBar = (TitleBar)viewfinder.internalFindViewById(R.id.title_bar);
        webView = (KpWebView)viewfinder.internalFindViewById(R.id.web);
        progressBar = (ProgressBar)viewfinder.internalFindViewById(R.id.progressbar);
        // Runs only after all three views are bound.
        initWebView();
    }

    @Override
    public void setContentView(int i)
    {
        // Each overload notifies after the content is set, so replacing the layout rebinds the
        // fields and calls initWebView again.
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Re-reads vehicleNo from the new intent; views are not rebound here.
        super.setIntent(intent);
        readExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // A fragment gets the result. An Activity context uses ActivityCompat with any stored
            // options. Any other context just starts the activity, and no result comes back.
            if (fragment != null)
            {
                fragment.startActivityForResult(intent, i);
            } else
            if ((context instanceof Activity))
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ withVehicleNo(String s)
        {
            // Uses the "vehicleNo" key, matching what readExtras looks up.
            super.extra("vehicleNo", s);
            return this;
        }

        public IntentBuilder_(Context context)
        {
            super(context, RiderBindBatteryWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            // Takes the fragment's host activity as the context and stores the fragment so that
            // startForResult returns the result to it.
            super(fragment1.getActivity(), RiderBindBatteryWebActivity_.class);
            fragment = fragment1;
        }
    }

}
