/*
 * Binds the home screen's views into fields inherited from HomeFragment and routes their clicks to
 * the parent's handleClick. onCreate makes bindHelper the current notifier, so injectState
 * registers this fragment as a view-change listener. onCreateView stores the root view, and
 * onViewCreated then notifies bindHelper, which calls onViewChanged. onViewChanged looks each view
 * up through internalFindViewById, attaches click listeners and finally calls initView.
 * onDestroyView clears every stored view reference, and the next onCreateView/onViewCreated pass
 * fills them again.
 */
package com.branotro.deliver.delivery.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.KpRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment2 extends HomeFragment implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered during onCreate; onViewCreated notifies it once for each view
     * creation.
     */
    private final OnViewChangedNotifier bindHelper = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, every view lookup
     * returns null.
     */
    private View rootView;

    /**
     * Builder for the home fragment: build always creates a HomeFragment2 carrying the accumulated
     * arguments, so callers typed to HomeFragment still get the binding behaviour.
     */
    public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, HomeFragment> {
        @Override
        public HomeFragment build() {
            HomeFragment2 homeFragment_ = new HomeFragment2();
            homeFragment_.setArguments(this.args);
            return homeFragment_;
        }
    }

    /**
     * Returns a new builder on each call, so arguments never leak between fragments.
     */
    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    /**
     * The bundle is ignored. Registration goes to whichever notifier is current, which onCreate
     * has just set to bindHelper.
     */
    private void injectState(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Searches only inside rootView, returning null before onCreateView or after onDestroyView.
     * The cast is unchecked, so an id that resolves to a different view type fails with
     * ClassCastException where the result is assigned.
     */
    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i2) {
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(i2);
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        // Only request code 11129 is forwarded to onTeamSelected, with the intent passed as
        // received; other codes get just the superclass handling.
        if (i2 == 11129) {
            onTeamSelected(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the previous notifier. Registration in injectState must happen
        // while bindHelper is current, and restoring the previous notifier afterwards keeps later
        // registrations elsewhere out of this helper.
        OnViewChangedNotifier c2 = OnViewChangedNotifier.replaceNotifier(this.bindHelper);
        injectState(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(c2);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view supplied by the superclass wins. Only when it returns null is fragment_home
        // inflated, with attachToRoot false because the fragment manager attaches the returned
        // view itself.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference after the superclass teardown so the fragment does not hold a
        // detached view tree. Any code reading these fields after this point sees null until
        // onViewChanged runs again.
        super.onDestroyView();
        this.rootView = null;
        this.orderCountLayout = null;
        this.batteryLayout = null;
        this.batteryText = null;
        this.bannerLayout = null;
        this.bannerImage = null;
        this.teamNameText = null;
        this.clockText = null;
        this.vehicleBindText = null;
        this.lotteryText = null;
        this.emptyBoxText = null;
        this.toolsLayout = null;
        this.routeStatusLayout = null;
        this.routeStatusText = null;
        this.orderRecyclerView = null;
        this.refreshImage = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after the superclass has finished onViewCreated; this call is what triggers
        // onViewChanged and so the binding below.
        this.bindHelper.notifyViewChanged(this);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews viewFinder) {
        // Each lookup returns null if the id is absent from the current layout, which is why every
        // listener below is attached only after a null check.
        this.orderCountLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.rel_today);
        TextView titleText = (TextView) viewFinder.internalFindViewById(R.id.text_title);
        this.batteryLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.lin_battery);
        this.batteryText = (TextView) viewFinder.internalFindViewById(R.id.text_battery);
        this.bannerLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.rel_active);
        this.bannerImage = (ImageView) viewFinder.internalFindViewById(R.id.img_active);
        this.teamNameText = (TextView) viewFinder.internalFindViewById(R.id.text_team_name);
        this.clockText = (TextView) viewFinder.internalFindViewById(R.id.text_clock);
        this.vehicleBindText = (TextView) viewFinder.internalFindViewById(R.id.text_bind_GPS);
        this.lotteryText = (TextView) viewFinder.internalFindViewById(R.id.text_scanning);
        this.emptyBoxText = (TextView) viewFinder.internalFindViewById(R.id.tv_empty_box_query);
        this.toolsLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.lin_function);
        this.routeStatusLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.rel_status);
        this.routeStatusText = (TextView) viewFinder.internalFindViewById(R.id.text_status);
        this.orderRecyclerView = (KpRecyclerView) viewFinder.internalFindViewById(R.id.rv_order_count);
        this.refreshImage = (ImageView) viewFinder.internalFindViewById(R.id.img_refresh);
        // These three views are not kept as fields; they are looked up only to receive click
        // listeners.
        View findViewById = viewFinder.internalFindViewById(R.id.img_scan_open_box);
        View findViewById2 = viewFinder.internalFindViewById(R.id.img_close);
        View findViewById3 = viewFinder.internalFindViewById(R.id.text_help);
        // Every listener forwards to the same handleClick with the clicked view, so handleClick
        // must tell views apart by the view it receives. A new clickable view needs another
        // guarded block like this one.
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        // Reads back the field assigned above rather than looking the view up again.
        TextView textView = this.emptyBoxText;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        ImageView imageView = this.bannerImage;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        TextView textView2 = this.clockText;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        LinearLayout linearLayout = this.batteryLayout;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        TextView textView3 = this.lotteryText;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        TextView textView4 = this.vehicleBindText;
        if (textView4 != null) {
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        TextView textView5 = this.teamNameText;
        if (textView5 != null) {
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        ImageView imageView2 = this.refreshImage;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        // Last listener; the route status row is handled the same way as the rest.
        RelativeLayout relativeLayout2 = this.routeStatusLayout;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        // Called last so that all fields are bound and all listeners attached before the parent's
        // setup code runs. Because onViewChanged runs on each view creation, initView also runs
        // again whenever the view is recreated.
        initView();
    }
}
