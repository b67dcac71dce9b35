/*
 * Adds view binding, click wiring, intent-extra reading and typed launch helpers to the job edit
 * screen. On creation it reads the "jobBean" and "status" extras into job and jobCode, runs the
 * parent onCreate, then inflates the add-job layout. Each setContentView override fires the
 * injector, which calls onViewChanged to look up views, attach click listeners and finally run
 * initData. The static intent methods return an IntentBuilder_ whose setters write the same extra
 * keys that readIntentExtras reads back.
 */
package com.branotro.deliver.ui.activity.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.JobBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddJobActivity_ extends JobEditActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity: the listener registered during onCreate is recorded here,
     * and every setContentView override fires it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch happens after the parent has seen the result. Request code 11002 reaches
        // onUserPicked whatever the resultCode, so data may be null when the launched screen set
        // no result data.
        switch (requestCode) {
            case 11002: {
                onUserPicked(data);
                break;
            }
        }
    }

    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        // Makes injector the current notifier so the registration inside injectAndReadState is
        // recorded on it. The previous notifier is restored right after the parent onCreate.
        OnViewChangedNotifier previousActivitysAndroidannotationsHelper = OnViewChangedNotifier.replaceNotifier(injector);
        // Extras are read before super.onCreate, so job and jobCode are already set when the
        // parent's onCreate runs. View fields are still unset at that point.
        injectAndReadState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivitysAndroidannotationsHelper);
        // Inflating through the overridden setContentView triggers onViewChanged.
        setContentView(R.layout.activity_job_add);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.teamBar = viewFinder.internalFindViewById(R.id.op_team);
        this.dateBar = viewFinder.internalFindViewById(R.id.op_time);
        this.nameBar = viewFinder.internalFindViewById(R.id.op_name);
        this.userNameBar = viewFinder.internalFindViewById(R.id.op_user_name);
        this.userMobileBar = viewFinder.internalFindViewById(R.id.op_mobile);
        this.adjustTypeBar = viewFinder.internalFindViewById(R.id.op_project);
        this.moneyEdit = viewFinder.internalFindViewById(R.id.edit_money);
        this.reasonEdit = viewFinder.internalFindViewById(R.id.edit_reason);
        this.wordCountText = viewFinder.internalFindViewById(R.id.tv_word_count);
        // Each listener is attached only when its view exists in the layout, and all five forward
        // to the one inherited onClick with the clicked view. userNameBar, userMobileBar,
        // moneyEdit, reasonEdit and wordCountText are bound without a listener.
        View textSaveDraftView = viewFinder.internalFindViewById(R.id.text_save_draft);
        if (teamBar != null) {
            teamBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddJobActivity_.this.onClick(view);
                }
            });
        }
        if (dateBar != null) {
            dateBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddJobActivity_.this.onClick(view);
                }
            });
        }
        if (nameBar != null) {
            nameBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddJobActivity_.this.onClick(view);
                }
            });
        }
        if (adjustTypeBar != null) {
            adjustTypeBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddJobActivity_.this.onClick(view);
                }
            });
        }
        if (textSaveDraftView != null) {
            textSaveDraftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddJobActivity_.this.onClick(view);
                }
            });
        }
        // Runs last, once every field above has been assigned or left null.
        initData();
    }

    private void injectAndReadState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // An absent key leaves its field at its previous value. The cast throws ClassCastException
        // if "jobBean" holds another Serializable type.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("jobBean")) {
                job = ((JobBean) extras_.getSerializable("jobBean"));
            }
            if (extras_.containsKey("status")) {
                jobCode = extras_.getString("status");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Re-reads extras so job and jobCode follow the new intent. Views are not rebound and
        // initData does not run again.
        readIntentExtras();
    }

    public static AddJobActivity_.IntentBuilder_ intent(Context context) {
        return new AddJobActivity_.IntentBuilder_(context);
    }

    public static AddJobActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AddJobActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Launch helper for this screen, for example
     * intent(ctx).setJobBean(bean).setStatus(s).startForResult(code), which fills exactly the
     * extras readIntentExtras expects.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddJobActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, AddJobActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the context, so the fragment must already be attached
            // when the builder is created.
            super(fragment.getActivity(), AddJobActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch delivers the result to the fragment. An Activity context goes
            // through ActivityCompat with any stored options. Any other context falls back to
            // plain startActivity, which drops requestCode, so no result comes back.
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

        /**
         * The "jobBean" key is the one readIntentExtras casts back into job.
         */
        public AddJobActivity_.IntentBuilder_ setJobBean(JobBean jobBean) {
            return super.extra("jobBean", jobBean);
        }

        public AddJobActivity_.IntentBuilder_ setStatus(String status) {
            return super.extra("status", status);
        }

    }

}
