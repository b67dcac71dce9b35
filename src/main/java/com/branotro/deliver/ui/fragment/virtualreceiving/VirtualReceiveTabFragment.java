/*
 * Hosts two child fragments for one team and switches between them with two radio tabs. initTabs
 * builds both children with teamId, makes the first one current and puts it in the container.
 * switchFragment then hides the visible child and either adds or shows the target, so each child
 * keeps its state across switches. The order of calls matters: initTabs must run before any
 * switch, because it sets childFragmentManager.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;

/**
 * 虚拟网点
 */
public class VirtualReceiveTabFragment extends VisibleHintFragment
{

	Integer teamId;

	/**
	 * Created by initTabs; every refreshTabs builds a fresh pair and replaces the container's
	 * content with the new first child.
	 */
	private VirtualInitialReceivingFragment firstFragment;
	private VirtualTransferReceivingFragment secondFragment;

	private Fragment currentFragment;

	private FragmentManager childFragmentManager;

	private void initTabs()
	{
		VirtualSubReceivingFragment.FragmentArgsBuilder firstFragmentBuilder = VirtualSubReceivingFragment.builder();
		firstFragmentBuilder.teamId(teamId);
		this.firstFragment = firstFragmentBuilder.build();

		VirtualSubReceivingFragment2.VirtualSubReceivingFragmentBuilder secondFragmentBuilder = VirtualSubReceivingFragment2.builder();
		secondFragmentBuilder.teamId(teamId);
		this.secondFragment = secondFragmentBuilder.build();

		this.currentFragment = firstFragment;
		childFragmentManager = getChildFragmentManager();
		FragmentTransaction ft = childFragmentManager.beginTransaction();
		ft.replace(R.id.fl_container, firstFragment);
		ft.commit();
	}

	/**
	 * 切换Tab
	 */
	private void switchFragment(Fragment fromFragment, Fragment toFragment)
	{
		// Re-selecting the current tab does nothing; currentFragment is updated before the
		// transaction is committed.
		if (currentFragment == toFragment)
			return;

		currentFragment = toFragment;

		FragmentTransaction ft = childFragmentManager.beginTransaction();
		//先判断是否被add过
		if (!toFragment.isAdded())
		{
			//隐藏当前的fragment，add下一个到Activity中
			ft.hide(fromFragment).add(R.id.fl_container, toFragment).commit();
		}
		else
		{
			//隐藏当前的fragment，显示下一个
			ft.hide(fromFragment).show(toFragment).commit();
		}
	}

	void refreshTabs()
	{
		initTabs();
	}

	/**
	 * Only the checked event switches. Tapping rb_second fires an unchecked event for rb_first,
	 * which is ignored, and a checked event for rb_second, which switches from the first child to
	 * the second.
	 */
	void onTabChecked(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId()) {
			case R.id.rb_first:
				if (isChecked) {
					switchFragment(secondFragment, firstFragment);
				}
				break;
			case R.id.rb_second:
				if (isChecked) {
					switchFragment(firstFragment, secondFragment);
				}
				break;
		}
	}

	@Override
	public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeResumeWhenFirstVisible)
	{
	}
}
