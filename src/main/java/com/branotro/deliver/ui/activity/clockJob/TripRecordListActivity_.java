/*
 * Concrete screen for TripRecordListActivity that lists trip records for one team. It reads teamId
 * from the intent and inflates the record list layout. It binds the refresh layout, the date range
 * and address texts, and a search icon, and sends all three clicks to the parent's single onClick.
 * onActivityResult passes results with request code 10020 on to onDateRangeResult. View binding
 * follows the shared notifier flow: onCreate registers onViewChanged and setContentView triggers
 * it, after which initRecyclerView and initPage run.
 */
package com.branotro.deliver.ui.activity.clockJob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripRecordListActivity_ extends TripRecordListActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Keeps this notifier current only while init_ registers the listener and super.onCreate runs,
    // then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_trip_record_list);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("teamId")) {
        // Read with getSerializable because the builder stores an Integer. A missing key leaves
        // teamId unchanged.
        teamId = ((Integer) extras_.getSerializable("teamId"));
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // super runs first so the parent handles every result. Only request code 10020 continues to
    // onDateRangeResult. Its data can be null if the started screen set no result intent.
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10020) {
      onDateRangeResult(data);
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
    // Refreshes teamId from the new intent. The list and page are not set up again here.
    loadExtras();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    refreshView = hasViews.internalFindViewById(R.id.swipe_refresh_layout);
    dateRangeText = hasViews.internalFindViewById(R.id.text_select_time);
    addressText = hasViews.internalFindViewById(R.id.text_select_point);
    // A local variable, because the search icon needs a click listener but no field.
    View searchImage = hasViews.internalFindViewById(R.id.img_search);
    // All three listeners call the same onClick with the clicked view, so the parent must tell the
    // three apart from the view it receives.
    if (dateRangeText!= null) {
      dateRangeText.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(android.view.View view) {
            TripRecordListActivity_.this.onClick(view);
          }
        }
      );
    }
    if (addressText!= null) {
      addressText.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(android.view.View view) {
            TripRecordListActivity_.this.onClick(view);
          }
        }
      );
    }
    // Each null check lets binding succeed on a layout that lacks that view.
    if (searchImage!= null) {
      searchImage.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(android.view.View view) {
            TripRecordListActivity_.this.onClick(view);
          }
        }
      );
    }
    // Runs after the three fields are assigned; the recycler view is set up before the page.
    initRecyclerView();
    initPage();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, TripRecordListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), TripRecordListActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(final int requestCode) {
      // A fragment receives the result itself, which matters when a fragment starts this screen
      // for a result. An Activity context uses ActivityCompat with the builder's options. Any
      // other context starts the activity without a request code.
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

    public IntentBuilder_ teamId(Integer teamId) {
      // Stored as a Serializable Integer, which matches the getSerializable read in loadExtras.
      super.extra("teamId", teamId);
      return this;
    }

  }

}
