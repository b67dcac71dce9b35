/*
 * Makes RfidDeliverActivity a launchable screen that binds its scan input, RFID list, result panel
 * and tip texts through the AndroidAnnotations view-change callback and reads no launch extras.
 * onCreate installs its own notifier while registering, runs the parent setup and then inflates
 * the layout. The resulting notification calls onViewChanged, which assigns ten view fields, sends
 * four views' clicks to the inherited onClick and ends with initViews. IntentBuilder_ launches the
 * screen from a fragment, an activity or a plain context.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LunchBoxRecoveryActivity_ extends RfidDeliverActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * No launch extras are read, so registering on the installed notifier is the only setup done
     * before super.onCreate.
     */
    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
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
        // The views bound by this inflation are not yet assigned while the parent's onCreate runs.
        setContentView(R.layout.activity_lunchbox_recovery);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleBar = (TitleRightBar) finder.internalFindViewById(R.id.title_bar);
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.rv_rfid);
        this.boxNoText = (TextView) finder.internalFindViewById(R.id.text_scanner_result);
        this.scanInput = (EditText) finder.internalFindViewById(R.id.edit_scanning);
        // resultPanel is kept as a plain View, so the view_include lookup needs no cast.
        this.resultPanel = finder.internalFindViewById(R.id.view_include);
        this.tipText = (TextView) finder.internalFindViewById(R.id.text_submit);
        this.dataLayout = (LinearLayout) finder.internalFindViewById(R.id.lin_clear);
        // actionLayout and emptyTip are assigned but get no listener here.
        this.actionLayout = (LinearLayout) finder.internalFindViewById(R.id.lin_box_hint);
        this.emptyTip = (TextView) finder.internalFindViewById(R.id.text_rfid_empty);
        this.singleBoxTip = (TextView) finder.internalFindViewById(R.id.text_refresh_box);
        // The refresh icon is not stored; it only receives a click listener.
        View view_img_refresh_box = finder.internalFindViewById(R.id.img_refresh_box);
        // Each field is copied into a local so the null check and setOnClickListener use the same
        // reference.
        LinearLayout dataLayout = this.dataLayout;
        if (dataLayout != null) {
            dataLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // dataLayout, tipText, the refresh icon and singleBoxTip all share the
                    // inherited onClick, which must tell them apart by the view it is passed.
                    LunchBoxRecoveryActivity_.this.onClick(view);
                }
            });
        }
        TextView tipText = this.tipText;
        if (tipText != null) {
            tipText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LunchBoxRecoveryActivity_.this.onClick(view);
                }
            });
        }
        if (view_img_refresh_box != null) {
            view_img_refresh_box.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LunchBoxRecoveryActivity_.this.onClick(view);
                }
            });
        }
        TextView singleBoxTip = this.singleBoxTip;
        if (singleBoxTip != null) {
            singleBoxTip.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LunchBoxRecoveryActivity_.this.onClick(view);
                }
            });
        }
        // initViews runs after every field is assigned, though any of them is null if the layout
        // lacks its id.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Another setContentView call re-runs onViewChanged, replacing the listeners and calling
        // initViews again.
        annotationHelper.notifyViewChanged(this);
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
            super(context, LunchBoxRecoveryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself; an Activity context uses ActivityCompat with any
            // options set earlier; any other context starts without the request code, so no result
            // returns.
            Fragment fragment = this.fragment;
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

        public IntentBuilder_(Fragment fragment) {
            // Requires an attached fragment, since its activity is the context the intent is built
            // on.
            super(fragment.getActivity(), LunchBoxRecoveryActivity_.class);
            this.fragment = fragment;
        }
    }
}
