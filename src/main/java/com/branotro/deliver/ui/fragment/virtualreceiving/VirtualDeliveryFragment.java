/*
 * Concrete VirtualDeliveryTabFragment, bound through AndroidAnnotations helper types. onCreate
 * reads teamId and registers for view notification, and onCreateView inflates its layout.
 * onViewChanged then hooks both radio buttons to onTabChecked and builds the child tabs. initTabs
 * runs only after the view exists, because it adds the first child fragment to a container inside
 * that view.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views, check listeners and arguments of {@link VirtualDeliveryTabFragment}.
 */
public final class VirtualDeliveryFragment extends VirtualDeliveryTabFragment implements HasViews, OnViewChangedListener {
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
     * Only teamId is read; a missing bundle or key leaves it null, and the child tabs are then
     * built with a null team.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("teamId")) {
            teamId = (Integer) arguments.getSerializable("teamId");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init must run while this fragment's notifier is current so the registration attaches to
        // it; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only if the superclass returned no view.
        if ((contentView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            contentView = inflater.inflate(R.layout.fragment_virtual_delivery, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the content view is dropped, since no other view fields are held here.
        contentView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        CompoundButton firstButton = (CompoundButton) hasViews.internalFindViewById(R.id.rb_first);
        CompoundButton secondButton = (CompoundButton) hasViews.internalFindViewById(R.id.rb_second);
        // Both buttons send checked and unchecked events to onTabChecked, which acts only on
        // checked ones.
        if (firstButton != null) {
            firstButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    VirtualDeliveryFragment.this.onTabChecked(button, checked);
                }
            });
        }
        if (secondButton != null) {
            secondButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    VirtualDeliveryFragment.this.onTabChecked(button, checked);
                }
            });
        }
        // Listeners are attached first, then the child fragments are created and the first one is
        // added.
        initTabs();
    }

    public static class Builder extends FragmentBuilder<Builder, VirtualDeliveryTabFragment> {
        /**
         * Each build makes a new fragment carrying the builder's arguments.
         */
        public VirtualDeliveryTabFragment build() {
            VirtualDeliveryFragment fragment = new VirtualDeliveryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder withTeamId(Integer teamId) {
            // With putSerializable, a null teamId is stored and read back as null.
            args.putSerializable("teamId", teamId);
            return this;
        }
    }
}
