/*
 * Builds the settings screen on top of SettingsActivity, using the AndroidAnnotations view-binding
 * and intent-builder helpers. The static intent methods return an IntentBuilder_ that launches
 * this class from a Context or a Fragment. In onCreate the listener is registered with a private
 * notifier before the parent's onCreate runs, and then the layout is set. Each setContentView
 * overload fires the notifier, which calls onViewChanged. onViewChanged looks up views, routes
 * their clicks to the inherited onClick, and finally shows the version.
 */
package com.branotro.deliver.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.OptionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
    extends SettingsActivity
    implements HasViews, OnViewChangedListener
{

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        /**
         * The fragment's host activity becomes the builder's context, and the fragment is kept so
         * that a result is delivered to the fragment rather than to its activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes priority, then an Activity context. A plain Context cannot receive
            // a result, so it falls back to a normal start and requestCode is ignored.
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
     * This notifier belongs to this instance; onViewChanged is reached only through it.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's helper so that registration in
        // initInjection goes to the helper. The previous notifier is restored after
        // super.onCreate, so that later registrations elsewhere are not captured here.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // The layout is set only after the parent's onCreate has run. This setContentView call is
        // what triggers onViewChanged.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Every overload notifies, so views are bound again whenever the content view is replaced.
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
        // versionOptionBar is a field inherited from the parent. It is null if the current layout
        // has no view with this id.
        versionOptionBar = ((OptionBar) hasViews.internalFindViewById(R.id.op_current_version));
        View view_op_sign_out = hasViews.internalFindViewById(R.id.op_sign_out);
        View view_ob_change_password = hasViews.internalFindViewById(R.id.ob_change_password);
        View view_op_account_switch = hasViews.internalFindViewById(R.id.op_account_switch);
        View view_op_user = hasViews.internalFindViewById(R.id.op_user);
        View view_op_privacy = hasViews.internalFindViewById(R.id.op_privacy);
        // Each view is null-checked, so ids missing from the layout are skipped. All six listeners
        // call the same inherited onClick, which therefore has to tell the views apart by their
        // ids.
        if (view_op_sign_out!= null) {
            view_op_sign_out.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }

            }
            );
        }
        if (versionOptionBar!= null) {
            versionOptionBar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_ob_change_password!= null) {
            view_ob_change_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_op_account_switch!= null) {
            view_op_account_switch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_op_user!= null) {
            view_op_user.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_op_privacy!= null) {
            view_op_privacy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onClick(view);
                }

            }
            );
        }
        // This runs after the bindings above, so onShowVersion sees the versionOptionBar from the
        // current layout, which may be null.
        onShowVersion();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This delegates to Activity.findViewById, which returns null when no view has the id.
        return findViewById(id);
    }

}
