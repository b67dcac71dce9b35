/*
 * Extends AddBillActivity with view binding, extra loading and a launch builder, using the
 * AndroidAnnotations runtime. During onCreate it reads the "billBean" and "type" extras into
 * inherited fields, runs the parent's onCreate, and then inflates activity_bill_add. Inflating the
 * layout fires onViewChanged, which looks up the views, wires click and checked-change listeners
 * to the parent's handlers, and finally calls initView. Results for request code FIX_ASSET_RESULT
 * go to onFixAssetResult, and IntentBuilder_ writes extras under the same keys that loadExtras_
 * reads.
 */
package com.branotro.deliver.ui.activity.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.BillBean;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddBillActivity_
    extends AddBillActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder setters and loadExtras_ must use the same keys; the "type" value ends up in the
     * billNumber field.
     */
    public final static String TYPE_EXTRA = "type";
    public final static String BILL_BEAN_EXTRA = "billBean";
    /**
     * Request code that onActivityResult routes to onFixAssetResult; results for any other request
     * code get no handling in this class.
     */
    public final static int FIX_ASSET_RESULT = 11230;
    /**
     * A separate notifier for each instance; onCreate swaps it in as the current notifier so that
     * init_ registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found during setContentView are reported to this activity's own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so bill and billNumber are already filled when the
        // parent's onCreate executes, but the view fields stay null until setContentView below.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops later registrations from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after the parent's onCreate, fires onViewChanged through the
        // setContentView override.
        setContentView(R.layout.activity_bill_add);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras_();
    }

    /**
     * Only keys that are present overwrite the fields, so an intent without an extra keeps the
     * earlier value; a key present with a null value sets the field to null, and a bill stored as
     * another type fails the cast with ClassCastException.
     */
    private void loadExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey(BILL_BEAN_EXTRA)) {
                bill = ((BillBean) extras.getSerializable(BILL_BEAN_EXTRA));
            }
            if (extras.containsKey(TYPE_EXTRA)) {
                billNumber = extras.getString(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloading after the swap means any intent set later refreshes bill and billNumber; views
        // are not bound again here.
        super.setIntent(newIntent);
        loadExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after inflation, so every call runs onViewChanged again, looks up
        // all views again and calls initView again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; the null checks below then skip
        // listener wiring for that view.
        titleBar = ((TitleRightBar) hasViews.internalFindViewById(R.id.title_bar));
        nameEdit = ((ClearEditText) hasViews.internalFindViewById(R.id.edit_title));
        teamOption = ((OptionBar) hasViews.internalFindViewById(R.id.op_team));
        dateOption = ((OptionBar) hasViews.internalFindViewById(R.id.op_time));
        totalText = ((TextView) hasViews.internalFindViewById(R.id.text_price_count));
        exemptRadio = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.rb_exempt));
        noExemptRadio = ((AppCompatRadioButton) hasViews.internalFindViewById(R.id.rb_no_exempt));
        recyclerView = ((KpRecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        View view_text_save_draft = hasViews.internalFindViewById(R.id.text_save_draft);
        View view_text_submit_examine = hasViews.internalFindViewById(R.id.text_submit_examine);
        // All four click listeners pass the clicked view to the single inherited onClick(View).
        if (teamOption!= null) {
            teamOption.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddBillActivity_.this.onClick(view);
                }

            });
        }
        if (dateOption!= null) {
            dateOption.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddBillActivity_.this.onClick(view);
                }

            });
        }
        if (view_text_save_draft!= null) {
            view_text_save_draft.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddBillActivity_.this.onClick(view);
                }

            });
        }
        if (view_text_submit_examine!= null) {
            view_text_submit_examine.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddBillActivity_.this.onClick(view);
                }

            });
        }
        // Both radio buttons feed onExemptChanged with the button and its new checked state, so
        // one handler serves both.
        if (exemptRadio!= null) {
            exemptRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    AddBillActivity_.this.onExemptChanged(compoundButton, b);
                }

            });
        }
        if (noExemptRadio!= null) {
            noExemptRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    AddBillActivity_.this.onExemptChanged(compoundButton, b);
                }

            });
        }
        // initView runs last, so every view field above is assigned before it is used.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so onFixAssetResult also runs for cancelled results, when
        // data may be null.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FIX_ASSET_RESULT:
                onFixAssetResult(data);
                break;
            default:
                break;
        }
    }

    public static AddBillActivity_.IntentBuilder_ intent(Context context) {
        return new AddBillActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment variant takes its context from fragment.getActivity(), so the fragment must be
     * attached; the result then goes back to the fragment.
     */
    public static AddBillActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddBillActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddBillActivity_.IntentBuilder_>
    {

        /**
         * Null when the builder is made from a Context; when set, startForResult launches through
         * the fragment.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddBillActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddBillActivity_.class);
            fragment_ = fragment;
        }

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

        /**
         * Stored under BILL_BEAN_EXTRA and read back with getSerializable, so the bean travels as
         * a Serializable.
         */
        public AddBillActivity_.IntentBuilder_ setBillBean(BillBean billBean) {
            return super.extra(BILL_BEAN_EXTRA, billBean);
        }

        public AddBillActivity_.IntentBuilder_ setType(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
