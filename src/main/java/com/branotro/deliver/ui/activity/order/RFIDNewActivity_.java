/*
 * Connects the RFID screen to RfidDeliverActivity2. It inflates activity_lunchbox_recovery_rfid
 * and looks up the title bar, scan text, RFID list, result view, hint text, content layout and
 * placeholder into inherited fields. Clicks on three views go to the inherited onClick.
 * lifecycleHelper is current while onCreate registers the activity as its listener, and each
 * setContentView fires it, binding views and then running initViews. onActivityResult passes data
 * for request code 11129 to handleOrderIntent. The nested IntentBuilder_ builds the launch Intent.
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

public final class RFIDNewActivity_ extends RfidDeliverActivity2
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while onCreate makes it current, and calls them on every
   * content view change.
   */
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId)
  {
    // Yields null for ids missing from the current layout.
    return findViewById(viewId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The superclass sees every result first; only request code 11129 is then handed on.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 11129:
        // Called for any resultCode, a cancelled one included, and data can be null when the
        // started activity set no result.
        handleOrderIntent(data);
        break;
        
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The old notifier is saved so it can be restored after the superclass onCreate.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Inflating last makes view binding and initViews run after super.onCreate.
    setContentView(com.branotro.deliver.R.layout.activity_lunchbox_recovery_rfid);
  }

  /**
   * Each overload notifies after setting the view, so a later setContentView rebinds every field
   * and reruns initViews.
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
    scanText = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_scanner_result);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(com.branotro.deliver.R.id.rv_rfid);
    // No cast here: the generic lookup returns the view as whatever type resultView is declared
    // with.
    resultView = hasViews.internalFindViewById(com.branotro.deliver.R.id.view_include);
    hintText = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_submit);
    contentLayout = (LinearLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_clear);
    placeholderText = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_rfid_empty);
    View clickView = (View) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_input);
    {
      // Null checks skip views the layout lacks; the three listeners send the clicked view to the
      // same inherited onClick.
      if (contentLayout != null)
      {
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RFIDNewActivity_.this.onClick(view);
            }
          }
          );
      }
      if (hintText != null)
      {
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RFIDNewActivity_.this.onClick(view);
            }
          }
          );
      }
      if (clickView != null)
      {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RFIDNewActivity_.this.onClick(view);
            }
          }
          );
      }
    }
    // Called once all fields and listeners above are set.
    initViews();
  }

  public static RFIDNewActivity_.IntentBuilder_ intent(Context context)
  {
    return new RFIDNewActivity_.IntentBuilder_(context);
  }

  public static RFIDNewActivity_.IntentBuilder_ intent(Fragment supportFragment)
  {
    return new RFIDNewActivity_.IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<RFIDNewActivity_.IntentBuilder_>
  {
    private Fragment fragment_;

    public IntentBuilder_(Context context)
    {
      super(context, RFIDNewActivity_.class);
    }

    /**
     * A fragment receives the result if set, otherwise an Activity context with lastOptions. Any
     * other context starts the screen without a request code, so no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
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
      // The fragment's host activity is the context; it is null if the fragment is detached.
      super(fragment.getActivity(), RFIDNewActivity_.class);
      fragment_ = fragment;
    }
  }
}
