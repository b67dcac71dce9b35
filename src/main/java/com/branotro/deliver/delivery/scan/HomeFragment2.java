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

import annotations.api.view.binding.AndroidAnnotationsHelper;
import annotations.api.view.binding.OnViewChangedListener;
import annotations.api.view.binding.ViewFinder;

public final class HomeFragment2 extends HomeFragment implements ViewFinder, OnViewChangedListener {
    private final AndroidAnnotationsHelper bindHelper = new AndroidAnnotationsHelper();
    private View rootView;

    public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, HomeFragment> {
        @Override
        public HomeFragment build() {
            HomeFragment2 homeFragment_ = new HomeFragment2();
            homeFragment_.setArguments(this.args);
            return homeFragment_;
        }
    }

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    private void injectState(Bundle bundle) {
        AndroidAnnotationsHelper.registerListener(this);
    }

    @Override // annotations.api.view.binding.ViewFinder
    public <T extends View> T findViewById(int i2) {
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(i2);
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        if (i2 == 11129) {
            onTeamSelected(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        AndroidAnnotationsHelper c2 = AndroidAnnotationsHelper.replaceCurrent(this.bindHelper);
        injectState(bundle);
        super.onCreate(bundle);
        AndroidAnnotationsHelper.replaceCurrent(c2);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.todayLayout = null;
        this.batteryLayout = null;
        this.batteryText = null;
        this.activeLayout = null;
        this.activeImage = null;
        this.teamNameText = null;
        this.clockText = null;
        this.bindGpsText = null;
        this.scanningText = null;
        this.emptyBoxQueryText = null;
        this.functionLayout = null;
        this.statusLayout = null;
        this.statusText = null;
        this.orderCountList = null;
        this.refreshImage = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.bindHelper.notifyViewChanged(this);
    }

    @Override // annotations.api.view.binding.OnViewChangedListener
    public void onViewChanged(ViewFinder viewFinder) {
        this.todayLayout = (RelativeLayout) viewFinder.findViewById(R.id.rel_today);
        TextView titleText = (TextView) viewFinder.findViewById(R.id.text_title);
        this.batteryLayout = (LinearLayout) viewFinder.findViewById(R.id.lin_battery);
        this.batteryText = (TextView) viewFinder.findViewById(R.id.text_battery);
        this.activeLayout = (RelativeLayout) viewFinder.findViewById(R.id.rel_active);
        this.activeImage = (ImageView) viewFinder.findViewById(R.id.img_active);
        this.teamNameText = (TextView) viewFinder.findViewById(R.id.text_team_name);
        this.clockText = (TextView) viewFinder.findViewById(R.id.text_clock);
        this.bindGpsText = (TextView) viewFinder.findViewById(R.id.text_bind_GPS);
        this.scanningText = (TextView) viewFinder.findViewById(R.id.text_scanning);
        this.emptyBoxQueryText = (TextView) viewFinder.findViewById(R.id.tv_empty_box_query);
        this.functionLayout = (LinearLayout) viewFinder.findViewById(R.id.lin_function);
        this.statusLayout = (RelativeLayout) viewFinder.findViewById(R.id.rel_status);
        this.statusText = (TextView) viewFinder.findViewById(R.id.text_status);
        this.orderCountList = (KpRecyclerView) viewFinder.findViewById(R.id.rv_order_count);
        this.refreshImage = (ImageView) viewFinder.findViewById(R.id.img_refresh);
        View findViewById = viewFinder.findViewById(R.id.img_scan_open_box);
        View findViewById2 = viewFinder.findViewById(R.id.img_close);
        View findViewById3 = viewFinder.findViewById(R.id.text_help);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        TextView textView = this.emptyBoxQueryText;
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
        ImageView imageView = this.activeImage;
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
        TextView textView3 = this.scanningText;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        TextView textView4 = this.bindGpsText;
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
        RelativeLayout relativeLayout2 = this.statusLayout;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    HomeFragment2.this.handleClick(view2);
                }
            });
        }
        initView();
    }
}
