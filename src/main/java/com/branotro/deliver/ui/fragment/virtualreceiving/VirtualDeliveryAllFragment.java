/*
 * Concrete DeliveryTabFragment, wired through AndroidAnnotations helper types. It reads type and
 * teamId from the arguments, inflates its layout, looks up the title, address, pager and tab
 * views, and forwards clicks to onViewClick. The steps run in this order: onCreate reads arguments
 * and registers the listener, onCreateView inflates, onViewCreated notifies, and onViewChanged
 * binds views and calls refreshAddress. Builder is the way to create it with arguments.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views, click listeners and arguments of {@link DeliveryTabFragment}.
 */
public final class VirtualDeliveryAllFragment extends DeliveryTabFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Returns a fresh builder; each build call makes a new fragment carrying that builder's
     * arguments.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private void init(Bundle savedInstanceState) {
        // Runs while this fragment's own notifier is the current one (see onCreate), so the static
        // registration attaches to that notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments, or without a given key, type and teamId keep their default null.
        if (arguments != null) {
            if (arguments.containsKey("type")) {
                type = arguments.getString("type");
            }
            if (arguments.containsKey("teamId")) {
                // The builder stores the team with putSerializable, so it is read back by cast,
                // and a null team comes back as null.
                teamId = (Integer) arguments.getSerializable("teamId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously current notifier is saved and put back afterwards, so the swap lasts only
        // while init and super.onCreate run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass provides no view.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_virtual_delivery_all, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References into the destroyed view tree are dropped; onViewChanged binds new ones when a
        // view is created again.
        contentView = null;
        titleView = null;
        addressText = null;
        addressLayout = null;
        viewPager = null;
        tabLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists, so the lookups find the inflated views.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.select_title);
        addressText = (TextView) hasViews.internalFindViewById(R.id.select_value);
        this.addressLayout = hasViews.internalFindViewById(R.id.select_address);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.vp_tab_page);
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tl_tab_container);
        View receiveBox = hasViews.internalFindViewById(R.id.text_receive_box);
        // Each click listener is set only when its view exists in the layout.
        View addressLayout = this.addressLayout;
        if (addressLayout != null) {
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VirtualDeliveryAllFragment.this.onViewClick(view);
                }
            });
        }
        if (receiveBox != null) {
            receiveBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VirtualDeliveryAllFragment.this.onViewClick(view);
                }
            });
        }
        // Runs last, after titleView and addressText are bound, since it writes to both.
        refreshAddress();
    }

    public static class Builder extends FragmentBuilder<Builder, DeliveryTabFragment> {
        /**
         * Declared to return DeliveryTabFragment, so callers see only the base type.
         */
        public DeliveryTabFragment build() {
            VirtualDeliveryAllFragment fragment = new VirtualDeliveryAllFragment();
            fragment.setArguments(args);
            return fragment;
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
