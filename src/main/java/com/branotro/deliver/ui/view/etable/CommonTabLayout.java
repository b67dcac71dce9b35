/*
 * Horizontal bar of equal-width tabs, each a TextView with an icon above its title. setTabData
 * copies the entities and rebuilds one child per entity. updateTabs then colors each child and
 * picks its selected or unselected icon by comparing its index with mCurrentTab. Tapping a tab
 * either reports a reselect or moves the selection and reports the new index.
 */
package com.branotro.deliver.ui.view.etable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.etable.listener.CustomTabEntity;
import com.branotro.deliver.ui.view.etable.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 底部导航标签栏: 每个标签为上图下文字, 点击切换选中项
 */
public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Not reset by setTabData, so the previous index carries over to new data.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        // Copies the list, so later changes to the caller's list do not affect the tabs.
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                // Tapping the tab that is already selected only reports a reselect.
                if (position == mCurrentTab) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    // The selection is updated before the listener runs, so getCurrentTab already
                    // returns the new index inside onTabSelect.
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getTabCount() {
        return mTabEntities.size();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * There is no range check and no callback: an index outside the tabs leaves every tab
     * unselected.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    private void updateTabs() {
        int selectColor = ContextCompat.getColor(getContext(), R.color.app_main_color);
        int normalColor = ContextCompat.getColor(getContext(), R.color.text_color_secondly);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            // Child i matches entity i because setTabData adds exactly one child per entity.
            CustomTabEntity entity = mTabEntities.get(i);
            tab.setTextColor(selected ? selectColor : normalColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}
