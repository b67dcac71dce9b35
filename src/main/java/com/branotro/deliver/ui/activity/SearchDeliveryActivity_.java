/*
 * Sets up the delivery search screen over BaseSearchActivity. It inflates
 * activity_search_delivery, binds the refresh list and search input, makes the search image call
 * onSearchClick, and then runs initRecyclerView followed by loadData. No launch extras are read.
 * onCreate registers onViewChanged on the injector, and each setContentView overload fires it.
 */
package com.branotro.deliver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchDeliveryActivity_
  extends BaseSearchActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  public static IntentBuilder_ intent(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  /**
   * Registration only, with nothing read from paramBundle or the intent.
   */
  private void injectAndLoadExtras(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // listeners registered during init go to this activity's notifier; the previous one is restored afterwards
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    injectAndLoadExtras(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    // Comes after the previous notifier is restored, because it fires injector directly and so
    // triggers onViewChanged.
    setContentView(R.layout.activity_search_delivery);
  }
  
  /**
   * The search image is looked up only to attach its listener. If the layout lacks it, no listener
   * is set and onSearchClick is never reached from here.
   */
  public void onViewChanged(HasViews paramHasViews)
  {
    refreshLayout = ((PullToRefreshRecyclerView)paramHasViews.internalFindViewById(R.id.swipe_refresh_layout));
    searchInput = ((EditText)paramHasViews.internalFindViewById(R.id.edit_delivery));
    View localView = paramHasViews.internalFindViewById(R.id.img_search);
    if (localView != null) {
      localView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          // Calls onSearchClick without passing the tapped view.
          SearchDeliveryActivity_.this.onSearchClick();
        }
      });
    }
    // The list is set up before loadData fills it. Both rerun if setContentView is called again,
    // since every call fires onViewChanged.
    initRecyclerView();
    loadData();
  }
  
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    injector.notifyViewChanged(this);
  }
  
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
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<SearchDeliveryActivity_.IntentBuilder_>
  {
    private Fragment fragment;
    
    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, SearchDeliveryActivity_.class);
    }
    
    /**
     * Dispatch order is fragment first, then an Activity context through ActivityCompat with
     * lastOptions, then plain startActivity. The last branch ignores paramInt and yields no
     * result.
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
    
    public IntentBuilder_(Fragment paramFragment)
    {
      // The fragment must be attached so that getActivity() gives a context.
      super(paramFragment.getActivity(), SearchDeliveryActivity_.class);
      fragment = paramFragment;
    }
  }
}
