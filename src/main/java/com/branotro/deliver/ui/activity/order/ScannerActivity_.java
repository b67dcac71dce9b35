/*
 * Subclass of ScannerActivity that binds its views at runtime. onCreate puts its own
 * OnViewChangedNotifier in place, registers itself, runs the parent's onCreate, restores the
 * earlier notifier, and then sets activity_scanner as content. Each setContentView overload fires
 * the notifier, and onViewChanged fills the title bar, the two result texts and the edit row
 * before calling initViews. IntentBuilder_ creates the launch intent from a Context or a Fragment
 * and chooses how to start it for a result.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScannerActivity_
    extends ScannerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's listener, and is notified after each content change with this activity
     * as the source of views.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Only takes effect while injector is the current notifier, which onCreate arranges around
     * this call.
     */
    private void initBindings(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap, the registration and the restore all come before setContentView, and the
        // parent's onCreate runs first, so the fields below are still null during the parent's
        // onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initBindings(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(com.branotro.deliver.R.layout.activity_scanner);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has set the content means every lookup in onViewChanged sees
        // the new layout.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the id is missing from the layout. A view of another type
        // under that id makes the cast throw ClassCastException.
        titleBar = ((TitleRightBar) hasViews.internalFindViewById(com.branotro.deliver.R.id.title_bar));
        scanSuccessText = ((TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_scanner_success));
        scanFailText = ((TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_scanner_fail));
        linEdit = ((LinearLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_edit));
        // Called only after all four fields are assigned, so initViews can use them; it runs again
        // on each later setContentView.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ScannerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ScannerActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment builder routes the result to the fragment. An Activity context gets a result
         * with lastOptions. Any other Context only gets startActivity, so requestCode is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
