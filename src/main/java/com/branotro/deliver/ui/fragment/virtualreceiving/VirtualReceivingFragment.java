/*
 * Concrete tab host built on VirtualReceiveTabFragment, using AndroidAnnotations' notifier to bind
 * teamId and views. onCreate injects teamId from the arguments. onCreateView inflates the layout
 * unless the superclass supplies a view. onViewCreated fires onViewChanged, which hooks both radio
 * buttons to onTabChecked and then calls refreshTabs to build and show the first child. The nested
 * builder creates the fragment with its teamId argument.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 虚拟网点-待收件
 */
public final class VirtualReceivingFragment extends VirtualReceiveTabFragment implements HasViews, OnViewChangedListener
{

	/**
	 * Root of the inflated layout, used by internalFindViewById; it is null outside the
	 * created-view period, and lookups then return null.
	 */
	private View contentView;
	private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public static VirtualReceivingFragmentBuilder builder()
	{
		return new VirtualReceivingFragmentBuilder();
	}

	private void initInjection(Bundle bundle)
	{
		// Registers this fragment on the notifier that onCreate has temporarily installed.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments();
	}

	private void injectFragmentArguments()
	{
		Bundle arguments = getArguments();
		// A missing key leaves teamId null, and both children are then built with a null teamId.
		if (arguments != null && arguments.containsKey("teamId"))
		{
			teamId = (Integer) arguments.getSerializable("teamId");
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		View contentView = this.contentView;
		return contentView == null ? null : contentView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		// The notifier is swapped in only while injection and super.onCreate run, then restored,
		// so registration goes to this instance's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		initInjection(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
	{
		if ((contentView = super.onCreateView(inflater, group, bundle)) == null)
		{
			contentView = inflater.inflate(R.layout.fragment_virtual_receiving, group, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		contentView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		// Firing after super.onViewCreated means the buttons and container already exist when
		// onViewChanged looks them up.
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		CompoundButton rb_reservation = (CompoundButton) hasViews.internalFindViewById(R.id.rb_first);
		CompoundButton rb_instant = (CompoundButton) hasViews.internalFindViewById(R.id.rb_second);

		// A button missing from the layout simply gets no listener; the tabs are still built.
		if (rb_reservation != null) {
            rb_reservation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onTabChecked(buttonView, isChecked);
                }
            });
        }

		if (rb_instant != null) {
            rb_instant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onTabChecked(buttonView, isChecked);
                }
            });
        }

		// Runs on every view creation after the listeners are set, so a recreated view gets a new
		// pair of children in the container.
		refreshTabs();
	}

	public static class VirtualReceivingFragmentBuilder extends FragmentBuilder<VirtualReceivingFragmentBuilder, VirtualReceiveTabFragment>
	{
		/**
		 * Returns the base type with the collected arguments; teamId is the only argument this
		 * builder sets.
		 */
		public VirtualReceiveTabFragment build()
		{
			VirtualReceivingFragment fragment = new VirtualReceivingFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public VirtualReceivingFragmentBuilder teamId(Integer teamId)
		{
			args.putSerializable("teamId", teamId);
			return this;
		}
	}
}
