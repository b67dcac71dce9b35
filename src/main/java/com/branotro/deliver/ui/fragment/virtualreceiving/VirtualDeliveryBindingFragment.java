/*
 * Concrete subclass of VirtualDeliveryFragment2 that supplies its arguments and view binding. The
 * builder packs type and teamId into the argument Bundle, and onCreate copies them back into the
 * parent's fields while this instance's OnViewChangedNotifier is the current one, so the listener
 * registration lands on it. onCreateView keeps the parent's view if it returns one and otherwise
 * inflates the refresh-list layout. onViewCreated then fires onViewChanged, which looks up
 * refreshView before calling initView. onDestroyView drops the view references, and the next view
 * creation binds them again.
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

public final class VirtualDeliveryBindingFragment extends VirtualDeliveryFragment2 implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; notifyViewChanged in onViewCreated reaches onViewChanged
     * through it.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private View rootView;

    public static VirtualDeliveryFragmentBuilder builder() {
        return new VirtualDeliveryFragmentBuilder();
    }

    /**
     * Must run while viewBinder is the current notifier (see onCreate), otherwise
     * registerOnViewChangedListener would attach this fragment to a different notifier.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Each key is checked before reading, so a missing argument leaves the field at its
            // existing value instead of overwriting it.
            if (args.containsKey("type")) {
                type = args.getString("type");
            }
            if (args.containsKey("teamId")) {
                // The builder stores teamId with putSerializable, so it is read back with
                // getSerializable and cast; a null teamId stays null.
                teamId = (java.lang.Integer) args.getSerializable("teamId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made at those
        // times yields null views.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only around injection and super.onCreate, then
        // restores the previous one so an outer notifier is not left replaced.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.layout_refresh_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        refreshView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the parent finishes its own setup before views are
        // bound and initView runs.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        refreshView =  finder.internalFindViewById(R.id.swipe_refresh_layout);
        // refreshView is bound first so that code reached from initView sees it set.
        initView();
    }

    public static class VirtualDeliveryFragmentBuilder extends FragmentBuilder<VirtualDeliveryFragmentBuilder, VirtualDeliveryFragment2> {

        @Override
        public VirtualDeliveryFragment2 build() {
            // Returns the binding subclass typed as the parent, so callers get argument reading
            // and view binding without naming this class.
            VirtualDeliveryBindingFragment fragment_ = new VirtualDeliveryBindingFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public VirtualDeliveryFragmentBuilder teamId(Integer teamId) {
            args.putSerializable("teamId", teamId);
            return this;
        }

        public VirtualDeliveryFragmentBuilder type(String type) {
            args.putString("type", type);
            return this;
        }
    }
}
