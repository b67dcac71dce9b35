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

import d.a.a.b.a_2;
import d.a.a.b.b_2;
import d.a.a.b.c_2;

public final class CaptureFragment extends ScanDeliverFragment implements
        a_2, b_2 {

    private View rootView;

    private final c_2 helper = new c_2();

    public static CaptureFragmentBuilder newBuilder() {
        return new CaptureFragmentBuilder();
    }

    private void inject(Bundle savedInstanceState) {
        c_2.b(this);
    }

    @Override
    public <T extends View> T g(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousHelper = c_2.c(helper);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_capture, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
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
        helper.a(this);
    }

    @Override
    public void q(a_2 finder) {
        previewView = (SurfaceView) finder.g(R.id.capture_preview);
        containerLayout = (RelativeLayout) finder.g(R.id.capture_container);
        scanFrameLayout = (RelativeLayout) finder.g(R.id.capture_crop_view);
        scanLine = (ImageView) finder.g(R.id.capture_scan_line);
        inputEdit = (EditText) finder.g(R.id.edit_order);
        View flashlight = finder.g(R.id.capture_flashlight);
        if (flashlight != null) {
            flashlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFlashlight(view);
                }
            });
        }
        TextView editOrder = (TextView) finder.g(R.id.edit_order);
        if (editOrder != null) {
            editOrder.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    onInputSubmit(charSequence);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
        initViews();
    }

    public static class CaptureFragmentBuilder
            extends FragmentBuilder<CaptureFragmentBuilder, ScanDeliverFragment> {

        public ScanDeliverFragment a() {
            CaptureFragment captureFragment = new CaptureFragment();
            captureFragment.setArguments(a);
            return captureFragment;
        }
    }
}
