/*
 * Opens the scheduling menu screen. It inflates the scheduling layout and, once the content view
 * is set, attaches a click listener to each of the five menu entries. Each listener forwards the
 * clicked view to onClick in BaseSchedulingActivity. The screen takes no intent extras, so its
 * IntentBuilder_ carries only the target class. Binding is driven by this activity's own notifier,
 * which setContentView fires and which calls back onViewChanged on the listener registered in
 * onCreate.
 */
package com.branotro.deliver.ui.activity.manage;

import android.app.Activity;
import android.content.Context;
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

public final class SchedulingActivity_ extends BaseSchedulingActivity
    implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap in this activity's notifier while the base class is created, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Registration must happen while onViewChangedNotifier_ is the current notifier, which is why
    // it runs between the two replaceNotifier calls.
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged through the override below; until a content view is set, no listener
    // is attached.
    setContentView(R.layout.activity_scheduling);
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All five entries are looked up first; any entry absent from the layout is skipped rather
    // than failing.
    View view_view_op_postList = hasViews.internalFindViewById(R.id.op_postList);
    View view_view_op_enrollment = hasViews.internalFindViewById(R.id.op_enrollment);
    View view_view_ob_schedule = hasViews.internalFindViewById(R.id.ob_schedule);
    View view_view_op_attendance = hasViews.internalFindViewById(R.id.op_attendance);
    View view_view_op_make_up = hasViews.internalFindViewById(R.id.op_make_up);
    if (view_view_op_postList!= null) {
      view_view_op_postList.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Passes the clicked view itself, so onClick picks the page by its id. The five
          // listeners are identical apart from the view they are set on.
          SchedulingActivity_.this.onClick(view);
        }
      }
      );
    }
    if (view_view_op_enrollment!= null) {
      view_view_op_enrollment.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SchedulingActivity_.this.onClick(view);
        }
      }
      );
    }
    if (view_view_ob_schedule!= null) {
      view_view_ob_schedule.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SchedulingActivity_.this.onClick(view);
        }
      }
      );
    }
    if (view_view_op_attendance!= null) {
      view_view_op_attendance.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SchedulingActivity_.this.onClick(view);
        }
      }
      );
    }
    if (view_view_op_make_up!= null) {
      view_view_op_make_up.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SchedulingActivity_.this.onClick(view);
        }
      }
      );
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies again, so replacing the content view binds listeners
    // to the new views.
    onViewChangedNotifier_.notifyViewChanged(this);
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

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; for the View-typed locals in onViewChanged it returns the view or null.
    return (T) findViewById(id);
  }

  /**
   * An intent builder, which can be used to start the activity.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<SchedulingActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SchedulingActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SchedulingActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The fragment path sends the result to the fragment, and an Activity context uses
      // ActivityCompat with any stored options. Any other context starts the screen without a
      // request code, so no result is returned.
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
  public static SchedulingActivity_.IntentBuilder_ intent(Context context) {
    return new SchedulingActivity_.IntentBuilder_(context);
  }

  /**
   * For fragment.
   */
  public static SchedulingActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new SchedulingActivity_.IntentBuilder_(fragment);
  }
}
