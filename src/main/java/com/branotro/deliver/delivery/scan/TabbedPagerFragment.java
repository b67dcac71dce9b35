/*
 * Shows two message pages, online and system, in a pager with tabs whose titles come from the
 * message_array string resource; setupViewPager must run after tabLayout and viewPager are bound.
 */
package com.branotro.deliver.delivery.scan;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.fragment.message.OnlineMessageFragmentBinder;
import com.branotro.deliver.ui.fragment.message.SystemMessageFragmentBinder;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;

import java.util.ArrayList;

public class TabbedPagerFragment extends VisibleHintFragment {
    TabLayout tabLayout;
    ViewPager viewPager;

    void setupViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(OnlineMessageFragmentBinder.newInstance().build());
        fragmentList.add(SystemMessageFragmentBinder.newInstance().build());
        String[] menuList = getResources().getStringArray(R.array.message_array);
        // The child fragment manager hosts the two pages inside this fragment. The titles array is
        // passed with the page list and is expected in the same order.
        InnerPagerAdapter pagerAdapter = new InnerPagerAdapter(getChildFragmentManager(), fragmentList, menuList);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so TabLayout can build its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, false);//设置当前显示展示第一页
    }
}
