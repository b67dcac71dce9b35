/*
 * Sets up the GPS search screen over BaseGpsSearchActivity. It reads an optional teamId extra,
 * inflates activity_search_gps_list, binds the refresh list, search input and confirm text, and
 * routes the search and confirm clicks to onClick. It then calls initRecyclerView and loadData.
 * Extras are read before super.onCreate and again on each setIntent, so teamId is already set when
 * the views are bound and loadData runs.
 */
package com.branotro.deliver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchGPSActivity_
  extends BaseGpsSearchActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * onCreate registers onViewChanged on this notifier. The setContentView overloads fire it after
   * installing a layout.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  public static IntentBuilder_ intent(Context paramContext)
  {
    return new IntentBuilder_(paramContext);
  }
  
  private void injectAndLoadExtras(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }
  
  /**
   * teamId changes only when the key is present. The stored value must be an Integer, as setTeamId
   * stores, or the cast throws ClassCastException.
   */
  private void loadExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("teamId"))) {
      teamId = ((Integer)localBundle.getSerializable("teamId"));
    }
  }
  
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // listeners registered during init go to this activity's notifier; the previous one is restored afterwards
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(injector);
    // Loaded before super.onCreate, so the base class's onCreate can already use teamId.
    injectAndLoadExtras(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    setContentView(R.layout.activity_search_gps_list);
  }
  
  /**
   * text_search is kept only as a local for its listener, while sureText is stored in a field.
   * Both taps reach the same onClick(View) along with the tapped view, and either listener is
   * skipped if its view is missing.
   */
  public void onViewChanged(HasViews paramHasViews)
  {
    refreshLayout = ((PullToRefreshRecyclerView)paramHasViews.internalFindViewById(R.id.swipe_refresh_layout));
    searchInput = ((EditText)paramHasViews.internalFindViewById(R.id.edit_car_gps));
    sureText = ((TextView)paramHasViews.internalFindViewById(R.id.text_sure));
    View localView = paramHasViews.internalFindViewById(R.id.text_search);
    if (localView != null) {
      localView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          SearchGPSActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    if (sureText != null) {
      sureText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          SearchGPSActivity_.this.onClick(paramAnonymousView);
        }
      });
    }
    // Order matters: the list is set up before loadData runs. Both repeat on any later
    // setContentView call.
    initRecyclerView();
    loadData();
  }
  
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    injector.notifyViewChanged(this);
  }
  
  /**
   * Reloads extras on a new intent. An intent without "teamId" leaves the previous value in place.
   */
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    loadExtras();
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
    extends ActivityIntentBuilder<SearchGPSActivity_.IntentBuilder_>
  {
    private Fragment fragment;
    
    public IntentBuilder_(Context paramContext)
    {
      super(paramContext, SearchGPSActivity_.class);
    }
    
    /**
     * A fragment gets the result through its own startActivityForResult. An Activity context uses
     * ActivityCompat with lastOptions. Any other context starts the screen without a result,
     * ignoring paramInt.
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
     * Takes an Integer so it is stored as a serializable extra, matching the getSerializable cast
     * in loadExtras.
     */
    public SearchGPSActivity_.IntentBuilder_ setTeamId(Integer paramInteger)
    {
      return super.extra("teamId", paramInteger);
    }
    
    /**
     * Requires an attached fragment, since getActivity() supplies the context.
     */
    public IntentBuilder_(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), SearchGPSActivity_.class);
      fragment = paramFragment;
    }
  }
}
