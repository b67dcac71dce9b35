/*
 * Runs the confirm-info screen on top of ConfirmInfoBaseActivity, using AndroidAnnotations helpers
 * to fill its fields. onCreate first copies the "userInfo" and "accountNum" extras into inherited
 * fields, then inflates the layout. Each setContentView fires the notifier, which calls
 * onViewChanged to look up the views, wire the confirm button to submitInfo and call bindUserInfo.
 * Because extras load before the layout, bindUserInfo already sees the passed user. Callers use
 * the nested IntentBuilder_ to start this screen with those two extras.
 */
package com.branotro.deliver.ui.activity.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.view.ClearEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmInfoActivity_ extends ConfirmInfoBaseActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong T for the id fails only where the caller uses the result.
    return (T)findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // this activity's notifier is current while the listener is registered and super.onCreate runs
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    // Registering here attaches this listener to injectionHelper, because it is the current
    // notifier at this point. Extras are also read before super.onCreate, so the base class
    // already has userInfo and accountNum.
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating the layout after the notifier is restored still reaches onViewChanged, because the
    // setContentView overrides notify injectionHelper directly.
    setContentView(R.layout.activity_confirm_info);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent re-reads extras, and a key absent from the new intent leaves the old
    // field value in place.
    loadExtras();
  }

  @Override
  public void onViewChanged(HasViews view) {
    // The casts assume the layout's view types for each id.
    nameEdit = ((ClearEditText) view.internalFindViewById( R.id.edit_name));
    mobileText = ((TextView) view.internalFindViewById( R.id.text_info_mobile));
    cardEdit = ((ClearEditText) view.internalFindViewById( R.id.edit_card));
    roleText = ((TextView) view.internalFindViewById( R.id.text_info_role));
    workText = ((TextView) view.internalFindViewById( R.id.text_info_work));
    addressEdit = ((ClearEditText) view.internalFindViewById( R.id.edit_address));
    addressLayout = ((LinearLayout) view.internalFindViewById( R.id.lin_address));
    carLayout = ((LinearLayout) view.internalFindViewById( R.id.lin_car));
    jobLayout = ((LinearLayout) view.internalFindViewById( R.id.lin_job));
    {
      View view_ = view.internalFindViewById( R.id.text_confirm);
      // The click listener is attached only when the layout has the confirm view.
      if (view_ != null) {
        view_.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ConfirmInfoActivity_.this.submitInfo();
          }
        });
      }
    }
    // Runs last so every field it touches is already bound.
    bindUserInfo();
  }

  /**
   * Reads only keys that are present, so a missing extra keeps the field's current value, which is
   * null on first load.
   */
  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("userInfo")) {
        userInfo = ((UserInfo) extras_.getSerializable("userInfo"));
      }
      if (extras_.containsKey("accountNum")) {
        accountNum = extras_.getString("accountNum");
      }
    }
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment;

    public IntentBuilder_(Context context) {
      super(context, com.branotro.deliver.ui.activity.contract.ConfirmInfoActivity_.class);
    }

    /**
     * The context comes from fragment.getActivity(), so the fragment must be attached at this
     * point.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), com.branotro.deliver.ui.activity.contract.ConfirmInfoActivity_.class);
      this.fragment = fragment;
    }

    /**
     * With a fragment, the result returns to that fragment. With an Activity context it goes to
     * that activity with any stored options. Any other context gets a plain start, so no result is
     * delivered for requestCode.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragment!= null) {
        fragment.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stored under "accountNum", the key loadExtras reads, even though the builder method is named
     * account.
     */
    public IntentBuilder_ account(String accountNum) {
      return super.extra("accountNum", accountNum);
    }

    public IntentBuilder_ userInfo(UserInfo userInfo) {
      return super.extra("userInfo", userInfo);
    }

  }

}
