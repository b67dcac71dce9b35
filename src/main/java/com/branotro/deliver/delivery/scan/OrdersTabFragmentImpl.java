/*
 * Binds the tab fragment's views from fragment_orders, wires the two scan buttons to
 * startClaimScan and startMealScan, and then calls setupTabs, which needs the pager, tab layout,
 * buttons and title bar already found. onCreate registers this fragment with its own notifier
 * while the parent's onCreate runs, and onViewCreated fires that notifier, which leads to
 * onViewChanged. onActivityResult sends the claim-scan result (request 1001) to refreshOnResult.
 * onDestroyView drops every view reference so none outlives the view.
 */
package com.branotro.deliver.delivery.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrdersTabFragmentImpl extends OrdersTabFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public static OrdersTabFragmentBuilder builder() {
    return new OrdersTabFragmentBuilder();
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null whenever no view exists, before onCreateView or after onDestroyView.
    return rootView == null ? null : (T)rootView.findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only 1001, the code startClaimScan uses, is handled; other results are passed to the parent
    // and go no further here.
    switch (requestCode) {
      case 1001:
        refreshOnResult(data);
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped only around registration and super.onCreate, then the previous one
    // is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating fragment_orders when the parent provides no view.
    if (rootView == null) {
      // Inflate the layout for this fragment
      rootView = inflater.inflate(R.layout.fragment_orders, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // The delayed task in selectTab checks viewPager for null because of this reset.
    tabLayout = null;
    viewPager = null;
    claimScanButton = null;
    mealScanButton = null;
    titleBar = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.tabLayout = (TabLayout) finder.internalFindViewById(R.id.tl_tab_container);
    this.viewPager = (ViewPager) finder.internalFindViewById(R.id.vp_tab_page);
    this.claimScanButton = (ImageButton) finder.internalFindViewById(R.id.img_btn_claim_scanning);
    this.mealScanButton = (ImageButton) finder.internalFindViewById(R.id.img_btn_meal_scanning);
    this.titleBar = (TitleRightBar) finder.internalFindViewById(R.id.title_bar);
    // Each listener is set only if its button exists in the layout.
    if (claimScanButton != null) {
      claimScanButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          startClaimScan();
        }
      });
    }
    if (mealScanButton != null) {
      mealScanButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          startMealScan();
        }
      });
    }
    // Runs last, after every view field is assigned.
    setupTabs();
  }

  public static class OrdersTabFragmentBuilder extends FragmentBuilder<OrdersTabFragmentBuilder, OrdersTabFragment> {
    @Override
    public OrdersTabFragment build() {
      // The builder has no options of its own; it only applies the builder's arguments to a new
      // instance.
      OrdersTabFragmentImpl fragment_ = new OrdersTabFragmentImpl();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
