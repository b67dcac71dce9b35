/*
 * Concrete list fragment that feeds arguments and views into VirtualReceiveListFragment through
 * AndroidAnnotations' view-change notifier. onCreate copies the Bundle into teamId,
 * frameSolutionLineId and addressCode. onCreateView inflates the layout unless the superclass
 * already returned a view. onViewCreated then fires onViewChanged, which finds the refresh view
 * before setting up the list and the box model. Instances are meant to be created through the
 * nested builder so that the arguments are in place.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 虚拟网点-待收件
 */
public final class VirtualReceiveLineFragment extends VirtualReceiveListFragment implements HasViews, OnViewChangedListener
{

	/**
	 * Root of the inflated layout, used by internalFindViewById; it is null before onCreateView
	 * and after onDestroyView, and any lookup then returns null.
	 */
	private View contentView;
	private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	public static VirtualReceiveLineFragmentBuilder builder()
	{
		return new VirtualReceiveLineFragmentBuilder();
	}

	private void initInjection(Bundle bundle)
	{
		// Registers on whichever notifier is currently installed, which onCreate has just swapped
		// to this fragment's own notifier.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments();
	}

	private void injectFragmentArguments()
	{
		Bundle arguments = getArguments();
		if (arguments != null)
		{
			if (arguments.containsKey("type"))
			{
				arguments.getString("type");
			}
			if (arguments.containsKey("teamId"))
			{
				// The builder stores the ids as Serializable Integers, so a missing key leaves the
				// field null on a fresh instance.
				teamId = (Integer) arguments.getSerializable("teamId");
			}
			if (arguments.containsKey("frameSolutionLineId"))
			{
				frameSolutionLineId = (Integer) arguments.getSerializable("frameSolutionLineId");
			}
			if (arguments.containsKey("addressCode"))
			{
				addressCode = arguments.getString("addressCode");
			}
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
		// The static notifier is swapped in only around injection and super.onCreate and then
		// restored, so this fragment registers on its own notifier rather than on one belonging to
		// another fragment.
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
			contentView = inflater.inflate(R.layout.fragment_virtual_receive_line, group, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		contentView = null;
		// refreshView is cleared along with the root so the fragment keeps no reference into the
		// destroyed view tree.
		refreshView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		// Notifying after super.onViewCreated runs onViewChanged once the view tree exists and
		// contentView can resolve ids.
		onViewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		// refreshView has to be assigned before initView and initBoxModel, because the parent's
		// createAdapter dereferences it.
		refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
		TextView allReceiveText = (TextView) hasViews.internalFindViewById(R.id.text_all_receive);
		TextView boxCountText = (TextView) hasViews.internalFindViewById(R.id.text_box_count);
		initView();
		initBoxModel();
	}

	public static class VirtualReceiveLineFragmentBuilder extends FragmentBuilder<VirtualReceiveLineFragmentBuilder, VirtualReceiveListFragment>
	{
		/**
		 * Returns the base type with the collected arguments. Only frameSolutionLineId and teamId
		 * have setters; addressCode is taken from the session in loadData.
		 */
		public VirtualReceiveListFragment build()
		{
			VirtualReceiveLineFragment fragment = new VirtualReceiveLineFragment();
			fragment.setArguments(args);
			return fragment;
		}

		public VirtualReceiveLineFragmentBuilder frameSolutionLineId(Integer frameSolutionLineId)
		{
			args.putSerializable("frameSolutionLineId", frameSolutionLineId);
			return this;
		}

		public VirtualReceiveLineFragmentBuilder teamId(Integer teamId)
		{
			args.putSerializable("teamId", teamId);
			return this;
		}
	}
}
