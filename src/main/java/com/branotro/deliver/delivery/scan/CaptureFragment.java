/*
 * Binds the capture screen's views onto fields inherited from ScanDeliverFragment and connects the
 * flashlight button and order-number input to that parent's handlers. onCreate installs this
 * instance's notifier around inject so that the registration goes into it. onCreateView keeps the
 * parent's view or inflates the capture layout, and onViewCreated then fires onViewChanged, which
 * looks up each view and finishes with initViews. onDestroyView clears the root and every bound
 * field. Instances come from CaptureFragmentBuilder, which attaches the builder's argument bundle.
 */
package com.branotro.deliver.delivery.scan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaptureFragment extends ScanDeliverFragment implements
        HasViews, OnViewChangedListener {

    /**
     * Root returned by onCreateView; null before it and after onDestroyView, and while it is null
     * internalFindViewById returns null for any id.
     */
    private View rootView;

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public static CaptureFragmentBuilder newBuilder() {
        return new CaptureFragmentBuilder();
    }

    /**
     * Registers this fragment with whichever notifier is current, so it must run while onCreate
     * has helper installed.
     */
    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps helper in as the current notifier and restores the previous one afterwards, so the
        // registration in inject lands in helper and not in another fragment's notifier.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; the capture layout is inflated only when the parent returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_capture, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping these references after the view is destroyed stops the fragment from holding
        // the old view tree until the next onCreateView.
        super.onDestroyView();
        rootView = null;
        previewView = null;
        containerLayout = null;
        scanFrameLayout = null;
        scanLine = null;
        inputEdit = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment with itself as finder, so lookups run against
        // rootView, which is set by then.
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the layout yields a null field; only the flashlight and text
        // listeners below check for null.
        previewView = (SurfaceView) finder.internalFindViewById(R.id.capture_preview);
        containerLayout = (RelativeLayout) finder.internalFindViewById(R.id.capture_container);
        scanFrameLayout = (RelativeLayout) finder.internalFindViewById(R.id.capture_crop_view);
        scanLine = (ImageView) finder.internalFindViewById(R.id.capture_scan_line);
        inputEdit = (EditText) finder.internalFindViewById(R.id.edit_order);
        View flashlight = finder.internalFindViewById(R.id.capture_flashlight);
        if (flashlight != null) {
            flashlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFlashlight(view);
                }
            });
        }
        // Same id as inputEdit, looked up again as a TextView; every text change forwards the
        // current text to onInputChanged.
        TextView editOrder = (TextView) finder.internalFindViewById(R.id.edit_order);
        if (editOrder != null) {
            editOrder.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    onInputChanged(charSequence);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
        // Runs last so initViews sees every field and listener already bound.
        initViews();
    }

    public static class CaptureFragmentBuilder
            extends FragmentBuilder<CaptureFragmentBuilder, ScanDeliverFragment> {

        /**
         * Returns a new CaptureFragment typed as its parent, with the builder's bundle as its
         * arguments.
         */
        public ScanDeliverFragment build() {
            CaptureFragment captureFragment = new CaptureFragment();
            captureFragment.setArguments(args);
            return captureFragment;
        }
    }
}
