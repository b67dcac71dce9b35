/*
 * Sets up the home screen over HomeTabActivity. It copies the optional "isChange" extra into
 * ignoreNewIntent, inflates activity_main, binds the tab layout, view pager and title bar, and
 * then calls initTabs. Extras load before super.onCreate and again on each setIntent. The views
 * are bound when setContentView fires the injector.
 */
package com.branotro.deliver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.etable.CommonTabLayout;
import com.branotro.deliver.ui.view.widget.TitleBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
  extends HomeTabActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  private void injectAndLoadExtras(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }
  
  /**
   * Only a present key changes ignoreNewIntent. With no extras or no "isChange" key, the field
   * keeps its current value, which after setIntent is the value from an earlier intent.
   */
  private void loadExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("isChange"))) {
      ignoreNewIntent = localBundle.getBoolean("isChange");
    }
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
    // Runs before super.onCreate, so the base class can already read ignoreNewIntent.
    injectAndLoadExtras(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    setContentView(R.layout.activity_main);
  }
  
  /**
   * All three views are bound before initTabs runs. Any of them is null if the layout lacks its
   * id.
   */
  public void onViewChanged(HasViews paramHasViews)
  {
    tabLayout = ((CommonTabLayout)paramHasViews.internalFindViewById(R.id.tl_main_indicator));
    viewPager = ((ViewPager)paramHasViews.internalFindViewById(R.id.vp_main_page));
    titleBar = ((TitleBar)paramHasViews.internalFindViewById(R.id.title_bar));
    initTabs();
  }
  
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    injector.notifyViewChanged(this);
  }
  
  /**
   * Keeps ignoreNewIntent in step with the newest intent that carries the key.
   */
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    loadExtras();
  }
  
  public static IntentBuilder_ intent(Fragment paramFragment)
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
    extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
  {
    private Fragment fragment;
    
    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, MainActivity_.class);
    }
    
    /**
     * A fragment-built builder starts through the fragment, whose onActivityResult gets the
     * result. Otherwise an Activity context uses ActivityCompat with lastOptions, and a
     * non-Activity context only starts the screen, losing paramInt.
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
     * Stored as a primitive boolean, which loadExtras reads back with getBoolean. Skipping this
     * call leaves the key absent, and the field untouched.
     */
    public MainActivity_.IntentBuilder_ setIsChange(boolean paramBoolean)
    {
      return super.extra("isChange", paramBoolean);
    }
    
    /**
     * Needs an attached fragment, because getActivity() supplies the context.
     */
    public IntentBuilder_(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), MainActivity_.class);
      fragment = paramFragment;
    }
  }
}
