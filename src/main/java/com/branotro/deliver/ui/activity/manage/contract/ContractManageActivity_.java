/*
 * Subclass of ContractShopListActivity that inflates the contract shop layout and binds the
 * pull-to-refresh list, the title bar, the status text and the search box. Taps on the search
 * icon, the status text and the select icon are all routed to the inherited onClick. Binding
 * happens in onViewChanged, which the notifier calls after setContentView, and it ends by calling
 * initRecyclerView and then initViews, so both run with every field already assigned. No extras
 * are read from the intent.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContractManageActivity_
    extends ContractShopListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity's view listener so that each setContentView triggers onViewChanged.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    
    private void initBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in initBundle goes to whichever notifier is current. That is why
        // annotationHelper is installed first and the earlier notifier is restored after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view here runs the whole binding chain, which ends in initViews.
        setContentView(R.layout.activity_contract_shop);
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
        refreshView = ((PullToRefreshRecyclerView) finder.internalFindViewById(R.id.swipe_refresh_layout));
        titleRightBar = ((TitleRightBar) finder.internalFindViewById(R.id.title_bar));
        selectStatusText = ((TextView) finder.internalFindViewById(R.id.text_select_status));
        searchEdit = ((EditText) finder.internalFindViewById(R.id.edit_shop_name));
        // These two icons are looked up only to attach click handlers; they are not kept in
        // fields.
        View view_img_search = finder.internalFindViewById(R.id.img_search);
        View view_img_select = finder.internalFindViewById(R.id.img_select);
        // A handler is attached only when its view exists in the layout, so a layout without that
        // id simply gets no handler.
        if (view_img_search!= null) {
            view_img_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // All three handlers pass the tapped view to the same onClick, so onClick has
                    // to tell them apart from the view it receives.
                    ContractManageActivity_.this.onClick(view);
                }

            });
        }
        // selectStatusText serves both as a field and as a click target; its handler is attached
        // after the field is assigned.
        if (selectStatusText!= null) {
            selectStatusText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContractManageActivity_.this.onClick(view);
                }

            });
        }
        if (view_img_select!= null) {
            view_img_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContractManageActivity_.this.onClick(view);
                }

            });
        }
        // initRecyclerView runs first and initViews second, and both run after every field and
        // handler above is in place.
        initRecyclerView();
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ContractManageActivity_.IntentBuilder_ intent(Context context) {
        return new ContractManageActivity_.IntentBuilder_(context);
    }

    public static ContractManageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContractManageActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContractManageActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ContractManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached.
            super(fragment.getActivity(), ContractManageActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context starts through
            // ActivityCompat with lastOptions. Any other context starts plainly, and requestCode
            // has no effect.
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
