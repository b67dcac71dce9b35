/*
 * Connects the order detail screen to OrderDetailActivity. Before the superclass onCreate runs, it
 * copies the "id" and "orderId" extras into shopOrderId and orderId. It then inflates
 * activity_orders_details, looks up the order text fields, the trace list and the action layouts
 * into inherited fields, and routes seven of them to the inherited onClick. lifecycleHelper is
 * made current during onCreate so the activity registers as its listener. Each setContentView
 * fires it, and onViewChanged ends with initView. The nested IntentBuilder_ can put an order id
 * into the launch Intent.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrdersDetailsActivity_ extends OrderDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier that collects the listeners registered while onCreate holds it as current, this
   * activity included, and calls them on each content view change.
   */
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  /**
   * Runs before super.onCreate, so shopOrderId and orderId already hold the launch values when the
   * superclass sets up.
   */
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId)
  {
    // Returns null for an id that is absent from the current layout or before any layout is set.
    return findViewById(viewId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The previously current notifier is kept so it can be restored right after the superclass
    // onCreate.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Inflating last, through the override below, makes view binding and initView happen after
    // super.onCreate and after the extras were read.
    setContentView(com.branotro.deliver.R.layout.activity_orders_details);
  }

  /**
   * Every overload notifies after the view is set, so a later setContentView rebinds all fields,
   * re-attaches the listeners and reruns initView.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each lookup yields null when its id is missing, and a cast throws ClassCastException if the
    // id names a view of another type.
    titleBar = (TitleRightBar) hasViews.internalFindViewById(com.branotro.deliver.R.id.title_bar);
    tvShopName = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_store_name);
    tvReceiverPhone = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_mobile);
    tvReceiverAddress = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_address);
    tvOrderTime = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_order_time);
    tvDeliverer = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_deliver);
    tvShipDateTime = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_ship_time);
    tvDeliverMethod = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_mode);
    tvDeliverChannel = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_deliver_mode);
    tvRemark = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_remarks);
    tvItemNames = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_shops_name);
    // looked up but not bound to any field
    TextView shopsItemView = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_shops_item);
    tvItemMarks = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_shops_x);
    tvItemQuantities = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_shops_number);
    tvTotalPrice = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_total_price);
    tvShopOrderId = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_orders_no);
    rvTrace = (RecyclerView) hasViews.internalFindViewById(com.branotro.deliver.R.id.rv_order_logs);
    tvTeamName = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_team_name);
    tvSolName = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_team_plan);
    tvFinish = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_terminal);
    layoutActions = (LinearLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_btn_deliver_home);
    layoutDeliverPhone = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_deliver_phone);
    layoutShopPhone = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_shop_phone);
    tvOnline = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_online);
    layoutDeliverHome = (LinearLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_deliver_home);
    layoutOrderClaim = (LinearLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_order_claim);
    // The chained assignment stores the same view in the btnOpBox field and in the local opBoxBg;
    // the listener below is attached through the local.
    View opBoxBg = btnOpBox = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.op_box);
    {
      // Null checks skip rows the layout lacks instead of throwing; all seven listeners pass the
      // clicked view to one inherited onClick, which can tell the rows apart by it.
      if (layoutDeliverPhone != null)
      {
        layoutDeliverPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrdersDetailsActivity_.this.onClick(view);
            }
          }
          );
      }
      if (layoutDeliverHome != null)
      {
        layoutDeliverHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrdersDetailsActivity_.this.onClick(view);
            }
          }
          );
      }
      if (layoutOrderClaim != null)
      {
        layoutOrderClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrdersDetailsActivity_.this.onClick(view);
            }
          }
          );
      }
      if (tvFinish != null)
      {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrdersDetailsActivity_.this.onClick(view);
            }
          }
          );
      }
      if (layoutShopPhone != null)
      {
        layoutShopPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrdersDetailsActivity_.this.onClick(view);
            }
          }
          );
      }
      if (opBoxBg != null)
      {
        opBoxBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrdersDetailsActivity_.this.onClick(view);
            }
          }
          );
      }
      if (tvOnline != null)
      {
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrdersDetailsActivity_.this.onClick(view);
            }
          }
          );
      }
    }
    // Runs after all fields and listeners are set, so it can already fill them with order data.
    initView();
  }

  /**
   * Re-reads the extras whenever setIntent is called. A key missing from the new Intent leaves the
   * field's previous value, so values from the first launch can outlive a new Intent that lacks
   * them.
   */
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  /**
   * Only keys present in the extras are copied; with no extras at all both fields keep their
   * current values. For example, intent(ctx).withOrderId("A1") leaves orderId as "A1" and
   * shopOrderId unchanged. Bundle.getString yields null when the stored value is not a String.
   */
  private void readIntentExtras()
  {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null)
    {
      if (extras_.containsKey("id"))
      {
        shopOrderId = extras_.getString("id");
      }
      if (extras_.containsKey("orderId"))
      {
        orderId = extras_.getString("orderId");
      }
    }
  }

  /**
   * Starts a builder from any Context; chain withOrderId before starting.
   */
  public static OrdersDetailsActivity_.IntentBuilder_ intent(Context context)
  {
    return new OrdersDetailsActivity_.IntentBuilder_(context);
  }

  public static OrdersDetailsActivity_.IntentBuilder_ intent(Fragment supportFragment)
  {
    return new OrdersDetailsActivity_.IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<OrdersDetailsActivity_.IntentBuilder_>
  {
    private Fragment fragment_;

    public IntentBuilder_(Context context)
    {
      super(context, OrdersDetailsActivity_.class);
    }

    /**
     * Writes the "orderId" key that readIntentExtras copies into orderId; it returns the same
     * builder for chaining.
     */
    public OrdersDetailsActivity_.IntentBuilder_ withOrderId(String orderId)
    {
      return extra("orderId", orderId);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // A fragment receives the result first. Failing that, an Activity context gets it with
      // lastOptions. Any other context starts the screen without the request code, so no result
      // returns.
      if (fragment_!= null)
      {
        fragment_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder_(Fragment fragment) {
      // getActivity() supplies the context and is null while the fragment is detached.
      super(fragment.getActivity(), OrdersDetailsActivity_.class);
      fragment_ = fragment;
    }
  }
}
