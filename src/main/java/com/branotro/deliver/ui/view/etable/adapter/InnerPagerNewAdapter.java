/*
 * Works like the fixed adapter but is built on FragmentStatePagerAdapter, which removes fragments
 * that leave the retained range and keeps only their saved state. Titles are required here: the
 * array must be non-null and have an entry for every fragment position.
 */
package com.branotro.deliver.ui.view.etable.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 页面随数据重建的 fragment 分页适配器(不保留已移出的 fragment)
 */
public class InnerPagerNewAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> mFragments;
    private final String[] mTitles;

    public InnerPagerNewAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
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
        return mTitles[position];
    }
}
