/*
 * Runs the box-opening result screen on top of OpenBoxActivity, using AndroidAnnotations view and
 * intent wiring. Callers build the launch Intent through IntentBuilder_, whose with* methods store
 * extras under fixed keys. loadExtras copies those extras into inherited fields. onCreate
 * registers this activity with its own OnViewChangedNotifier, so the final setContentView fires
 * onViewChanged. onViewChanged binds the views, sends clicks and typed text to the parent's
 * handlers, and then calls initOpenBoxPage.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.TerminalBean;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class OpenBoxResultActivity_ extends OpenBoxActivity implements HasViews, OnViewChangedListener {

    /**
     * Each setContentView overload calls notifyViewChanged on this notifier. That reaches
     * onViewChanged only because onCreate registered this activity while this notifier was the
     * current one.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static OpenBoxResultActivity_.IntentBuilder_ intent(Context context) {
        return new OpenBoxResultActivity_.IntentBuilder_(context);
    }

    /**
     * savedInstanceState is not read; field values come only from the Intent extras.
     */
    private void injectAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Each key is tested with containsKey first, so a missing extra leaves its field at its
     * current value rather than nulling it, and a null Bundle skips everything. Keys do not match
     * field names: "id" fills boxCode, "orderId" fills orderNo and "boxNum" fills boxDesc.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("id")) {
                this.boxCode = extras_.getString("id");
            }
            if (extras_.containsKey("orderId")) {
                this.orderNo = extras_.getString("orderId");
            }
            if (extras_.containsKey("boxNum")) {
                this.boxDesc = extras_.getString("boxNum");
            }
            if (extras_.containsKey("bean")) {
                // The cast throws ClassCastException if a Serializable of another type was stored
                // under "bean".
                this.terminalBean = ((TerminalBean) extras_.getSerializable("bean"));
            }
        }
    }

    /**
     * Unchecked cast to whatever type the caller assigns to. A view of another type fails with
     * ClassCastException at the assignment, and an id absent from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that the registration inside
        // injectAndLoadExtras lands on it; the previous notifier is restored right after
        // super.onCreate. Extras are loaded before super.onCreate, so the parent's onCreate
        // already sees them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        injectAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored; this call triggers notifyViewChanged and so all of
        // onViewChanged.
        setContentView(R.layout.activity_openbox_result);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the id is missing from the layout; the listener blocks below
        // check for null before wiring.
        this.statusText = hasViews.internalFindViewById(R.id.text_terminal_boxinfo);
        this.statusHint = hasViews.internalFindViewById(R.id.text_open_fail);
        this.statusIcon = hasViews.internalFindViewById(R.id.img_box);
        this.retryButton = hasViews.internalFindViewById(R.id.text_btn_retry);
        this.countdownText = hasViews.internalFindViewById(R.id.tv_down_time);
        this.confirmCancelText = hasViews.internalFindViewById(R.id.text_btn_confirm);
        this.actionText = hasViews.internalFindViewById(R.id.text_btn_cancel);
        this.boxNoText = hasViews.internalFindViewById(R.id.text_open_box_des);
        this.tipText1 = hasViews.internalFindViewById(R.id.text_text_open_box_tips1);
        this.tipText2 = hasViews.internalFindViewById(R.id.text_text_open_box_tips2);
        this.failPanel = hasViews.internalFindViewById(R.id.lin_open_box_fail);
        hasViews.internalFindViewById(R.id.view);
        this.extraText = hasViews.internalFindViewById(R.id.text_btn_continue);
        this.recoveryTip = hasViews.internalFindViewById(R.id.text_btn_recovery);
        this.boxInput = hasViews.internalFindViewById(R.id.edit_order);
        this.inputLayout = hasViews.internalFindViewById(R.id.lin_confirm);
        this.confirmIcon = hasViews.internalFindViewById(R.id.img_take_meal_cancel);
        // All five buttons share the parent's onClick(View), which must tell them apart by the
        // view it receives.
        if (this.confirmCancelText!= null) {
            this.confirmCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.actionText!= null) {
            this.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.retryButton!= null) {
            this.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.extraText!= null) {
            this.extraText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.recoveryTip!= null) {
            this.recoveryTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        // The edit_order view already held in boxInput is fetched again as a TextView.
        // onTextChanged passes the whole current text to handleScanInput on every change, so a
        // pasted or scanned string arrives in one call and typed input arrives once per character.
        TextView editOrderView = hasViews.internalFindViewById(R.id.edit_order);
        if (editOrderView!= null) {
            editOrderView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    OpenBoxResultActivity_.this.handleScanInput(s);
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // no-op
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // no-op
                }
            });
        }
        // Runs last, so initOpenBoxPage sees every field bound above and the listeners already
        // attached.
        initOpenBoxPage();
    }

    /**
     * Every setContentView overload notifies after the layout is set, so replacing the content
     * view rebinds all view fields and runs initOpenBoxPage again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Reloads extras whenever the Intent is replaced; keys absent from the new Intent keep their
     * old values, and views are not rebound.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public static OpenBoxResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OpenBoxResultActivity_.IntentBuilder_(fragment);
    }

    /**
     * Fluent builder for the launch Intent; each with* key must stay identical to the key read in
     * loadExtras, or the value is never picked up.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<OpenBoxResultActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OpenBoxResultActivity_.class);
        }

        /**
         * The fragment's host activity becomes the context, and the fragment is kept so that
         * startForResult can route the result back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OpenBoxResultActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Launches through the fragment when one was given, so its onActivityResult gets the
         * reply. Otherwise it uses ActivityCompat with lastOptions when the context is an
         * Activity. Failing both, it falls back to plain startActivity, where requestCode is
         * dropped and no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public OpenBoxResultActivity_.IntentBuilder_ withBoxNum(String boxNum) {
            return super.extra("boxNum", boxNum);
        }

        public OpenBoxResultActivity_.IntentBuilder_ withId(String id) {
            return super.extra("id", id);
        }

        public OpenBoxResultActivity_.IntentBuilder_ withBean(TerminalBean bean) {
            return super.extra("bean", bean);
        }

        public OpenBoxResultActivity_.IntentBuilder_ withOrderId(String orderId) {
            return super.extra("orderId", orderId);
        }

    }

}
