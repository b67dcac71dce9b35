/*
 * Adds view binding and argument injection to VirtualInitialReceivingFragment. onCreate reads
 * teamId from the arguments. onCreateView inflates fragment_virtual_sub_receiving unless the
 * parent already returned a view. onViewCreated triggers onViewChanged, which binds refreshView
 * and addressText, connects both header buttons to handleClick, and then calls initView and
 * initData. onDestroyView clears the held views so none of them outlive the layout.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualSubReceivingFragment extends VirtualInitialReceivingFragment implements HasViews, OnViewChangedListener {
    /**
     * Root used for view lookups; null before onCreateView and after onDestroyView.
     */
    private View contentView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public static FragmentArgsBuilder builder() {
        return new FragmentArgsBuilder();
    }

    /**
     * Registers this fragment on the notifier that onCreate installed, then copies the arguments
     * into fields.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments();
    }

    private void injectArguments() {
        Bundle arguments = getArguments();
        // teamId stays null when there are no arguments or the key is missing.
        if (arguments != null && arguments.containsKey("teamId")) {
            teamId = (Integer) arguments.getSerializable("teamId");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before the view exists or after it is destroyed return null instead of
        // throwing.
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change callbacks to this fragment's own notifier while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored, so the swap lasts only for the duration of this
        // creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The sub-receiving layout is inflated only when the parent class supplied no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_virtual_sub_receiving, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        refreshView = null;
        addressText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These bindings must come before initView and initData, because initData writes to
        // addressText.
        refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        addressText = (TextView) hasViews.internalFindViewById(R.id.select_value);
        View selectAddress = hasViews.internalFindViewById(R.id.select_address);
        View addBox = hasViews.internalFindViewById(R.id.text_add_box);
        // Buttons missing from the layout are skipped, so no listener is set on null.
        if (selectAddress != null) {
            selectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(view);
                }
            });
        }
        if (addBox != null) {
            addBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(view);
                }
            });
        }
        initView();
        initData();
    }

    /**
     * build creates the fragment but returns it typed as the parent class. teamId is stored as a
     * serializable argument under the key that injectArguments reads.
     */
    public static class FragmentArgsBuilder extends FragmentBuilder<FragmentArgsBuilder, VirtualInitialReceivingFragment> {
        public VirtualInitialReceivingFragment build() {
            VirtualSubReceivingFragment fragment = new VirtualSubReceivingFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentArgsBuilder teamId(Integer teamId) {
            args.putSerializable("teamId", teamId);
            return this;
        }
    }
}
