/*
 * Sets up the sorting point screen over BaseSortingActivity. It inflates activity_sorting_point,
 * binds the title bar and the sorting point option bar, sends taps on that bar to
 * onSortingPointClick, and then calls initViews. No launch extras are read. onCreate registers
 * onViewChanged on this activity's injector, and each setContentView overload fires it once the
 * layout is in place.
 */
package com.branotro.deliver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SortingPointActivity_
  extends BaseSortingActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives the onViewChanged registration in onCreate. Only the setContentView overloads notify
   * it.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  /**
   * Only registers the listener, leaving paramBundle unused.
   */
  private void injectAndLoadExtras(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public static IntentBuilder_ intent(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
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
    // Follows the restore of the previous notifier, because it fires injector directly and thereby
    // binds the views.
    setContentView(R.layout.activity_sorting_point);
  }
  
  /**
   * The title bar is bound without a listener. The option bar gets its listener only when the
   * layout contains it, and taps call onSortingPointClick without passing the view.
   */
  public void onViewChanged(HasViews paramHasViews)
  {
    titleBar = ((TitleRightBar)paramHasViews.internalFindViewById(R.id.title_bar));
    sortingPointBar = ((OptionBar)paramHasViews.internalFindViewById(R.id.ob_sorting_point));
    if (sortingPointBar != null) {
      sortingPointBar.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          SortingPointActivity_.this.onSortingPointClick();
        }
      });
    }
    // Runs after both fields are bound. It runs again whenever setContentView is called.
    initViews();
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
    extends ActivityIntentBuilder<SortingPointActivity_.IntentBuilder_>
  {
    private Fragment fragment;
    
    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, SortingPointActivity_.class);
    }
    
    /**
     * Starts through the fragment when one was given, else through ActivityCompat for an Activity
     * context. Any other context uses plain startActivity, which drops paramInt and returns no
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
    
    /**
     * The fragment must be attached, because its getActivity() becomes the builder's context.
     */
    public IntentBuilder_(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SortingPointActivity_.class);
      fragment = paramFragment;
    }
  }
}
