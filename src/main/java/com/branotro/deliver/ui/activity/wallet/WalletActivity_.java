/*
 * Extends WalletActivity to bind the wallet screen and provide a launch path. onCreate registers
 * this activity on its own notifier and reads the "type" extra into walletType before the
 * superclass onCreate runs. It then sets activity_wallet, which fires onViewChanged. That method
 * assigns the balance, title and filter fields and routes five click targets to one onClick(View).
 * Only after that does it call initRecyclerView and then init. IntentBuilder_.walletType writes
 * the extra that readTypeExtra consumes.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WalletActivity_
    extends WalletActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current only during initInjection inside onCreate. Each setContentView overload then
     * fires it to run onViewChanged.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static WalletActivity_.IntentBuilder_ intent(Context context) {
        return new WalletActivity_.IntentBuilder_(context);
    }

    public static WalletActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WalletActivity_.IntentBuilder_(supportFragment);
    }

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTypeExtra();
    }

    /**
     * Leaves walletType untouched when the intent has no extras or lacks "type".
     */
    private void readTypeExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            String key = "type";
            if (bundle.containsKey(key)) {
                walletType = bundle.getString(key);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so walletType is set while the superclass runs.
        // The previous notifier is put back right after.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // View fields and click handlers exist only after this line triggers onViewChanged.
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are assigned without null checks. An id missing from the layout leaves the
        // field null.
        refreshView =((PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        titleBar =((TitleRightBar) hasViews.internalFindViewById(R.id.title_bar));
        balanceText =((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_account_balance));
        usableBalanceText =((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_amount_available_number));
        // The withdraw and rule buttons stay local and are only given click handlers.
        AppCompatTextView withdrawButton =((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_withdraw_btn));
        AppCompatTextView transactionPwdView =((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_transaction_pwd));
        AppCompatTextView settledBillButton =((AppCompatTextView) hasViews.internalFindViewById(R.id.text_rule));
        filterAnchorView =((RelativeLayout) hasViews.internalFindViewById(R.id.rl_filter));
        View filterTv = hasViews.internalFindViewById(R.id.tv_filter);
        // The chained assignment stores the view both in the settledBillText field and in a local
        // for the listener below.
        View settledBillTv = settledBillText = ((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_settled_bill));
        View rechargeTv = rechargeText = ((AppCompatTextView) hasViews.internalFindViewById(R.id.tv_recharge));
        // Every target forwards to the same onClick(View), which receives the clicked view and
        // must branch on it itself.
        if (settledBillButton!= null) {
            settledBillButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onClick(view);
                }
            });
        }
        if (withdrawButton!= null) {
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onClick(view);
                }
            });
        }
        if (filterTv!= null) {
            filterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onClick(view);
                }
            });
        }
        if (settledBillTv!= null) {
            settledBillTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onClick(view);
                }
            });
        }
        if (rechargeTv!= null) {
            rechargeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletActivity_.this.onClick(view);
                }
            });
        }
        // Runs after every field above is bound. Reordering these calls before the lookups would
        // leave them with null views.
        initRecyclerView();
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * Refreshes walletType from a replacement intent, but only if it carries "type".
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
        extends ActivityIntentBuilder<WalletActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, WalletActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WalletActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Launches through the fragment if one is set, otherwise through ActivityCompat for an
         * Activity context. For any other context it uses plain startActivity, so requestCode is
         * lost.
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
         * Puts the value under "type", the key readTypeExtra reads into walletType.
         */
        public WalletActivity_.IntentBuilder_ walletType(String type) {
            return super.extra("type", type);
        }

    }

}
