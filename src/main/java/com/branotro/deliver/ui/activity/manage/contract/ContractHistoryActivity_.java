/*
 * Subclass of InvalidContractActivity that inflates the contract history layout, binds its
 * container and its list, and then hands control to initPage. onCreate runs the base onCreate
 * while this instance's notifier is installed, and the later setContentView notifies that
 * notifier. As a result, view binding and initPage happen only once the layout exists. No intent
 * extras are read, and the nested IntentBuilder_ launches the screen from an activity, a fragment
 * or another context.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContractHistoryActivity_
    extends InvalidContractActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-changed listener; each setContentView overload fires it.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    
    private void initBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in annotationHelper makes the static registration in initBundle attach to this
        // instance. The previous notifier is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so initPage runs only after the base onCreate has finished.
        setContentView(R.layout.activity_contract_history);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both fields are assigned before initPage runs. An id missing from the layout leaves its
        // field null.
        contentLayout = ((LinearLayout) finder.internalFindViewById(R.id.ll_contract_history));
        recyclerView = ((KpRecyclerView) finder.internalFindViewById(R.id.rv_contract_history));
        initPage();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ContractHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new ContractHistoryActivity_.IntentBuilder_(context);
    }

    public static ContractHistoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContractHistoryActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContractHistoryActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ContractHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), ContractHistoryActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment when one was given. Otherwise they go to an Activity
            // context through ActivityCompat with lastOptions. A non-Activity context gets a plain
            // start and loses requestCode.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
