/*
 * Concrete list fragment that reads the "type" argument, inflates layout_refresh_list when the
 * parent supplies no view, binds the refresh view and then runs the parent's setup. onCreate
 * installs this fragment's own notifier while it registers, and onViewCreated fires that notifier,
 * which calls onViewChanged. Because of that order, initView and initRefreshLabels run only after
 * refreshView is found. OrdersTabFragment uses the builder to create one fragment per order
 * status.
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

public final class OrderListFragmentImpl extends OrderListFragment2 implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public static OrderListFragmentBuilder builder() {
    return new OrderListFragmentBuilder();
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readTypeArgument();
  }

  private void readTypeArgument() {
    Bundle args = getArguments();
    // Without the argument, type keeps its current value, which is null on a fresh instance.
    if (args != null && args.containsKey("type")) {
      type = args.getString("type");
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView.
    return rootView == null ? null : (T)rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped only around registration and super.onCreate, then the previous one
    // is restored, so this fragment's listener lands in its own injector.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflate the layout for this fragment
      rootView = inflater.inflate(R.layout.layout_refresh_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Clearing refreshView with the root drops the reference to the destroyed view; onViewChanged
    // finds it again when the view is recreated.
    refreshView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.refreshView = (PullToRefreshRecyclerView) finder.internalFindViewById(R.id.swipe_refresh_layout);
    initView();
    initRefreshLabels();
  }

  public static class OrderListFragmentBuilder extends FragmentBuilder<OrderListFragmentBuilder, OrderListFragment2> {
    @Override
    public OrderListFragment2 build() {
      OrderListFragmentImpl fragment_ = new OrderListFragmentImpl();
      fragment_.setArguments(args);
      return fragment_;
    }

    public OrderListFragmentBuilder withType(String type) {
      // Stored under the same "type" key that readTypeArgument looks up.
      args.putString("type", type);
      return this;
    }
  }
}
