/*
 * Concrete VirtualDeliveryOrderListFragment, bound through AndroidAnnotations helper types, and
 * DeliveryTabFragment builds one per tab with its Builder. onCreate reads type, teamId, line id
 * and address code from the arguments, and onCreateView inflates the list layout. onViewChanged
 * binds the refresh view and receive button and routes clicks on the address area and button to
 * onViewClick. It then calls initView and fetchAddressCode.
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

/**
 * Binds the views, click listeners and arguments of {@link VirtualDeliveryOrderListFragment}.
 */
public final class VirtualDeliveryLineFragment extends VirtualDeliveryOrderListFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static Builder newBuilder() {
        return new Builder();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    /**
     * Each field is set only when its key is present; otherwise it keeps its current value.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("type")) {
                type = arguments.getString("type");
            }
            if (arguments.containsKey("teamId")) {
                teamId = (Integer) arguments.getSerializable("teamId");
            }
            // The first tab is built with withFrameSolutionLineId(null), and the key is still
            // stored. So containsKey is true and the cast yields null, the value the all-lines tab
            // carries.
            if (arguments.containsKey("frameSolutionLineId")) {
                frameSolutionLineId = (Integer) arguments.getSerializable("frameSolutionLineId");
            }
            if (arguments.containsKey("addressCode")) {
                addressCode = arguments.getString("addressCode");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init runs while this fragment's notifier is current so the registration attaches to it;
        // the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only if the superclass gave none.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_virtual_delivery_all_line, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // The view fields bound in onViewChanged are cleared so the destroyed tree is not kept;
        // they are bound again with the next view.
        refreshView = null;
        receiveButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // refreshView and receiveButton are bound first, because createAdapter and the item click
        // handler in the base class read them.
        refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        this.receiveButton = (TextView) hasViews.internalFindViewById(R.id.text_receive_box);
        View addressLayout = hasViews.internalFindViewById(R.id.select_address);
        if (addressLayout != null) {
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VirtualDeliveryLineFragment.this.onViewClick(view);
                }
            });
        }
        // A local copy, so the null check and the listener use the same reference.
        TextView receiveButton = this.receiveButton;
        if (receiveButton != null) {
            receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VirtualDeliveryLineFragment.this.onViewClick(view);
                }
            });
        }
        // initView runs only after both fields are bound. fetchAddressCode then overwrites
        // addressCode from the session when a sorting point is stored, replacing any value from
        // the arguments.
        initView();
        fetchAddressCode();
    }

    public static class Builder extends FragmentBuilder<Builder, VirtualDeliveryOrderListFragment> {
        /**
         * Each build makes a new fragment carrying the builder's arguments.
         */
        public VirtualDeliveryOrderListFragment build() {
            VirtualDeliveryLineFragment fragment = new VirtualDeliveryLineFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder withFrameSolutionLineId(Integer frameSolutionLineId) {
            // Stored even when null; readArguments relies on the key being present to set the line
            // id to null.
            args.putSerializable("frameSolutionLineId", frameSolutionLineId);
            return this;
        }

        public Builder withTeamId(Integer teamId) {
            args.putSerializable("teamId", teamId);
            return this;
        }

        public Builder withType(String type) {
            args.putString("type", type);
            return this;
        }
    }
}
