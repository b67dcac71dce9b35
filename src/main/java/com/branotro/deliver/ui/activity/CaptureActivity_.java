/*
 * Sets up a scanning screen on top of ScanCaptureActivity. It copies launch extras into the base
 * class's fields, inflates activity_capture, binds its views and wires their clicks, and offers a
 * builder that packs those extras into an intent. During onCreate the extras are loaded before
 * super.onCreate, so the base class already sees them. The layout is set afterwards, and each
 * setContentView overload then fires the injector, whose callback onViewChanged looks up the views
 * and finally runs initViews. A later setIntent call reloads the extras.
 */
package com.branotro.deliver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.TerminalBean;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaptureActivity_
  extends ScanCaptureActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity. onCreate registers onViewChanged on it, and each
   * setContentView overload fires it, so view fields are bound as soon as a layout is installed.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  /**
   * Runs while injector is the current notifier, so the registration lands on this activity's own
   * injector. paramBundle is not read.
   */
  private void injectAndLoadExtras(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }
  
  /**
   * Copies each present extra into its field. A key missing from the intent leaves its field
   * unchanged, so after setIntent the old values survive for keys the new intent lacks. When there
   * are no extras at all, nothing is touched.
   */
  private void loadExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("type")) {
        // getInt matches setType, which stores a primitive int. A missing key is skipped by the
        // containsKey check rather than read as 0.
        scanMode = localBundle.getInt("type");
      }
      if (localBundle.containsKey("bean")) {
        // This cast and the Integer cast for "virtualId" throw ClassCastException if the stored
        // value has another type. The builder's setBean and setVirtualId store exactly these
        // types.
        terminal = ((TerminalBean)localBundle.getSerializable("bean"));
      }
      // Keys do not always share a name with the field they fill. "id" fills orderNo, "orderId"
      // fills boxNumber, "work" fills clockState and "jobRole" fills clockCode. "virtualId" fills
      // frameType, "frameType" fills orderId, "frameName" fills pickupNo and "startAddressCode"
      // fills sortingCode. Pick the builder setter named after the key.
      if (localBundle.containsKey("id")) {
        orderNo = localBundle.getString("id");
      }
      if (localBundle.containsKey("orderId")) {
        boxNumber = localBundle.getString("orderId");
      }
      if (localBundle.containsKey("work")) {
        clockState = localBundle.getString("work");
      }
      if (localBundle.containsKey("jobRole")) {
        clockCode = localBundle.getString("jobRole");
      }
      if (localBundle.containsKey("virtualId")) {
        frameType = ((Integer)localBundle.getSerializable("virtualId"));
      }
      if (localBundle.containsKey("frameType")) {
        orderId = localBundle.getString("frameType");
      }
      if (localBundle.containsKey("frameName")) {
        pickupNo = localBundle.getString("frameName");
      }
      if (localBundle.containsKey("startAddressCode")) {
        sortingCode = localBundle.getString("startAddressCode");
      }
    }
  }
  
  /**
   * Starts a launch intent from any Context. Whether the context is an Activity decides how
   * startForResult launches the screen.
   */
  public static IntentBuilder_ intent(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  /**
   * Lets onViewChanged find views through the HasViews interface. It is a plain findViewById on
   * this activity, so an id absent from the current layout yields null.
   */
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // listeners registered during init go to this activity's notifier; the previous one is restored afterwards
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    // Extras are read before super.onCreate, so the base class's onCreate can already use
    // scanMode, terminal and the other fields.
    injectAndLoadExtras(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    // Comes after the previous notifier is restored because it fires injector directly. That call
    // reaches onViewChanged, and so initViews, once the views exist.
    setContentView(R.layout.activity_capture);
  }
  
  /**
   * Binds the base class's view fields from the current layout, then attaches click listeners. Any
   * lookup can return null when the layout lacks the id, hence the null check before each
   * listener.
   */
  public void onViewChanged(HasViews paramHasViews)
  {
    titleBar = ((TitleRightBar)paramHasViews.internalFindViewById(R.id.title_right_bar));
    tipsText = ((TextView)paramHasViews.internalFindViewById(R.id.capture_mask_text));
    previewView = ((SurfaceView)paramHasViews.internalFindViewById(R.id.capture_preview));
    previewContainer = ((RelativeLayout)paramHasViews.internalFindViewById(R.id.capture_container));
    scanFrame = ((RelativeLayout)paramHasViews.internalFindViewById(R.id.capture_crop_view));
    scanLine = ((ImageView)paramHasViews.internalFindViewById(R.id.capture_scan_line));
    defaultActionPanel = ((LinearLayout)paramHasViews.internalFindViewById(R.id.lin_rfid));
    ticketPanel = ((LinearLayout)paramHasViews.internalFindViewById(R.id.lin_scanning));
    defaultActionText = ((TextView)paramHasViews.internalFindViewById(R.id.text_scanning));
    bindCodeHint = ((TextView)paramHasViews.internalFindViewById(R.id.text_unrecognized));
    scanHint = ((TextView)paramHasViews.internalFindViewById(R.id.text_pda));
    // These three views are used only for their clicks, so they stay local and are not stored in
    // fields.
    View localView1 = paramHasViews.internalFindViewById(R.id.text_input);
    View localView2 = paramHasViews.internalFindViewById(R.id.capture_flashlight);
    View localView3 = paramHasViews.internalFindViewById(R.id.text_recovery);
    // All seven listeners forward the tapped view to the same onClick(View) in the base class.
    if (defaultActionText != null) {
      defaultActionText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CaptureActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    if (localView1 != null) {
      localView1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CaptureActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    if (localView2 != null) {
      localView2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CaptureActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    if (localView3 != null) {
      localView3.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CaptureActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    if (bindCodeHint != null) {
      bindCodeHint.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CaptureActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    if (ticketPanel != null) {
      ticketPanel.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CaptureActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    if (scanHint != null) {
      scanHint.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          CaptureActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    // Runs last, so every field above is already bound. onViewChanged fires on each setContentView
    // call, so a later call would bind the views again and rerun initViews.
    initViews();
  }
  
  /**
   * Each overload notifies only after the superclass has installed the layout, so the lookups in
   * onViewChanged see the new views.
   */
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    injector.notifyViewChanged(this);
  }
  
  /**
   * Reloads extras whenever the intent is replaced. Fields follow the newest intent, except for
   * keys it does not carry.
   */
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    loadExtras();
  }
  
  /**
   * Works like the Context variant, but startForResult then routes the result to this fragment.
   * The fragment must be attached, since its getActivity() supplies the context.
   */
  public static IntentBuilder_ intent(androidx.fragment.app.Fragment paramFragment)
  {
    return new IntentBuilder_(paramFragment);
  }
  
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    injector.notifyViewChanged(this);
  }
  
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    injector.notifyViewChanged(this);
  }
  
  /**
   * Fluent builder in which each setter writes one extra and returns this builder. The inherited
   * start methods or startForResult then launch CaptureActivity_.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<CaptureActivity_.IntentBuilder_>
  {
    /**
     * Set only when the builder was created from a fragment. In that case it takes precedence in
     * startForResult.
     */
    private Fragment fragment;
    
    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, CaptureActivity_.class);
    }
    
    /**
     * Chooses a launcher in a fixed order. A fragment receives the result in its own
     * onActivityResult. An Activity context starts through ActivityCompat with lastOptions. Any
     * other context falls back to startActivity, which ignores paramInt and returns no result, so
     * built from an application Context, startForResult(5) simply opens the screen. The returned
     * PostActivityStarter wraps the context for calls made after the start.
     */
    public PostActivityStarter startForResult(int paramInt)
    {
      if (fragment != null) {
        fragment.startActivityForResult(intent, paramInt);
      } else if ((context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)context, intent, paramInt, lastOptions);
      } else {
        context.startActivity(intent);
      }
      return new PostActivityStarter(context);
    }
    
    public CaptureActivity_.IntentBuilder_ setFrameName(String paramString)
    {
      return super.extra("frameName", paramString);
    }
    
    public CaptureActivity_.IntentBuilder_ setFrameType(String paramString)
    {
      return super.extra("frameType", paramString);
    }
    
    public CaptureActivity_.IntentBuilder_ setId(String paramString)
    {
      return super.extra("id", paramString);
    }
    
    public CaptureActivity_.IntentBuilder_ setJobRole(String paramString)
    {
      return super.extra("jobRole", paramString);
    }
    
    public CaptureActivity_.IntentBuilder_ setBean(TerminalBean paramTerminalBean)
    {
      return super.extra("bean", paramTerminalBean);
    }
    
    public CaptureActivity_.IntentBuilder_ setOrderId(String paramString)
    {
      return super.extra("orderId", paramString);
    }
    
    public CaptureActivity_.IntentBuilder_ setStartAddressCode(String paramString)
    {
      return super.extra("startAddressCode", paramString);
    }
    
    /**
     * Stored as a primitive int, which loadExtras reads back with getInt.
     */
    public CaptureActivity_.IntentBuilder_ setType(int paramInt)
    {
      return super.extra("type", paramInt);
    }
    
    /**
     * Stored as a serializable Integer, which loadExtras casts back and assigns to frameType.
     */
    public CaptureActivity_.IntentBuilder_ setVirtualId(Integer paramInteger)
    {
      return super.extra("virtualId", paramInteger);
    }
    
    public CaptureActivity_.IntentBuilder_ setWork(String paramString)
    {
      return super.extra("work", paramString);
    }
    
    /**
     * Requires an attached fragment, because the builder's context comes from getActivity().
     */
    public IntentBuilder_(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), CaptureActivity_.class);
      fragment = paramFragment;
    }
  }
}
