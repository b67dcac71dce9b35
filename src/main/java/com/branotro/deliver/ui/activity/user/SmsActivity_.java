/*
 * Subclass of MobileAuthActivity that sets the SMS layout, reads the userInfo and account intent
 * extras, and binds views and listeners. Extras are read during initInjection, before the parent
 * onCreate, and again whenever setIntent gets a new Intent. Setting the layout fires the
 * per-instance notifier, whose onViewChanged binds four views, routes both buttons to onClick,
 * watches the code field and finally calls onInitView.
 */
package com.branotro.deliver.ui.activity.user;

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
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.view.ClearEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmsActivity_
    extends MobileAuthActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Builds the Intent for this activity; userInfo and account put the extras that loadExtras
     * reads back under the same keys.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SmsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SmsActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment receives the result; an Activity context starts it through ActivityCompat
         * with the last options; any other context gets a plain start, with requestCode unused and
         * no result returned.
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

        public IntentBuilder_ userInfo(UserInfo userInfo) {
            // Stored as a Serializable extra and read back with getSerializable, so UserInfo has
            // to be Serializable.
            return super.extra("userInfo", userInfo);
        }

        public IntentBuilder_ account(String account) {
            return super.extra("account", account);
        }

    }

    /**
     * Per-instance notifier, so binding goes only to this activity.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration and extra loading happen while this helper is current and before the parent
        // onCreate, so userInfo and account are already set when it runs.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout triggers onViewChanged through the setContentView override.
        setContentView(R.layout.activity_sms);
    }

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

    /**
     * A new Intent handed to setIntent refreshes the fields from its extras.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, the field keeps its previous value; it is not reset to
        // null.
        if (extras_!= null) {
            if (extras_.containsKey("userInfo")) {
                userInfo = ((UserInfo) extras_.getSerializable("userInfo"));
            }
            if (extras_.containsKey("account")) {
                account = extras_.getString("account");
            }
        }
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        codeInput = ((ClearEditText) hasViews.internalFindViewById(R.id.edit_code));
        submitButton = ((TextView) hasViews.internalFindViewById(R.id.text_submit));
        sendCodeButton = ((TextView) hasViews.internalFindViewById(R.id.text_send_code));
        mobileTips = ((TextView) hasViews.internalFindViewById(R.id.text_mobile_tips));
        if (sendCodeButton!= null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SmsActivity_.this.onClick(view);
                }

            }
            );
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SmsActivity_.this.onClick(view);
                }

            }
            );
        }
        // The code field is looked up a second time as a TextView to attach the watcher.
        TextView view_edit_code = ((TextView) hasViews.internalFindViewById(R.id.edit_code));
        if (view_edit_code!= null) {
            view_edit_code.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // onEditTextChange runs from onTextChanged, before the edit is applied to the
                    // Editable, on every keystroke; the other two callbacks are left empty.
                    onEditTextChange();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

            }
            );
        }
        // Runs last, once all four fields are bound and the listeners attached.
        onInitView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
