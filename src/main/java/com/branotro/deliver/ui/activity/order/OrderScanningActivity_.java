/*
 * Connects the order scanning screen to OrderActivity. It inflates activity_order_scanning and
 * looks up the title bar, tab layout, view pager and four selectable layouts (small, middle, big,
 * face) with their indicator images. These are stored in inherited fields, and clicks on the four
 * layouts go to the inherited onClick. In onCreate, lifecycleHelper is made the current notifier
 * so the activity registers itself as its listener. Each setContentView overload then fires that
 * notifier, whose onViewChanged binds the views and ends with initPager. The nested IntentBuilder_
 * builds the launch Intent from a Context or a support Fragment.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderScanningActivity_ extends OrderActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the view-changed listeners registered while it is the current notifier during onCreate,
   * this activity among them; notifyViewChanged calls each of them.
   */
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  /**
   * Runs while lifecycleHelper is the current notifier, so the static registration lands in
   * lifecycleHelper; savedInstanceState is not read here.
   */
  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId)
  {
    // Plain findViewById on the activity, so it returns null before any content view is set or
    // when the id is not in the current layout; onViewChanged reaches it through HasViews.
    return findViewById(viewId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier hands back whichever notifier was current before, so it can be put back once
    // this screen's registration and super.onCreate are done.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    injectState(savedInstanceState);
    // The superclass onCreate runs with the listener already registered and lifecycleHelper still
    // current.
    super.onCreate(savedInstanceState);
    // Putting the previous notifier back limits the registration window to the two steps above.
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Setting the layout last goes through the override below, so views are bound and initPager
    // runs only after super.onCreate has returned.
    setContentView(com.branotro.deliver.R.layout.activity_order_scanning);
  }

  /**
   * All three overloads notify after the view is in place, so any later setContentView call looks
   * up every field again, re-attaches the listeners and runs initPager once more.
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
    // A lookup gives null when its id is missing from the layout. A cast throws ClassCastException
    // when the id belongs to a view of another type.
    titleBar = (TitleRightBar) hasViews.internalFindViewById(com.branotro.deliver.R.id.title_bar);
    tabLayout = (TabLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.tl_tab_container);
    viewPager = (ViewPager) hasViews.internalFindViewById(com.branotro.deliver.R.id.vp_tab_page);
    indicatorLayout = (LinearLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.lin_title);
    smallLayout = (RelativeLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.rel_select_small);
    middleLayout = (RelativeLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.rel_select_middle);
    bigLayout = (RelativeLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.rel_select_big);
    faceLayout = (RelativeLayout) hasViews.internalFindViewById(com.branotro.deliver.R.id.rel_select_face);
    smallIndicator = (ImageView) hasViews.internalFindViewById(com.branotro.deliver.R.id.img_small);
    middleIndicator = (ImageView) hasViews.internalFindViewById(com.branotro.deliver.R.id.img_middle);
    bigIndicator = (ImageView) hasViews.internalFindViewById(com.branotro.deliver.R.id.img_big);
    faceIndicator = (ImageView) hasViews.internalFindViewById(com.branotro.deliver.R.id.img_face);
    {
      // The null checks let a layout that lacks one of these rows skip its listener instead of
      // throwing; all four forward the clicked view to the same inherited onClick, which can tell
      // the rows apart by that view.
      if (smallLayout != null)
      {
        smallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrderScanningActivity_.this.onClick(view);
            }
          }
          );
      }
      if (middleLayout != null)
      {
        middleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrderScanningActivity_.this.onClick(view);
            }
          }
          );
      }
      if (bigLayout != null)
      {
        bigLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrderScanningActivity_.this.onClick(view);
            }
          }
          );
      }
      if (faceLayout != null)
      {
        faceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              OrderScanningActivity_.this.onClick(view);
            }
          }
          );
      }
    }
    // Called after every field and listener above is set, so it can already use tabLayout and
    // viewPager.
    initPager();
  }

  /**
   * Entry point for launching this screen from any Context; the builder targets this class, so the
   * binding above runs on launch.
   */
  public static OrderScanningActivity_.IntentBuilder_ intent(Context context)
  {
    return new OrderScanningActivity_.IntentBuilder_(context);
  }

  public static OrderScanningActivity_.IntentBuilder_ intent(Fragment supportFragment)
  {
    return new OrderScanningActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * fragment_ stays null when built from a Context and is set by the Fragment constructor;
   * startForResult uses it to decide where the result is delivered.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<OrderScanningActivity_.IntentBuilder_>
  {
    private Fragment fragment_;

    public IntentBuilder_(Context context)
    {
      super(context, OrderScanningActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // A fragment launch wins. An Activity context then receives the result with lastOptions
      // applied. Any other context starts the screen with the request code dropped, so no result
      // comes back.
      if (fragment_ != null)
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
      // The fragment's host activity becomes the builder's context; getActivity() returns null for
      // a detached fragment, so the fragment should be attached when the builder is made.
      super(fragment.getActivity(), OrderScanningActivity_.class);
      fragment_ = fragment;
    }
  }
}
