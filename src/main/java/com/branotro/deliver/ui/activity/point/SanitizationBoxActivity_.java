/*
 * Fills in the fields of SanitizationBoxBaseActivity for the box screen. During onCreate it reads
 * the teamId and termStatusBean extras from the launching intent. After the layout is set it finds
 * the six views, connects the sterilize button to onSterilizeButtonClick and calls initView. View
 * binding goes through an OnViewChangedNotifier: each setContentView overload notifies it, and it
 * calls back onViewChanged. IntentBuilder_ builds launch intents using the same extra keys that
 * injectExtras reads.
 */
package com.branotro.deliver.ui.activity.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.point.TermStatusBean;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SanitizationBoxActivity_ extends SanitizationBoxBaseActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; this activity becomes its listener when initInjection runs inside
     * onCreate.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void initInjection(Bundle bundle) {
        // Registers with whichever notifier is current, which is this activity's own only because
        // onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("teamId")) {
                // Read back with getSerializable to match the Integer stored by the builder's
                // teamId; a missing key leaves the field unchanged.
                this.teamId = (Integer) extras.getSerializable("teamId");
            }
            if (extras.containsKey("termStatusBean")) {
                // termStatus is read without a null check by initView, so a launch must supply
                // this extra.
                this.termStatus = (TermStatusBean) extras.getParcelable("termStatusBean");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap makes registration in initInjection target this activity's notifier. Putting
        // the previous notifier back after super.onCreate leaves the shared slot as it was found.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout triggers notifyViewChanged, so onViewChanged and initView run at the
        // end of onCreate, after the extras are injected.
        setContentView(R.layout.activity_sanitization_box);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Each lookup returns null if the id is missing from activity_sanitization_box.
        this.titleBar = (TitleRightBar) viewFinder.internalFindViewById(R.id.title_right_bar);
        this.termStatusText = (TextView) viewFinder.internalFindViewById(R.id.text_term_status);
        this.statusImage = (ImageView) viewFinder.internalFindViewById(R.id.img_status);
        this.sterilizationButton = (ImageView) viewFinder.internalFindViewById(R.id.img_sterilization);
        this.statusText = (TextView) viewFinder.internalFindViewById(R.id.text_status);
        this.sterilizationTimeText = (TextView) viewFinder.internalFindViewById(R.id.text_sterilization_time);
        ImageView imageView = this.sterilizationButton;
        // Without the button in the layout no listener is set, and clicks never reach
        // onSterilizeButtonClick.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SanitizationBoxActivity_.this.onSterilizeButtonClick();
                }
            });
        }
        // Called last because initView uses the bound views as well as the injected termStatus.
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change rebinds the view fields and runs initView again.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // When a new intent replaces the current one, teamId and termStatus are re-read. The views
        // are not refreshed here.
        injectExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        /**
         * Set only by the Fragment constructor, and it decides which path startForResult takes.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SanitizationBoxActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, this.lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_ termStatusBean(TermStatusBean termStatusBean) {
            // The cast selects the Parcelable overload, so injectExtras can read the value with
            // getParcelable.
            return super.extra("termStatusBean", (android.os.Parcelable) termStatusBean);
        }

        public IntentBuilder_ teamId(Integer num) {
            return super.extra("teamId", num);
        }

        public IntentBuilder_(Fragment fragment2) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment2.getActivity(), SanitizationBoxActivity_.class);
            this.fragment = fragment2;
        }
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }
}
