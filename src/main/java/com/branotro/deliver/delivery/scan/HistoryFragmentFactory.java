/*
 * Concrete HistoryFragment produced by the nested builder. The builder stores shopId and type in
 * the arguments Bundle, and onCreate copies them into the parent's fields. The view callbacks then
 * inflate the list layout, bind refreshView and call initList, which starts the first load.
 * Because onCreate runs before onViewCreated, that first request already sees the arguments.
 */
package com.branotro.deliver.delivery.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * HistoryFragment 的构建与视图注入: 参数 shopId / type
 */
public final class HistoryFragmentFactory extends HistoryFragment {

    private View rootView;

    public static HistoryFragmentBuilder builder() {
        return new HistoryFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("shopId")) {
                // The builder stores this value with putSerializable, so it is read back with
                // getSerializable and cast; a missing key leaves the field null.
                shopId = (Integer) args.getSerializable("shopId");
            }
            if (args.containsKey("type")) {
                type = args.getString("type");
            }
        }
        // The fields are filled before super.onCreate, so anything the parent does there already
        // sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to inflating the shared refresh-list layout when the parent supplies no
            // view.
            rootView = inflater.inflate(R.layout.layout_refresh_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshView must be bound from the stored root before initList runs, because the first
        // refresh and createAdapter both use it.
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.swipe_refresh_layout);
        initList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both view references are dropped so the destroyed view hierarchy is not kept alive by
        // the fragment instance.
        rootView = null;
        refreshView = null;
    }

    public static class HistoryFragmentBuilder extends FragmentBuilder<HistoryFragmentBuilder, HistoryFragment> {

        @Override
        public HistoryFragment build() {
            HistoryFragmentFactory fragment = new HistoryFragmentFactory();
            fragment.setArguments(args);
            return fragment;
        }

        public HistoryFragmentBuilder setShopId(Integer shopId) {
            args.putSerializable("shopId", shopId);
            return this;
        }

        public HistoryFragmentBuilder setType(String type) {
            args.putString("type", type);
            return this;
        }
    }
}
