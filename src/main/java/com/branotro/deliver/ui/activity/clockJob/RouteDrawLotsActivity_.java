/*
 * Concrete screen for DrawLotsBaseActivity. It reads a DrawRouteBean from the launching intent,
 * inflates the route draw layout, binds the times and countdown views, and then calls
 * showDrawRoute. Binding runs through an AndroidAnnotations OnViewChangedNotifier: onCreate
 * registers this activity with it, and every setContentView override notifies it, which calls
 * onViewChanged. The nested IntentBuilder_ builds the launching intent and stores the bean under
 * the same "drawRouteBean" key that loadExtras reads.
 */
package com.branotro.deliver.ui.activity.clockJob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.clockJob.DrawRouteBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouteDrawLotsActivity_ extends DrawLotsBaseActivity implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier. A listener is attached to it only if it registers while this notifier
   * is the current one.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier current so that init_ registers onViewChanged with it. After
    // super.onCreate, the previous notifier is put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This runs after the notifier is restored, but the override below notifies
    // onViewChangedNotifier_ directly, so views are bound and showDrawRoute runs from inside this
    // call.
    setContentView(R.layout.activity_route_draw_lots);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  private void loadExtras() {
    // Missing extras or a missing key leave drawRouteBean as it was; if it is null, showDrawRoute
    // does nothing.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("drawRouteBean")) {
        drawRouteBean = ((DrawRouteBean) extras_.getParcelable("drawRouteBean"));
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras so drawRouteBean follows the new intent. Views are not re-bound here, and
    // showDrawRoute is not called again.
    loadExtras();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    drawTimesView = hasViews.internalFindViewById(R.id.text_draw_lots_times);
    countdownView = hasViews.internalFindViewById(R.id.text_countdown);
    // Both views are assigned first because showDrawRoute writes to both of them.
    showDrawRoute();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, RouteDrawLotsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), RouteDrawLotsActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(final int requestCode) {
      if (fragment_!= null) {
         fragment_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder_ drawRouteBean(DrawRouteBean drawRouteBean) {
      // The cast picks the Parcelable overload of extra, which matches getParcelable in
      // loadExtras.
      super.extra("drawRouteBean", (Parcelable) drawRouteBean);
      return this;
    }

  }

}
