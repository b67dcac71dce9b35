/*
 * Adds extra loading, view binding and an intent builder to FixAssetSearchActivity, using the
 * AndroidAnnotations runtime. The "bizZoneId" extra is read as an Integer into fixAssetId before
 * the parent's onCreate runs. activity_search_fixed_assets is then inflated, and onViewChanged
 * finds the search field, the confirm text and the category and name texts. It sends clicks on the
 * search icon and the confirm text to the inherited onClick, then calls bindConfirmButton; the
 * builder's setBizZoneId writes the same key.
 */
package com.branotro.deliver.ui.activity.bill;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFixedAssetsActivity_
    extends FixAssetSearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The value is read into fixAssetId and must be stored as an Integer, because loadExtras_
     * casts the Serializable to Integer.
     */
    public final static String BIZ_ZONE_ID_EXTRA = "bizZoneId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views found during setContentView are reported to this activity's own notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so fixAssetId is set when the parent's onCreate
        // executes; views are bound afterwards.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_search_fixed_assets);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras_();
    }

    private void loadExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            // An absent key leaves fixAssetId unchanged; a key present with a null value sets it
            // to null, and a value that is not an Integer throws ClassCastException.
            if (extras.containsKey(BIZ_ZONE_ID_EXTRA)) {
                fixAssetId = ((Integer) extras.getSerializable(BIZ_ZONE_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A later intent refreshes fixAssetId but does not run onViewChanged or bindConfirmButton
        // again.
        super.setIntent(newIntent);
        loadExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies, so inflating again finds the views again and calls
        // bindConfirmButton again.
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
    public void onViewChanged(HasViews hasViews) {
        searchInput = ((EditText) hasViews.internalFindViewById(R.id.edit_search));
        // The confirm button is the view with id text_save_draft; it is kept in a field and also
        // gets a click listener below.
        confirmButton = ((TextView) hasViews.internalFindViewById(R.id.text_save_draft));
        categoryText = ((TextView) hasViews.internalFindViewById(R.id.text_asset_type));
        assetNameText = ((TextView) hasViews.internalFindViewById(R.id.text_asset_name));
        View view_img_search = hasViews.internalFindViewById(R.id.img_search);
        // The search icon is not kept in a field; its clicks reach onClick only if the id exists
        // in the layout.
        if (view_img_search!= null) {
            view_img_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchFixedAssetsActivity_.this.onClick(view);
                }

            });
        }
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchFixedAssetsActivity_.this.onClick(view);
                }

            });
        }
        // bindConfirmButton runs after all four fields are assigned, whether or not each lookup
        // found a view.
        bindConfirmButton();
    }

    public static SearchFixedAssetsActivity_.IntentBuilder_ intent(Context context) {
        return new SearchFixedAssetsActivity_.IntentBuilder_(context);
    }

    public static SearchFixedAssetsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchFixedAssetsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchFixedAssetsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SearchFixedAssetsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchFixedAssetsActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results return to the fragment if one was given, otherwise to an Activity context
            // through ActivityCompat with lastOptions; other contexts get no result.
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

        /**
         * Writes the key that loadExtras_ reads; passing null stores a null that later becomes
         * fixAssetId.
         */
        public SearchFixedAssetsActivity_.IntentBuilder_ setBizZoneId(Integer bizZoneId) {
            return super.extra(BIZ_ZONE_ID_EXTRA, bizZoneId);
        }

    }

}
