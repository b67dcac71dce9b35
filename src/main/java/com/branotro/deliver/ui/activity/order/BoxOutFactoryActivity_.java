/*
 * Launches and wires the meal box screen. A single "type" extra is read as a String before the
 * parent's onCreate runs. The activity_box_out_factory layout is then set, and each setContentView
 * overload fires a private notifier, so onViewChanged binds the list, header, detail, count and
 * divider views. It also sends taps on five views to the inherited onClick and calls initView
 * last. setIntent reads "type" again, so a replacement Intent can change it.
 */
package com.branotro.deliver.ui.activity.order;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoxOutFactoryActivity_ extends MealBoxReadActivity implements HasViews, OnViewChangedListener {
    /**
     * Private notifier. It receives this activity's registration in initInjection and is fired by
     * every setContentView overload.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Registers with the notifier onCreate has made current, then reads the extras so they are set
     * before super.onCreate.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras();
    }

    /**
     * Sets type only when the key is present. An absent key or a null Bundle leaves the earlier
     * value.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                // Read with getString, so whoever puts "type" in the Intent must store a String
                // for it to arrive here.
                this.type = bundle.getString("type");
            }

        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewInjector for the registration and the parent's onCreate, then restores the
        // previous notifier.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout fires viewInjector. The view fields are assigned only then, so they
        // are null before this line.
        this.setContentView(R.layout.activity_box_out_factory);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleRightBar = finder.internalFindViewById(R.id.title_bar);
        this.recyclerView = finder.internalFindViewById(R.id.rv_rfid);
        TextView clearText = finder.internalFindViewById(R.id.text_clear);
        this.submitText = finder.internalFindViewById(R.id.text_submit);
        this.listLayout = finder.internalFindViewById(R.id.view_include);
        this.headerLayout = finder.internalFindViewById(R.id.rel_rfid);
        this.boxDetailLayout = finder.internalFindViewById(R.id.rel_box_stickers);
        this.boxTypeBar = finder.internalFindViewById(R.id.ob_meal_box);
        this.stickerBar = finder.internalFindViewById(R.id.op_box_stickers);
        this.boxTypeDivider = finder.internalFindViewById(R.id.view_line);
        this.boxStickerDivider = finder.internalFindViewById(R.id.view_line2);
        // Explicit cast to LinearLayout: if title_sub is another view type, this throws
        // ClassCastException.
        this.mealBoxStickerLayout = (LinearLayout) finder.internalFindViewById(R.id.title_sub);
        this.countText = finder.internalFindViewById(R.id.text_rfid_num);
        this.boxAmountText = finder.internalFindViewById(R.id.text_sticker_num);
        this.boxAmountHint = finder.internalFindViewById(R.id.text_discard);
        // Local only, because it is needed just to attach the click handler. A null lookup skips
        // the listener.
        View clearLayout = finder.internalFindViewById(R.id.lin_clear);
        if (clearLayout != null) {
            clearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxOutFactoryActivity_.this.onClick(v);
                }
            });
        }

        // The null checks use the fields just assigned, so each view missing from the layout gets
        // no listener and causes no error.
        if (this.submitText != null) {
            this.submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxOutFactoryActivity_.this.onClick(v);
                }
            });
        }

        // All five tap targets pass the tapped view to one onClick, so the view's identity is what
        // separates them.
        if (this.boxTypeBar != null) {
            this.boxTypeBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxOutFactoryActivity_.this.onClick(v);
                }
            });
        }

        if (this.stickerBar != null) {
            this.stickerBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxOutFactoryActivity_.this.onClick(v);
                }
            });
        }

        if (this.boxAmountHint != null) {
            this.boxAmountHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoxOutFactoryActivity_.this.onClick(v);
                }
            });
        }

        // Runs after every field and listener is set, so initView sees the bound views.
        this.initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * After the Intent is replaced, type is read again, but only if the new Intent carries the
     * key.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BoxOutFactoryActivity_.class);
        }

        /**
         * A fragment-based builder starts through the fragment. An Activity context uses
         * ActivityCompat with the stored options. Any other Context gets a plain startActivity,
         * where requestCode has no effect.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * The context is the fragment's host activity, and the fragment is kept so startForResult
         * can route through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BoxOutFactoryActivity_.class);
            this.fragment = fragment;
        }
    }
}
