/*
 * Concrete RefreshableFragment produced by the nested builder. The builder puts orgId and dateType
 * into the arguments Bundle, and onCreate copies them into the parent's fields before delegating.
 * onCreateView and onViewCreated then supply the refresh-list layout, bind refreshView and call
 * initList to start loading. This order lets the first request read the copied arguments.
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
 * RefreshableFragment 的构建与视图注入: 参数 orgId / dateType
 */
public final class PageFragmentFactory extends RefreshableFragment {

    private View rootView;

    public static PageFragmentBuilder builder() {
        return new PageFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("orgId")) {
                // Written with putSerializable by the builder, so it is read with getSerializable
                // and cast; an absent key leaves orgId null.
                orgId = (Integer) args.getSerializable("orgId");
            }
            if (args.containsKey("dateType")) {
                dateType = args.getString("dateType");
            }
        }
        // The parent's onCreate runs only after the fields are set, so it already sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // When the parent returns no view, the shared refresh-list layout is inflated instead.
            rootView = inflater.inflate(R.layout.layout_refresh_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound from the stored root before initList, because the first refresh and createAdapter
        // both rely on refreshView being set.
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.swipe_refresh_layout);
        initList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Cleared so the fragment does not hold the destroyed view tree.
        refreshView = null;
    }

    public static class PageFragmentBuilder extends FragmentBuilder<PageFragmentBuilder, RefreshableFragment> {

        @Override
        public RefreshableFragment build() {
            PageFragmentFactory fragment = new PageFragmentFactory();
            fragment.setArguments(args);
            return fragment;
        }

        public PageFragmentBuilder orgId(Integer orgId) {
            args.putSerializable("orgId", orgId);
            return this;
        }

        public PageFragmentBuilder dateType(String dateType) {
            args.putString("dateType", dateType);
            return this;
        }
    }
}
