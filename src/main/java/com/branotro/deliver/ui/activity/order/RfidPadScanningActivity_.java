/*
 * Connects the RFID pad scanning screen to RecycleBoxRfidActivity. Before super.onCreate, it
 * copies the "teamId" and "types" extras into storeId and mode. It then inflates
 * activity_rfid_scanning, looks up the list, buttons, bottom bar and shop row into inherited
 * fields, and routes three of them to the inherited onClick. lifecycleHelper is current while the
 * activity registers as its listener, and each setContentView fires it, ending in initViews. Data
 * returned for request code 11112 goes to onShopResult. The nested IntentBuilder_ sets both extras
 * through orgId and mode.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class RfidPadScanningActivity_ extends RecycleBoxRfidActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while onCreate makes it current; notifyViewChanged calls each
   * of them.
   */
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  /**
   * Reading extras here, before super.onCreate, means storeId and mode are set when the superclass
   * sets up.
   */
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId)
  {
    // Null for ids absent from the current layout.
    return findViewById(viewId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The superclass handles every result first; only request code 11112 is forwarded.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 11112:
        // Reached for any resultCode, cancel included, and data may be null when the started
        // activity set no result.
        onShopResult(data);
        break;
        
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The old notifier is saved and restored once super.onCreate returns.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Inflating after super.onCreate, through the override below, binds views only once the
    // superclass and the extras are ready.
    setContentView(com.branotro.deliver.R.layout.activity_rfid_scanning);
  }

  /**
   * All overloads notify after setting the view, so a later setContentView rebinds every field and
   * reruns initViews.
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
    titleBar = (TitleRightBar) hasViews.internalFindViewById(com.branotro.deliver.R.id.title_bar);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(com.branotro.deliver.R.id.rv_rfid);
    // discardButton is looked up but gets no listener here; clicks on the lin_clear row are
    // handled through clearView below.
    discardButton = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_clear);
    submitButton = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_submit);
    bottomBar = (View) hasViews.internalFindViewById(com.branotro.deliver.R.id.view_include);
    contentLayout = (RelativeLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.rel_rfid);
    shopLayout = (LinearLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_shop);
    shopNameText = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.tv_shop);
    View clearView = (View) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_clear);
    {
      // Null checks skip views the layout lacks; all three listeners pass the clicked view to one
      // inherited onClick.
      if (clearView != null)
      {
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RfidPadScanningActivity_.this.onClick(view);
            }
          }
          );
      }
      if (submitButton != null)
      {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RfidPadScanningActivity_.this.onClick(view);
            }
          }
          );
      }
      if (shopLayout != null)
      {
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RfidPadScanningActivity_.this.onClick(view);
            }
          }
          );
      }
    }
    // Runs after every field and listener above is set.
    initViews();
  }

  /**
   * Re-reads the extras on each setIntent call; a key absent from the new Intent keeps the field's
   * previous value.
   */
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  private void readIntentExtras()
  {
    // Copies only keys that are present, and with no extras both fields stay as they were. For
    // example, orgId(7).mode("x") gives storeId 7 and mode "x". The "teamId" value is read back as
    // a Serializable and cast to Integer.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null)
    {
      if (extras_.containsKey("teamId"))
      {
        storeId = (Integer) extras_.getSerializable("teamId");
      }
      if (extras_.containsKey("types"))
      {
        mode = extras_.getString("types");
      }
    }
  }

  public static RfidPadScanningActivity_.IntentBuilder_ intent(Context context)
  {
    return new RfidPadScanningActivity_.IntentBuilder_(context);
  }

  public static RfidPadScanningActivity_.IntentBuilder_ intent(Fragment supportFragment)
  {
    return new RfidPadScanningActivity_.IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<RfidPadScanningActivity_.IntentBuilder_>
  {
    private Fragment fragment_;

    public IntentBuilder_(Context context)
    {
      super(context, RfidPadScanningActivity_.class);
    }

    /**
     * Stores the Integer under "teamId", the key readIntentExtras copies into storeId; a null
     * argument gives a null storeId.
     */
    public RfidPadScanningActivity_.IntentBuilder_ orgId(Integer teamId)
    {
      return extra("teamId", teamId);
    }

    /**
     * Stores the string under "types", which readIntentExtras copies into mode.
     */
    public RfidPadScanningActivity_.IntentBuilder_ mode(String types)
    {
      return extra("types", types);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // A fragment gets the result if set, otherwise an Activity context with lastOptions. Any
      // other context starts the screen without a request code, so onActivityResult is never
      // reached for it.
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
      // The fragment's host activity serves as context and is null while the fragment is detached.
      super(fragment.getActivity(), RfidPadScanningActivity_.class);
      fragment_ = fragment;
    }
  }
}
