/*
 * Builds launch Intents for the scanning screen and sets the screen up. The nested builder writes
 * values under fixed string keys, and readIntentExtras reads the same keys back into inherited
 * fields before the parent's onCreate runs. onCreate then sets the activity_bt_pda_scanner layout.
 * Every setContentView overload fires the private notifier, which calls onViewChanged to bind the
 * input field, attach the clear and text-change handlers, and finally call prepareScanInput.
 * setIntent reads the extras again, so a replacement Intent updates only the fields whose keys it
 * carries.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BTPdaScanningActivity_ extends DeliveringScanActivity implements HasViews, OnViewChangedListener {
    /**
     * Each instance has its own notifier. onCreate makes it the current notifier only while
     * initFromBundle registers this activity, and the setContentView overloads fire it so that
     * onViewChanged runs once the views exist.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * savedInstanceState is not read here. The registration goes to whichever notifier is current,
     * which is why onCreate swaps viewInjector in first.
     */
    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras();
    }

    /**
     * Copies an extra only when its key is present, so a missing key keeps the field's earlier
     * value instead of clearing it, and a null Bundle changes nothing. The keys must match those
     * written by the IntentBuilder_ setters.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pickPlace")) {
                // The "pickPlace" extra is stored in addressCode, so the key and the field name
                // differ.
                this.addressCode = bundle.getString("pickPlace");
            }
            if (bundle.containsKey("type")) {
                this.scanMode = bundle.getInt("type");
            }
            if (bundle.containsKey("teamId")) {
                this.teamId = bundle.getInt("teamId");
            }
            if (bundle.containsKey("virtualId")) {
                // Read with getSerializable and cast to Integer, which matches setVirtualId's
                // Integer argument. Any other type stored under this key throws
                // ClassCastException.
                this.frameId = (Integer) bundle.getSerializable("virtualId");
            }
            if (bundle.containsKey("frameType")) {
                this.frameType = bundle.getString("frameType");
            }
            if (bundle.containsKey("frameName")) {
                this.frameName = bundle.getString("frameName");
            }
            if (bundle.containsKey("startAddressCode")) {
                this.startAddressCode = bundle.getString("startAddressCode");
            }

        }
    }

    /**
     * Starting point for callers: create the builder from a Context, chain the setters, then
     * start.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved here and restored after super.onCreate. This limits
        // viewInjector to the registration made in initFromBundle.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Extras are read before super.onCreate, so the parent's setup already sees addressCode,
        // scanMode, teamId and the frame fields.
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Runs after the notifier is restored. The overridden setContentView fires viewInjector,
        // which runs onViewChanged, so the view fields stay null until this line.
        this.setContentView(R.layout.activity_bt_pda_scanner);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // If the layout has no edit_order view, scanInput stays null and the watcher below is
        // skipped, but prepareScanInput is still called.
        this.scanInput = finder.internalFindViewById(R.id.edit_order);
        View view = finder.internalFindViewById(R.id.img_clear);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTPdaScanningActivity_.this.clearScanInput();
                }
            });
        }
        // Looks up the same id as scanInput again, typed as TextView. Only onTextChanged forwards
        // anything: it passes the current text to onScanInputChanged on each edit.
        TextView _textEditOrder = finder.internalFindViewById(R.id.edit_order);
        if (_textEditOrder != null) {
            _textEditOrder.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    BTPdaScanningActivity_.this.onScanInputChanged(s);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }
        // Called last, so every binding and listener above is already in place.
        this.prepareScanInput();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Reads the extras again after the Intent is replaced. Keys missing from newIntent are
     * skipped, so the values from the earlier Intent remain.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BTPdaScanningActivity_.class);
        }

        /**
         * Chooses one of three routes. With a fragment, the fragment starts the activity and
         * receives the result. With an Activity context, ActivityCompat starts it and passes any
         * stored options. Any other context falls back to startActivity, which drops requestCode,
         * so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter writes one extra under the key readIntentExtras looks for, then returns the
         * builder for chaining.
         */
        public IntentBuilder_ setFrameName(String value) {
            super.extra("frameName", value);
            return this;
        }

        public IntentBuilder_ setFrameType(String value) {
            super.extra("frameType", value);
            return this;
        }

        public IntentBuilder_ setPickPlace(String value) {
            super.extra("pickPlace", value);
            return this;
        }

        public IntentBuilder_ setStartAddressCode(String value) {
            super.extra("startAddressCode", value);
            return this;
        }

        public IntentBuilder_ setTeamId(int value) {
            super.extra("teamId", value);
            return this;
        }

        public IntentBuilder_ setType(int value) {
            super.extra("type", value);
            return this;
        }

        public IntentBuilder_ setVirtualId(Integer value) {
            super.extra("virtualId", value);
            return this;
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment, so
         * startForResult routes the launch and its result through the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BTPdaScanningActivity_.class);
            this.fragment = fragment;
        }
    }
}
