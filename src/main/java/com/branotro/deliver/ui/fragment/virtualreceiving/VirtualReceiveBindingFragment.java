/*
 * Concrete subclass of VirtualReceiveFragment that binds its arguments, views and click handlers.
 * The builder puts teamId into the argument Bundle, and onCreate reads it back while this
 * instance's notifier is current. After the view is created, onViewChanged looks up the title,
 * address, receive-all, box-count, pager and tab views. It then routes clicks on four views to
 * handleClick and calls initViews last. onDestroyView clears every bound view reference.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualReceiveBindingFragment extends VirtualReceiveFragment implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; notifyViewChanged in onViewCreated reaches onViewChanged through it.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    private View rootView;

    public static VirtualReceiveFragmentBuilder builder() {
        return new VirtualReceiveFragmentBuilder();
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("type")) {
                args.getString("type");
            }
            if (args.containsKey("teamId")) {
                // teamId is stored as a serialized Integer; when the key is absent the field keeps
                // its prior value.
                teamId = (java.lang.Integer) args.getSerializable("teamId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then give null
        // views.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs viewBinder only around injection and super.onCreate, so the registration in
        // initInjection lands on it, then restores the earlier notifier.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the parent returns no view; attachToRoot is false because the
            // fragment manager attaches it.
            rootView = inflater.inflate(R.layout.fragment_virtual_receive, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Each field bound in onViewChanged is cleared here, so code running after the view is
        // gone finds null instead of views from the destroyed layout.
        titleView = null;
        addressValue = null;
        addressView = null;
        allReceiveButton = null;
        boxCountView = null;
        viewPager = null;
        tabLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView =  finder.internalFindViewById(R.id.select_title);
        addressValue =  finder.internalFindViewById(R.id.select_value);
        addressView =  finder.internalFindViewById(R.id.select_address);
        allReceiveButton =  finder.internalFindViewById(R.id.text_all_receive);
        boxCountView =  finder.internalFindViewById(R.id.text_box_count);
        viewPager =  finder.internalFindViewById(R.id.vp_tab_page);
        tabLayout =  finder.internalFindViewById(R.id.tl_tab_container);
        // These two views are needed only for wiring listeners, so they stay local rather than
        // being stored in fields.
        View _text_cat_box = finder.internalFindViewById(R.id.text_cat_box);
        View _img_btn_claim_scanning = finder.internalFindViewById(R.id.img_btn_claim_scanning);
        {
            // All four listeners call the same handleClick, which tells the views apart by id;
            // each listener is attached only when its view was found.
            View view = allReceiveButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        handleClick(_view);
                    }

                });
            }
        }
        {
            if (_text_cat_box != null) {
                _text_cat_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick(view);
                    }

                });
            }
        }
        {
            if (_img_btn_claim_scanning != null) {
                _img_btn_claim_scanning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick(view);
                    }

                });
            }
        }
        {
            View view = addressView;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        handleClick(_view);
                    }

                });
            }
        }
        // Called after every view is bound because initViews writes to titleView and creates the
        // model that later loads use.
        initViews();
    }

    public static class VirtualReceiveFragmentBuilder extends FragmentBuilder<VirtualReceiveFragmentBuilder, VirtualReceiveFragment> {

        @Override
        public VirtualReceiveFragment build() {
            VirtualReceiveBindingFragment fragment_ = new VirtualReceiveBindingFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public VirtualReceiveFragmentBuilder teamId(Integer teamId) {
            args.putSerializable("teamId", teamId);
            return this;
        }
    }
}
