/*
 * Extends WalletHomeActivity to bind four wallet options and provide a launch path. onCreate swaps
 * in its own notifier, registers this activity, runs the superclass onCreate, restores the
 * notifier and sets activity_wallet_list. Setting the layout fires onViewChanged. That attaches
 * the shared click handler to each option view and then calls loadBalance. Unlike the other wallet
 * screens, it reads no intent extras, and its IntentBuilder_ offers no extra setter.
 */
package com.branotro.deliver.ui.activity.wallet;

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

public final class WalletListActivity_
    extends WalletHomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's registration in initInjection. Each setContentView overload fires
     * it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static WalletListActivity_.IntentBuilder_ intent(Context context) {
        return new WalletListActivity_.IntentBuilder_(context);
    }

    public static WalletListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WalletListActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Only registers the listener. The bundle argument is unused and no extras are read.
     */
    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration has to happen while injector is the current notifier, so it sits between
        // the two replaceNotifier calls.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_wallet_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These four views stay local. Only the option views that exist get a click handler.
        View walletPwd = hasViews.internalFindViewById(R.id.op_pwd_wallet);
        View walletDeliver = hasViews.internalFindViewById(R.id.op_deliver_wallet);
        View walletPay = hasViews.internalFindViewById(R.id.op_pay_wallet);
        View walletCard = hasViews.internalFindViewById(R.id.op_card_wallet);
        // All four options call the same onClick(View), which must tell them apart by the view it
        // receives.
        if (walletPwd!= null) {
            walletPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletListActivity_.this.onClick(view);
                }
            });
        }
        if (walletDeliver!= null) {
            walletDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletListActivity_.this.onClick(view);
                }
            });
        }
        if (walletPay!= null) {
            walletPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletListActivity_.this.onClick(view);
                }
            });
        }
        if (walletCard!= null) {
            walletCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletListActivity_.this.onClick(view);
                }
            });
        }
        // Runs after the listeners are attached, once the layout views exist.
        loadBalance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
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
        extends ActivityIntentBuilder<WalletListActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, WalletListActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must already be attached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WalletListActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Results go to the fragment when one is set, or to the Activity through ActivityCompat.
         * With any other context, startActivity is used and requestCode is dropped.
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

    }

}
