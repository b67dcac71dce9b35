/*
 * Extends RechargeActivity to bind its views and provide a way to launch it. onCreate installs a
 * private OnViewChangedNotifier, registers this activity on it and reads the "type" extra into
 * payNote before the superclass onCreate runs. It then restores the previous notifier and sets the
 * activity_recharge layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged to look up views, attach click and text handlers, and set up the input touch
 * listener. The two payment callbacks are re-posted to the UI thread before they reach the
 * superclass.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.LimitDecimalEditText;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RechargeActivity_
    extends RechargeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. onCreate makes it the current notifier so initInjection registers
     * here, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static RechargeActivity_.IntentBuilder_ intent(Context context) {
        return new RechargeActivity_.IntentBuilder_(context);
    }

    public static RechargeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RechargeActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just set to injector. The
     * bundle argument is not read.
     */
    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTypeExtra();
    }

    /**
     * payNote changes only when extras exist and contain "type". Otherwise it keeps its earlier
     * value, even one taken from a previous intent.
     */
    private void readTypeExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            String key = "type";
            if (bundle.containsKey(key)) {
                payNote = bundle.getString(key);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a wrong target type fails with ClassCastException where the result is
        // assigned. An id missing from the layout gives null.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap and the extra read come before super.onCreate, so payNote is already
        // set while the superclass runs.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // The overridden setContentView fires onViewChanged here, so the view fields stay null
        // until this line.
        setContentView(R.layout.activity_recharge);
    }

    /**
     * Posts the call to the UI thread with no delay, so the superclass handler runs there
     * whichever thread reports the check.
     */
    @Override
    public void onWxPayCheck(final boolean has) {
        UiThreadExecutor.runTask(
            "",
            new Runnable() {
                @Override
                public void run() {
                    RechargeActivity_.super.onWxPayCheck(has);
                }
            },
            0L);
    }

    @Override
    public void onWxPayResult(final BaseResp resp) {
        UiThreadExecutor.runTask(
            "",
            new Runnable() {
                @Override
                public void run() {
                    RechargeActivity_.super.onWxPayResult(resp);
                }
            },
            0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when a lookup returns null. Only the listener attachments below
        // are guarded.
        smallLayout =((RelativeLayout) hasViews.internalFindViewById(R.id.rel_select_small));
        middleLayout =((RelativeLayout) hasViews.internalFindViewById(R.id.rel_select_middle));
        bigLayout =((RelativeLayout) hasViews.internalFindViewById(R.id.rel_select_big));
        smallCheck =((ImageView) hasViews.internalFindViewById(R.id.img_small));
        middleCheck =((ImageView) hasViews.internalFindViewById(R.id.img_middle));
        bigCheck =((ImageView) hasViews.internalFindViewById(R.id.img_big));
        payButton =((TextView) hasViews.internalFindViewById(R.id.tv_pay_btn));
        amountInput =((LimitDecimalEditText) hasViews.internalFindViewById(R.id.edit_money));
        // All four targets share one onClick(View), which gets the clicked view and has to tell
        // them apart itself.
        if (smallLayout!= null) {
            smallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }
            });
        }
        if (middleLayout!= null) {
            middleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }
            });
        }
        if (bigLayout!= null) {
            bigLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }
            });
        }
        if (payButton!= null) {
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }
            });
        }
        // Looks up edit_money again, this time as a TextView. Every text change runs
        // syncSelectionWithInput, and each run of onViewChanged appends one more watcher.
        TextView moneyView =((TextView) hasViews.internalFindViewById(R.id.edit_money));
        if (moneyView!= null) {
            moneyView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    RechargeActivity_.this.syncSelectionWithInput();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // Called last so every field above is bound before the touch listener is set up.
        setupInputTouchListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * A replacement intent updates payNote only if it carries "type".
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readTypeExtra();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RechargeActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, RechargeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RechargeActivity_.class);
            this.fragment = fragment;
        }

        /**
         * If a fragment is set, the result goes to the fragment. An Activity context launches
         * through ActivityCompat with the stored options. Any other context uses plain
         * startActivity, which drops requestCode: for example, request 5 from an application
         * Context never comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (((context) instanceof Activity)) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Uses the same "type" key that readTypeExtra reads into payNote.
         */
        public RechargeActivity_.IntentBuilder_ walletType(String type) {
            return super.extra("type", type);
        }

    }

}
