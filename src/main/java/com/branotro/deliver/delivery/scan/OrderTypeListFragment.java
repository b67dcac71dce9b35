/*
 * Concrete order list fragment that reads its order type from the arguments and binds the
 * pull-to-refresh view of the shared refresh-list layout. onCreate installs its own notifier while
 * inject registers the fragment and copies the "type" argument into orderType, all before the
 * parent's onCreate runs. After the view is created, onViewChanged binds refreshView and then
 * calls initView and initRefresh in that order. Instances come from OrderTypeListFragmentBuilder,
 * whose withType stores the type under the same "type" key.
 */
package com.branotro.deliver.delivery.scan;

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

public final class OrderTypeListFragment extends OrderListFragment implements
        HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public static OrderTypeListFragmentBuilder newBuilder() {
        return new OrderTypeListFragmentBuilder();
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so orderType is set before the parent's setup.
        readTypeArgument();
    }

    private void readTypeArgument() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without a "type" key orderType keeps its current value, which is null for a new
            // fragment.
            if (args_.containsKey("type")) {
                orderType = args_.getString("type");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_refresh_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Cleared here because onViewChanged binds it again for each new view.
        refreshView = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        refreshView = (PullToRefreshRecyclerView) finder.internalFindViewById(R.id.swipe_refresh_layout);
        // initView comes before initRefresh, which uses refreshView for its labels and starts the
        // countdown.
        initView();
        initRefresh();
    }

    public static class OrderTypeListFragmentBuilder
            extends FragmentBuilder<OrderTypeListFragmentBuilder, OrderListFragment> {

        public OrderListFragment build() {
            OrderTypeListFragment orderTypeListFragment = new OrderTypeListFragment();
            orderTypeListFragment.setArguments(args);
            return orderTypeListFragment;
        }

        /**
         * Stores the type under the "type" key that readTypeArgument reads back.
         */
        public OrderTypeListFragmentBuilder withType(String type) {
            args.putString("type", type);
            return this;
        }

    }
}
