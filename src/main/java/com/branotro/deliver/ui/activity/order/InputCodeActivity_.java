/*
 * Makes OrderSearchFragment a launchable search screen configured by five launch extras.
 * loadExtras copies them into fields before super.onCreate and again on setIntent; two keys land
 * in differently named fields, type in scanMode and virtualId in frameId. After the layout is
 * inflated, onViewChanged binds the result list and search input, sends the search icon's clicks
 * to onSearchClick and both radio buttons' changes to onRadioChanged, then calls initRecyclerView
 * and initView. IntentBuilder_ offers one setter per extra.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InputCodeActivity_ extends OrderSearchFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so scanMode, frameId and the frame fields are set by the
        // time the parent's onCreate and initView run.
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves the matching field unchanged, so values not supplied at
        // launch come from the parent class.
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                // The extra key is type but the field is scanMode; renaming either side breaks the
                // link without any error, since an absent key just leaves the field as it was.
                this.scanMode = extras_.getString("type");
            }
            if (extras_.containsKey("virtualId")) {
                // Read as a Serializable and cast to Integer, so virtualId(null) gives a null
                // frameId and a stored value of another type throws ClassCastException.
                this.frameId = (Integer) extras_.getSerializable("virtualId");
            }
            if (extras_.containsKey("frameType")) {
                this.frameType = extras_.getString("frameType");
            }
            if (extras_.containsKey("frameName")) {
                this.frameName = extras_.getString("frameName");
            }
            if (extras_.containsKey("startAddressCode")) {
                this.startAddressCode = extras_.getString("startAddressCode");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's notifier while registering, then restore the previous one
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_input_code);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.refreshView = (PullToRefreshRecyclerView) finder.internalFindViewById(R.id.swipe_refresh_layout);
        this.searchInput = (EditText) finder.internalFindViewById(R.id.edit_mobile);
        View view_img_order_search = finder.internalFindViewById(R.id.img_order_search);
        // The search icon and the two radio buttons are used only for listener wiring and are not
        // kept in fields.
        CompoundButton compoundButton_rb_mobile = (CompoundButton) finder.internalFindViewById(R.id.rb_mobile);
        CompoundButton compoundButton_rb_dummy = (CompoundButton) finder.internalFindViewById(R.id.rb_dummy);
        if (view_img_order_search != null) {
            view_img_order_search.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // onSearchClick takes no arguments, so the clicked view is not passed on.
                    InputCodeActivity_.this.onSearchClick();
                }
            });
        }
        if (compoundButton_rb_mobile != null) {
            // onCheckedChanged fires on unchecking as well as checking, so onRadioChanged also
            // receives isChecked false; if a tap on one button unchecks the other, that tap
            // produces two calls.
            compoundButton_rb_mobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    InputCodeActivity_.this.onRadioChanged(buttonView, isChecked);
                }
            });
        }
        if (compoundButton_rb_dummy != null) {
            compoundButton_rb_dummy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    InputCodeActivity_.this.onRadioChanged(buttonView, isChecked);
                }
            });
        }
        // initRecyclerView runs before initView, and both after every lookup and listener above.
        initRecyclerView();
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads all five extras from the new intent; views and the list are not re-initialised
        // by this override.
        loadExtras();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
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

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, InputCodeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
            // A fragment launch returns the result to the fragment; a non-Activity context drops
            // the request code, so no result arrives.
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                ActivityCompat.startActivityForResult(activity, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter writes the key loadExtras reads; for example virtualId(12) puts 12 under
         * virtualId, which loadExtras stores in frameId.
         */
        public IntentBuilder_ frameName(String frameName) {
            super.extra("frameName", frameName);
            return this;
        }

        public IntentBuilder_ frameType(String frameType) {
            super.extra("frameType", frameType);
            return this;
        }

        public IntentBuilder_ startAddressCode(String startAddressCode) {
            super.extra("startAddressCode", startAddressCode);
            return this;
        }

        /**
         * Fills scanMode, not a field named type.
         */
        public IntentBuilder_ type(String type) {
            super.extra("type", type);
            return this;
        }

        public IntentBuilder_ virtualId(Integer virtualId) {
            super.extra("virtualId", virtualId);
            return this;
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because getActivity supplies the context for the
            // intent.
            super(fragment.getActivity(), InputCodeActivity_.class);
            this.fragment = fragment;
        }
    }
}
