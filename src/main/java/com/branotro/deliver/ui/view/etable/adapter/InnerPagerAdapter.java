/*
 * Pager adapter over a fragment list owned by the caller. getItem returns the list's instance at
 * each position, and the page count follows the list's size. Titles are optional, and a null array
 * gives every page a null title. FragmentPagerAdapter keeps created fragments in the fragment
 * manager instead of destroying them.
 */
package com.branotro.deliver.ui.view.etable.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 固定页面的 fragment 分页适配器, 标题可为空
 */
public class InnerPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;
    private final String[] mTitles;

    public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles[position];
    }
}
