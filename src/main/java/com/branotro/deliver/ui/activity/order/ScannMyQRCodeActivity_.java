/*
 * Subclass of OrderScanActivity that wires its views at runtime instead of in its parent. onCreate
 * swaps in its own OnViewChangedNotifier, registers itself as the listener, runs the parent's
 * onCreate, restores the earlier notifier, and then inflates activity_scann_qrcode. Every
 * setContentView overload fires that notifier, which calls onViewChanged: it hooks the history
 * text's click to openHistory and then calls startScanner. The nested IntentBuilder_ builds launch
 * intents from a Context or a Fragment and picks how the activity is started for a result.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScannMyQRCodeActivity_
    extends OrderScanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered while it is the current notifier, and tells it about each
     * new content view with this activity as the place to look views up.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Runs while injector is the current notifier, so the registration lands in injector and not
     * in whichever notifier was current before.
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
        // The order matters: registration happens only after injector is swapped in, and the old
        // notifier is put back before setContentView. setContentView comes last, so the parent's
        // onCreate finishes before any view lookup or startScanner call.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initBindings(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_scann_qrcode);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the parent has set the content, so onViewChanged finds the new views.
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
        // If the layout has no text_thermometry_history, the lookup gives null and the click hook
        // is skipped, but startScanner still runs.
        View _view = hasViews.internalFindViewById(com.branotro.deliver.R.id.text_thermometry_history);
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ScannMyQRCodeActivity_.this.openHistory();
                }

            }
            );
        }
        // Runs on every content change, so a second setContentView call starts the scanner again.
        startScanner();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ScannMyQRCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ScannMyQRCodeActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A builder made from a Fragment starts through that fragment, so the result goes back to
         * it. Otherwise an Activity context starts for a result with lastOptions. Any other
         * Context falls back to plain startActivity, where requestCode is dropped and no result
         * comes back.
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
