/*
 * Opens a web management page. It reads a page type and an active URL from the launching intent
 * into WebPageActivity's fields and inflates the web management layout. It then binds the web
 * view, progress bar and title bar, and calls loadContent. Binding runs from setContentView
 * through this activity's own notifier, with this activity registered as its listener during
 * onCreate. The intent keys are lowercase "type" and "activeUrl", matching what IntentBuilder_
 * writes.
 */
package com.branotro.deliver.ui.activity.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class WebManagementActivity_ extends WebPageActivity
    implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap in this activity's notifier while the base class is created, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the listener is registered on onViewChangedNotifier_ and
    // pageType and activeUrl are set when WebPageActivity starts.
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here fires onViewChanged, which is what leads to loadContent.
    setContentView(R.layout.activity_web_management);
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  private void loadExtras() {
    final Bundle extras_ = getIntent().getExtras();
    // A missing key leaves the matching field as it was before.
    if (extras_!= null) {
      if (extras_.containsKey("type")) {
        pageType = extras_.getString("type");
      }
      if (extras_.containsKey("activeUrl")) {
        activeUrl = extras_.getString("activeUrl");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    webView = hasViews.internalFindViewById(R.id.web_management);
    progressBar = hasViews.internalFindViewById(R.id.progressbar);
    titleBar = hasViews.internalFindViewById(R.id.title_bar);
    // Runs last in binding, after webView, progressBar and titleBar are assigned.
    loadContent();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reloads the two strings only. loadContent is not called again, so a page already shown stays
    // as it is.
    loadExtras();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * An intent builder, which can be used to start the activity.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<WebManagementActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public WebManagementActivity_.IntentBuilder_ activeUrl(String activeUrl) {
      super.extra("activeUrl", activeUrl);
      return this;
    }

    public WebManagementActivity_.IntentBuilder_ type(String type) {
      super.extra("type", type);
      return this;
    }

    public IntentBuilder_(Context context) {
      super(context, WebManagementActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), WebManagementActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment receives the result, and an Activity context gets it through ActivityCompat
      // with any stored options. Any other context starts the activity without a request code, so
      // no result comes back.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }
  }

  /**
   * Returns a new {@link IntentBuilder_} to build an intent to start this activity.
   */
  public static WebManagementActivity_.IntentBuilder_ intent(Context context) {
    return new WebManagementActivity_.IntentBuilder_(context);
  }

  /**
   * For fragment.
   */
  public static WebManagementActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new WebManagementActivity_.IntentBuilder_(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int resId) {
    // Unchecked cast; a view whose type does not match its target field fails with
    // ClassCastException in onViewChanged.
    return (T) findViewById(resId);
  }
}
