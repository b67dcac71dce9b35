/*
 * Binds TabbedPagerFragment to the message layout. onCreate registers with this fragment's own
 * notifier, onViewCreated fires it, and onViewChanged looks up the tab strip and pager before
 * calling setupViewPager. The builder creates this subclass so that wiring runs.
 */
package com.branotro.deliver.delivery.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabbedPagerFragmentBinding extends TabbedPagerFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public static TabbedPagerFragmentBuilder newBuilder() {
        return new TabbedPagerFragmentBuilder();
    }

    private void injectFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view exists, before creation or after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so this fragment's notifier is installed
        // around the call and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to the message layout when the parent class supplies no view.
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed views; setupViewPager must not be called again until the next
        // onViewChanged rebinds them.
        rootView = null;
        tabLayout = null;
        viewPager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.tabLayout = ((TabLayout) finder.internalFindViewById(R.id.tl_tab_container));
        // Both fields must be set before setupViewPager runs, because it uses them without null
        // checks.
        this.viewPager = ((ViewPager) finder.internalFindViewById(R.id.vp_tab_page));
        setupViewPager();
    }

    public static class TabbedPagerFragmentBuilder
        extends FragmentBuilder<TabbedPagerFragmentBuilder, TabbedPagerFragment>
    {


        @Override
        public TabbedPagerFragment build() {
            // Returns the binding subclass with the builder's arguments attached.
            TabbedPagerFragmentBinding fragment_ = new TabbedPagerFragmentBinding();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
