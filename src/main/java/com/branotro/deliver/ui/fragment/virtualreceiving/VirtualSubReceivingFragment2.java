/*
 * Concrete subclass of VirtualTransferReceivingFragment that reads a teamId argument, inflates its
 * layout when the parent returns no view, and binds views and click handlers once the view exists.
 * During onCreate it swaps in its own OnViewChangedNotifier so that inject registers this fragment
 * on it, then restores the previous notifier. onViewCreated later fires that notifier, which calls
 * onViewChanged to look up the views, route clicks to handleClick and run initView and initData.
 * The nested builder stores teamId under the same key that loadArguments reads.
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

public final class VirtualSubReceivingFragment2 extends VirtualTransferReceivingFragment implements HasViews, OnViewChangedListener {
    /**
     * Notifier that this fragment registers on in inject and fires in onViewCreated.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById; it is null before onCreateView and after
     * onDestroyView.
     */
    private View rootView;

    public static VirtualSubReceivingFragmentBuilder builder() {
        return new VirtualSubReceivingFragmentBuilder();
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("teamId")) {
                // The builder stores the value as a Serializable, so it is read back with
                // getSerializable and cast to Integer.
                teamId = (Integer) args.getSerializable("teamId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        // Returns null while no view exists instead of throwing.
        return view == null ? null : view.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap inject; otherwise registerOnViewChangedListener would attach to
        // whatever notifier was current.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflatedView;
        // The parent may supply the view; only when it returns null is
        // fragment_virtual_sub_receiving inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_virtual_sub_receiving, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references stops the fragment from holding the destroyed hierarchy
        // while the instance itself lives on.
        rootView = null;
        refreshView = null;
        addressText = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        refreshView = (PullToRefreshRecyclerView) finder.internalFindViewById(R.id.swipe_refresh_layout);
        addressText = (TextView) finder.internalFindViewById(R.id.select_value);
        View view = finder.internalFindViewById(R.id.select_address);
        View view2 = finder.internalFindViewById(R.id.text_add_box);
        // A view missing from the layout is skipped, so no click listener is set on it.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    VirtualSubReceivingFragment2.this.handleClick(view);
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    VirtualSubReceivingFragment2.this.handleClick(view);
                }
            });
        }
        // initView and initData run only after refreshView and addressText have been assigned.
        initView();
        initData();
    }

    public static class VirtualSubReceivingFragmentBuilder extends FragmentBuilder<VirtualSubReceivingFragmentBuilder, VirtualTransferReceivingFragment> {
        public VirtualTransferReceivingFragment build() {
            // Creates this subclass but returns it typed as the parent fragment.
            VirtualTransferReceivingFragment fragment = new VirtualSubReceivingFragment2();
            fragment.setArguments(this.args);
            return fragment;
        }

        public VirtualSubReceivingFragmentBuilder teamId(Integer teamId) {
            // This key must match the one loadArguments checks.
            this.args.putSerializable("teamId", teamId);
            return this;
        }
    }
}
