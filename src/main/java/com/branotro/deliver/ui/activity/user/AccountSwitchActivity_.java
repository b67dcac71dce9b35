/*
 * Subclass of AccountSwitchActivity that reads the account list and login extras from the intent,
 * inflates the layout, and binds its views before the parent's setup runs. onCreate registers this
 * activity as a view listener while super.onCreate runs. setContentView then fires the injector,
 * whose onViewChanged assigns the title bar and refresh view, hooks up the confirm button, and
 * calls initRecyclerView and initView. IntentBuilder_ builds the launching intent with the same
 * extra keys that readIntentExtras reads.
 */
package com.branotro.deliver.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.MobileAccountBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class AccountSwitchActivity_ extends AccountSwitchActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the listener registered by injectAndReadExtras goes
        // to it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Extras are read before super.onCreate, so accounts, loginKey and loginSecret are already
        // set when the parent's onCreate runs.
        injectAndReadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and the setContentView override below then triggers
        // onViewChanged.
        setContentView(R.layout.activity_account_switch);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.titleBar = viewFinder.internalFindViewById(R.id.title_bar);
        this.refreshView = viewFinder.internalFindViewById(R.id.swipe_refresh_layout);
        View viewConfirm = viewFinder.internalFindViewById(R.id.tv_confirm);
        // A layout without tv_confirm simply gets no confirm handler.
        if (viewConfirm != null) {
            viewConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountSwitchActivity_.this.confirmSelection();
                }
            });
        }
        // Called only after the fields above are assigned.
        initRecyclerView();
        initView();
    }

    private void injectAndReadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @SuppressWarnings("unchecked")
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing key leaves the matching field at its current value.
        if (extras_ != null) {
            if (extras_.containsKey("accountList")) {
                accounts = (ArrayList<MobileAccountBean>) extras_.getSerializable("accountList");
            }
            if (extras_.containsKey("mobile")) {
                loginKey = extras_.getString("mobile");
            }
            if (extras_.containsKey("code")) {
                loginSecret = extras_.getString("code");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the injector, so views are bound whichever form is
        // used.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes the fields from a replacement intent.
        readIntentExtras();
    }

    public static AccountSwitchActivity_.IntentBuilder_ intent(Context context) {
        return new AccountSwitchActivity_.IntentBuilder_(context);
    }

    public static AccountSwitchActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AccountSwitchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AccountSwitchActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, AccountSwitchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so the result
            // goes back to it.
            super(fragment.getActivity(), AccountSwitchActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself. Otherwise an Activity context starts for a
            // result with any saved options, and a plain context can only start the activity
            // normally, so no result comes back.
            if (fragment != null) {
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

        /**
         * These keys must match the ones read in readIntentExtras.
         */
        public AccountSwitchActivity_.IntentBuilder_ accountList(ArrayList<MobileAccountBean> accountList) {
            return super.extra("accountList", accountList);
        }

        public AccountSwitchActivity_.IntentBuilder_ mobile(String mobile) {
            return super.extra("mobile", mobile);
        }

        public AccountSwitchActivity_.IntentBuilder_ code(String code) {
            return super.extra("code", code);
        }
    }
}
