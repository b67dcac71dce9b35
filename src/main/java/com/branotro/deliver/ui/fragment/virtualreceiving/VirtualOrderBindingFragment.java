/*
 * Concrete subclass of VirtualOrderFragment that wires its arguments and views. The builder stores
 * status and teamId in the argument Bundle, and onCreate reads them into the parent's fields while
 * this instance's notifier is current. Once the view exists, onViewChanged binds refreshView and
 * scanButton and hooks the button to openScanner. It then calls initView,
 * updateScanButtonVisibility and onViewsReady in that order. onDestroyView clears the bound
 * references again.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualOrderBindingFragment extends VirtualOrderFragment implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; notifyViewChanged in onViewCreated reaches onViewChanged through it.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private View rootView;

    public static VirtualOrderFragmentBuilder builder() {
        return new VirtualOrderFragmentBuilder();
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // status has to be set here, before the view is built, because
            // updateScanButtonVisibility reads it when the views are bound.
            if (args.containsKey("status")) {
                status = args.getString("status");
            }
            if (args.containsKey("teamId")) {
                teamId = (java.lang.Integer) args.getSerializable("teamId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewBinder current only for the span of injection and super.onCreate, then puts
        // the earlier notifier back.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the parent supplies no view of its own; attachToRoot is false
            // because the fragment manager attaches the view.
            rootView = inflater.inflate(R.layout.fragment_virtual_order, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        refreshView = null;
        // Cleared with the other view references so no button from a destroyed view is kept;
        // onViewChanged binds it again on the next view.
        scanButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        refreshView =  finder.internalFindViewById(R.id.swipe_refresh_layout);
        scanButton =  finder.internalFindViewById(R.id.img_btn_meal_scanning);
        {
            View view = scanButton;
            // The listener is attached only when the button was found in the layout.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        openScanner();
                    }

                });
            }
        }
        // initView runs before updateScanButtonVisibility, and the latter dereferences scanButton,
        // so the layout must contain the scan button by this point.
        initView();
        updateScanButtonVisibility();
        onViewsReady();
    }

    public static class VirtualOrderFragmentBuilder extends FragmentBuilder<VirtualOrderFragmentBuilder, VirtualOrderFragment> {

        @Override
        public VirtualOrderFragment build() {
            // Returns the binding subclass typed as the parent, with the collected arguments set
            // on it.
            VirtualOrderBindingFragment fragment_ = new VirtualOrderBindingFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public VirtualOrderFragmentBuilder teamId(Integer teamId) {
            args.putSerializable("teamId", teamId);
            return this;
        }

        public VirtualOrderFragmentBuilder status(String status) {
            args.putString("status", status);
            return this;
        }
    }
}
