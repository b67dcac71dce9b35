/*
 * Subclass of MyQrCodeActivity that supplies its layout, binds its one view and offers an intent
 * builder for starting the screen. onCreate installs a per-instance OnViewChangedNotifier,
 * registers the activity with it, runs the parent onCreate, restores the previous notifier and
 * then sets the layout. Each setContentView override fires the notifier, which calls
 * onViewChanged; that binds qrCodeImage and then calls onShowQrCode.
 */
package com.branotro.deliver.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyQRCodeActivity_
    extends MyQrCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Builds the Intent for this activity from a Context or a Fragment; intent(...) returns one.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, MyQRCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, and the fragment is kept so it receives
            // the result.
            super(fragment.getActivity(), MyQRCodeActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Three cases: a fragment starts the activity and receives the result; an Activity context
         * goes through ActivityCompat with the last options; any other context uses a plain
         * startActivity, where requestCode is not used and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * One notifier per instance, so view binding goes to this activity only.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier in place before; registering while this helper is
        // current ties the listener to it, and restoring the old one afterwards leaves the shared
        // notifier as it was.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // The layout is set after the parent onCreate, and the setContentView override then
        // triggers onViewChanged.
        setContentView(R.layout.activity_my_qrcode);
    }

    /**
     * All three overloads notify, so views are rebound whichever way a layout is set.
     */
    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // qrCodeImage is null if the layout has no such id; onShowQrCode runs after the assignment
        // so it sees the bound view.
        this.qrCodeImage = ((ImageView) hasViews.internalFindViewById(R.id.img_qr_code));
        onShowQrCode();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up with the activity's own findViewById.
        return findViewById(id);
    }

}
