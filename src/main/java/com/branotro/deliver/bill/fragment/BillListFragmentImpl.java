/*
 * Wires BillListFragment to its view and arguments through the AndroidAnnotations view-change
 * notifier. onCreate reads the "status" argument. onViewCreated triggers onViewChanged, which
 * finds the refresh list and then runs initView and initBillList in that order. The nested builder
 * creates instances with the status argument already set.
 */
package com.branotro.deliver.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillListFragmentImpl extends BillListFragment implements HasViews, OnViewChangedListener {
    public static BillListFragmentBuilder newInstance() {
        return new BillListFragmentBuilder();
    }

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in injectAndCallOnCreate goes to
        // it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Reads the arguments before super.onCreate, so status is set before any view work.
        injectAndCallOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates layout_refresh_list when the superclass returns no view.
            rootView = inflater.inflate(R.layout.layout_refresh_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes internalFindViewById return null once the view is destroyed.
        rootView = null;
        refreshView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view tree now exists, so onViewChanged can look up its children.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectAndCallOnCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("status")) {
                // If the key is missing, status keeps its default of null.
                status = args_.getString("status");
            }

        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null? null : ((T)rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns refreshView before initView and initBillList run.
        refreshView = ((PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        initView();
        initBillList();
    }

    public static class BillListFragmentBuilder extends FragmentBuilder<BillListFragmentBuilder, BillListFragment> {


        public BillListFragment build() {
            BillListFragmentImpl fragment_ = new BillListFragmentImpl();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Uses the same "status" key that readArguments reads.
         */
        public BillListFragmentBuilder status(String status) {
            args.putString("status", status);
            return this;
        }
    }
}
