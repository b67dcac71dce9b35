/*
 * Wires ManageFragment to its layout through AndroidAnnotations view injection. It inflates the
 * management layout, then, once the view exists, looks up the grid and banner views, attaches the
 * two click handlers and calls initView. onCreate registers this fragment with its own notifier,
 * onViewCreated fires that notifier, and onViewChanged does the binding, so views are bound only
 * after inflation. Instances come from the builder, which creates this subclass rather than the
 * base fragment.
 */
package com.branotro.deliver.delivery.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManageFragmentBinding extends ManageFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public static ManageFragmentBuilder newBuilder() {
        return new ManageFragmentBuilder();
    }

    private void injectFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after onDestroyView clears rootView, so late
        // lookups get null rather than destroyed views.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in injectFragment attaches to whichever notifier is current.
        // This fragment's notifier is therefore swapped in first and the previous one restored
        // after super.onCreate; without the swap onViewChanged would not be called for this
        // fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the management layout when the parent class supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_manage, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Drops the references to the destroyed views so the fragment no longer holds them between
        // view lifecycles.
        recyclerView = null;
        activeBanner = null;
        activeImage = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup returns null if the layout lacks that id, and the click wiring below skips such
        // views.
        this.recyclerView = ((KpRecyclerView) finder.internalFindViewById(R.id.rv_manage));
        this.activeBanner = ((RelativeLayout) finder.internalFindViewById(R.id.rel_active));
        this.activeImage = ((ImageView) finder.internalFindViewById(R.id.img_active));
        {
            View view = finder.internalFindViewById(R.id.img_operating_data);
            if (view!= null) {
                {
                    final View.OnClickListener body = new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ManageFragmentBinding.this.handleClick(view);
                        }

                    }
                    ;
                    view.setOnClickListener(body);
                }
            }
        }
        {
            // The banner image is bound both to the field above and to handleClick, whose
            // img_active case opens the notice link.
            ImageView view = this.activeImage;
            if (view!= null) {
                {
                    final View.OnClickListener body = new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ManageFragmentBinding.this.handleClick(view);
                        }

                    }
                    ;
                    view.setOnClickListener(body);
                }
            }
        }
        // initView runs last because it uses recyclerView, which is only assigned at the top of
        // this method.
        initView();
    }

    public static class ManageFragmentBuilder
        extends FragmentBuilder<ManageFragmentBuilder, ManageFragment>
    {


        @Override
        public ManageFragment build() {
            // Creates the binding subclass so the view wiring above takes effect, then attaches
            // the builder's arguments.
            ManageFragmentBinding fragment_ = new ManageFragmentBinding();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
