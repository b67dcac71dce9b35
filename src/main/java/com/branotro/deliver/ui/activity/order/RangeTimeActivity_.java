/*
 * Connects the date range screen to DateRangePickActivity. It inflates activity_range_time and
 * looks up the title bar, calendar view and range text into inherited fields. initViews then runs.
 * lifecycleHelper is current while onCreate registers the activity as its listener, and each
 * setContentView fires it so that onViewChanged runs. No click listeners are attached here. The
 * nested IntentBuilder_ launches the screen from a Context or a support Fragment.
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.haibin.calendarview.CalendarView;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Turns off Android Lint's DefaultLocale check for this class.
 */
@SuppressLint({ "DefaultLocale" })
public final class RangeTimeActivity_ extends DateRangePickActivity
  implements HasViews, OnViewChangedListener
{
  // Collects the listeners registered during onCreate and calls them on each content view change.
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  private void injectState(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId)
  {
    // Gives null for ids not in the current layout.
    return findViewById(viewId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Keeps the earlier notifier so it can be put back once super.onCreate returns.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Inflating last means binding and initViews happen only after the superclass onCreate.
    setContentView(com.branotro.deliver.R.layout.activity_range_time);
  }

  // Each overload notifies after the view is set, so another setContentView call binds the three
  // fields again and reruns initViews.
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
    // A missing id leaves its field null, and a view of another type makes the cast throw.
    titleBar = (TitleRightBar) hasViews.internalFindViewById(com.branotro.deliver.R.id.title_bar);
    calendarView = (CalendarView) hasViews.internalFindViewById(com.branotro.deliver.R.id.calendarView);
    rangeText = (TextView) hasViews.internalFindViewById(com.branotro.deliver.R.id.text_range_time);
    // Runs after calendarView and rangeText are assigned, so it can use both.
    initViews();
  }

  public static RangeTimeActivity_.IntentBuilder_ intent(Context context)
  {
    return new RangeTimeActivity_.IntentBuilder_(context);
  }

  public static RangeTimeActivity_.IntentBuilder_ intent(Fragment supportFragment)
  {
    return new RangeTimeActivity_.IntentBuilder_(supportFragment);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<RangeTimeActivity_.IntentBuilder_>
  {
    private Fragment fragment_;

    public IntentBuilder_(Context context)
    {
      super(context, RangeTimeActivity_.class);
    }

    /**
     * A fragment gets the result if set. Otherwise an Activity context gets it with lastOptions,
     * and any other context starts without a request code and gets no result.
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
      // getActivity() is the builder's context and is null for a detached fragment.
      super(fragment.getActivity(), RangeTimeActivity_.class);
      fragment_ = fragment;
    }
  }
}
