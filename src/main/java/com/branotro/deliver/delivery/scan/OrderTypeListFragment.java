package com.branotro.deliver.delivery.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;

import d.a.a.b.a_2;
import d.a.a.b.b_2;
import d.a.a.b.c_2;

public final class OrderTypeListFragment extends OrderListFragment implements
        a_2, b_2 {

    private View rootView;

    private final c_2 helper = new c_2();

    public static OrderTypeListFragmentBuilder newBuilder() {
        return new OrderTypeListFragmentBuilder();
    }

    private void inject(Bundle savedInstanceState) {
        c_2.b(this);
        readTypeArgument();
    }

    private void readTypeArgument() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("type")) {
                orderType = args_.getString("type");
            }
        }
    }

    @Override
    public <T extends View> T g(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousHelper = c_2.c(helper);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousHelper);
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
        refreshView = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper.a(this);
    }

    @Override
    public void q(a_2 finder) {
        refreshView = (PullToRefreshRecyclerView) finder.g(R.id.swipe_refresh_layout);
        initView();
        initRefresh();
    }

    public static class OrderTypeListFragmentBuilder
            extends FragmentBuilder<OrderTypeListFragmentBuilder, OrderListFragment> {

        public OrderListFragment a() {
            OrderTypeListFragment orderTypeListFragment = new OrderTypeListFragment();
            orderTypeListFragment.setArguments(a);
            return orderTypeListFragment;
        }

        public OrderTypeListFragmentBuilder withType(String type) {
            a.putString("type", type);
            return this;
        }

    }
}
