/*
 * Runs the remark editor screen. It reads content, title and hint from the launching intent and
 * inflates the remarks layout. It binds the editor, counter and title bar into
 * BaseRemarksActivity's fields, attaches a text watcher, then calls initViews. Setting any content
 * view fires this activity's own notifier, whose registered listener is this activity, so binding
 * happens inside setContentView. IntentBuilder_ writes the REMARKS_CONTENT, TITLE and HINT keys
 * that loadExtras reads. The result also returns under REMARKS_CONTENT, so a caller can pass a
 * previous result back in as content.
 */
package com.branotro.deliver.ui.activity.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class RemarksActivity_ extends BaseRemarksActivity
    implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap in this activity's notifier while the base class is created, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Must precede super.onCreate. The listener registration needs the swapped-in notifier, and
    // the extras must be loaded before the base class runs.
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Fires onViewChanged through the setContentView override; that is where views get bound and
    // initViews runs.
    setContentView(R.layout.activity_remarks);
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  private void loadExtras() {
    final Bundle extras_ = getIntent().getExtras();
    // Absent extras or keys leave the strings null, which applyTexts treats as empty.
    if (extras_!= null) {
      if (extras_.containsKey("REMARKS_CONTENT")) {
        content = extras_.getString("REMARKS_CONTENT");
      }
      if (extras_.containsKey("TITLE")) {
        title = extras_.getString("TITLE");
      }
      if (extras_.containsKey("HINT")) {
        hint = extras_.getString("HINT");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    contentEdit = hasViews.internalFindViewById(R.id.edt_remarks);
    wordCountView = hasViews.internalFindViewById(R.id.tv_word_count);
    titleBar = hasViews.internalFindViewById(R.id.title_bar);
    {
      // Looks up the same editor again as a TextView just to attach the watcher. If the view is
      // missing, the counter is never updated.
      TextView view_view_edt_remarks = hasViews.internalFindViewById(R.id.edt_remarks);
      if (view_view_edt_remarks!= null) {
        view_view_edt_remarks.addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable fromTextWatcher) {
            RemarksActivity_.this.afterTextChanged(fromTextWatcher);
          }

          @Override
          public void beforeTextChanged(CharSequence fromTextWatcher, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence fromTextWatcher, int start, int before, int count) {
          }

        }
        );
      }
    }
    // Runs last, so titleBar and contentEdit are assigned before applyTexts uses them. Prefilled
    // text set there also passes through the watcher just added, which updates the counter.
    initViews();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Updates the three strings only; the texts already shown are not reapplied.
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

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * An intent builder, which can be used to start the activity.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<RemarksActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_ hint(String hint) {
      super.extra("HINT", hint);
      return this;
    }

    public IntentBuilder_ content(String content) {
      super.extra("REMARKS_CONTENT", content);
      return this;
    }

    public IntentBuilder_ title(String title) {
      super.extra("TITLE", title);
      return this;
    }

    public IntentBuilder_(Context context) {
      super(context, RemarksActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), RemarksActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Result routing depends on how the builder was made. A fragment receives the result, and an
      // Activity context receives it with any stored options. Any other context starts the
      // activity without a request code, so no result comes back.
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
  public static RemarksActivity_.IntentBuilder_ intent(Context context) {
    return new RemarksActivity_.IntentBuilder_(context);
  }

  /**
   * For fragment.
   */
  public static RemarksActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new RemarksActivity_.IntentBuilder_(fragment);
  }
}
