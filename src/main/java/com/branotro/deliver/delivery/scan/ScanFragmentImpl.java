/*
 * Concrete ScanFragment that inflates the scanner layout, binds its views and wires listeners
 * through the AndroidAnnotations notifier. onCreate swaps in this fragment's notifier around init_
 * so the fragment registers itself as a view-change listener. onViewCreated then fires
 * onViewChanged, which finds the input and spacer, hooks the clear icon and the text watcher, and
 * finally calls initView. onDestroyView drops the view references, and the builder creates
 * instances with arguments.
 */
package com.branotro.deliver.delivery.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanFragmentImpl extends ScanFragment
        implements HasViews, OnViewChangedListener {
    private View rootView_;
    /**
     * Per-instance notifier; onCreate makes it the current static one so the registration in init_
     * attaches here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public static ScanFragmentBuilder builder() {
        return new ScanFragmentBuilder();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; onViewChanged null-checks the
        // views it wires listeners on.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier after super.onCreate stops later registrations elsewhere
        // from landing on this fragment's notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Used when the base class supplies no view; the layout is inflated without attaching,
            // leaving attachment to the fragment manager.
            rootView_ = inflater.inflate(R.layout.fragment_scanner, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        // Clearing these lets go of the destroyed view tree; onViewChanged binds them again for
        // the next view.
        orderInput = null;
        spacer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderInput = (EditText) hasViews.internalFindViewById(R.id.edit_order);
        spacer = (Space) hasViews.internalFindViewById(R.id.view_space);
        View view_img_clear = hasViews.internalFindViewById(R.id.img_clear);
        if (view_img_clear != null) {
            view_img_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearInput();
                }
            });
        }
        // edit_order is fetched again as a TextView so the watcher can forward every text change
        // to onInputChanged, which watches for the end-of-scan suffix.
        TextView textView_edit_order = (TextView) hasViews.internalFindViewById(R.id.edit_order);
        if (textView_edit_order != null) {
            textView_edit_order.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onInputChanged(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // initView runs last because it uses orderInput and spacer, which must already be bound.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is handled, passing the result intent to handleScanIntent.
        switch (requestCode) {
            case 1002:
                handleScanIntent(data);
                break;
            default:
                break;
        }
    }

    public static class ScanFragmentBuilder extends
            FragmentBuilder<ScanFragmentBuilder, ScanFragment> {

        @Override
        public ScanFragment build() {
            // build returns this subclass so the bindings above apply, with the arguments
            // collected by the builder.
            ScanFragmentImpl fragment_ = new ScanFragmentImpl();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
