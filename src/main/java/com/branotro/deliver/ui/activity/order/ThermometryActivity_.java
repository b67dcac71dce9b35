/*
 * Extends ThermometerActivity to bind the temperature-entry screen and to carry a person's name
 * and mobile number in. A caller starts it through IntentBuilder_ with withName and withMobile.
 * onCreate copies those extras into userName and userMobile before the base onCreate, then sets
 * activity_test_thermometry. Setting the layout fires onViewChanged, which binds the name, mobile,
 * temperature and submit views and wires submit to submitTemperature. It also re-evaluates the
 * submit state on each edit through updateSubmitEnabled, and finally calls initThermometer.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThermometryActivity_ extends ThermometerActivity implements HasViews, OnViewChangedListener {
    /**
     * Receives listener registrations during onCreate and is notified from each setContentView
     * overload.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The bundle is unused. This registers with viewHelper, the current notifier at this point,
     * and then reads the extras.
     */
    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fields change only when their key is present. The keys "name" and "mobile" must match those
     * written by withName and withMobile.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("name")) {
                this.userName = extras.getString("name");
            }
            if (extras.containsKey("mobile")) {
                this.userMobile = extras.getString("mobile");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change callbacks to this activity while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Extras are read before super.onCreate, so userName and userMobile are already set when
        // the base class runs.
        initFromBundle(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, so onViewChanged runs with
        // all listeners already registered.
        setContentView(R.layout.activity_test_thermometry);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.personName = (TextView) hasViews.internalFindViewById(R.id.text_name);
        this.mobileText = (TextView) hasViews.internalFindViewById(R.id.text_mobile);
        this.temperatureInput = (EditText) hasViews.internalFindViewById(R.id.edit_temperature);
        this.submitButton = (TextView) hasViews.internalFindViewById(R.id.text_submit);
        // submitButton is read back right after assignment. When the layout has no text_submit it
        // is null, and no click listener is attached.
        TextView textView = this.submitButton;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThermometryActivity_.this.submitTemperature();
                }
            });
        }
        // This is the same view as temperatureInput. onTextChanged fires on every edit, so
        // updateSubmitEnabled runs per change; typing three digits, for example, calls it three
        // times.
        TextView temperatureView = (TextView) hasViews.internalFindViewById(R.id.edit_temperature);
        if (temperatureView != null) {
            temperatureView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    ThermometryActivity_.this.updateSubmitEnabled();
                }
            });
        }
        // Called after every field is bound, so initThermometer can use them.
        initThermometer();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras, so a replaced intent updates userName and userMobile.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ThermometryActivity_.class);
        }

        /**
         * A fragment builder uses fragment.startActivityForResult. An Activity context uses
         * ActivityCompat with lastOptions. Other contexts use startActivity without a request
         * code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                } else {
                    context.startActivity(this.intent);
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stored under "mobile" and read back into userMobile.
         */
        public IntentBuilder_ withMobile(String mobile) {
            super.extra("mobile", mobile);
            return this;
        }

        /**
         * Stored under "name" and read back into userName.
         */
        public IntentBuilder_ withName(String name) {
            super.extra("name", name);
            return this;
        }

        /**
         * The context comes from fragment.getActivity(), and the fragment is kept for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ThermometryActivity_.class);
            this.fragment = fragment;
        }
    }

    /**
     * Sends the same notification as the resource-id overload.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
}
