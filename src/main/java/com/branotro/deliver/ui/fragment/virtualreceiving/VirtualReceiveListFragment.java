/*
 * Paged list of receiving frames for one team, loaded through VirtualBoxModel and acted on from
 * the buttons in each row. loadData and loadMore fetch pages filtered by team, address code and
 * line id. Each successful load restarts a one-second countdown that ages "unConfirmDeliver" items
 * and switches them to "delivering" when they reach zero. The row action button takes one of three
 * paths by status: unsealed frames fetch the delivery count and then offer to seal, sealed frames
 * pick a method, and any other status asks to allow or refuse delivery. Each successful server
 * action ends in refresh.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualOrderActivity_;
import com.branotro.deliver.ui.adapter.virtual.VirtualReceiveAdapter;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟网点-待收件
 */
public class VirtualReceiveListFragment extends PagedListFragment<ReceivingBean>
{

	/**
	 * These three fields are filled from fragment arguments by the subclass; addressCode is
	 * overwritten from the session on each loadData whenever a sorting point is set.
	 */
	Integer teamId;
	Integer frameSolutionLineId;
	String addressCode;

	private VirtualBoxModel virtualBoxModel;
	private Handler handler = new Handler();
	/**
	 * The single repeating tick; startCountdown replaces it and onDestroy removes it.
	 */
	private Runnable countdownRunnable;

	void initBoxModel()
	{
		virtualBoxModel = new VirtualBoxModel(this);
	}

	private void startCountdown()
	{
		// Removing the previous tick first keeps only one loop running. Without it, each page load
		// would add another loop, and items would count down several seconds per real second.
		if (countdownRunnable != null)
		{
			handler.removeCallbacks(countdownRunnable);
		}

		countdownRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Trace for an item with countdownTime 2: one tick leaves 1, the next leaves 0,
				// and the third sets the status to "delivering". From then on the item no longer
				// matches and is left alone.
				for (int i = 0; i < adapter
						.getData().size(); i++)
				{
					ReceivingBean item = adapter.getData()
							.get(i);
					if (TextUtils.equals(item.getStatus(), "unConfirmDeliver"))
					{
						int countdownTime = item.getCountdownTime();
						if (countdownTime > 0)
						{
							countdownTime -= 1;
							item.setCountdownTime(countdownTime);
						}
						else
						{
							item.setStatusDesc("配送中");
							item.setStatus("delivering");
						}
						// Rebinds the row each tick for every matching item; createAdapter turns
						// off change animations so these rebinds do not cross-fade.
						adapter.setData(i, item);
					}
				}
				// Re-posts itself, so the tick repeats every second until a later startCountdown
				// or onDestroy removes it.
				handler.postDelayed(countdownRunnable, 1000);
			}
		};

		handler.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * Sends one confirm request for the given frame line ids with the chosen status. The loading
	 * dialog is dismissed on both success and error, and only success reloads the list.
	 */
	private void confirmDelivery(List<Integer> orderframeLineIds, String status) {
		LoadDialogControl.getInstance().showLoadDialog(context,"请求中...");
		virtualBoxModel.confirmOrderFrame(teamId, null, "sorting",
                null, null, orderframeLineIds, status, new OnHttpCallback<Object>() {
                    @Override
                    public void onSuccess(BaseDataResponse<Object> baseDataResponse) {
						LoadDialogControl.getInstance().dismissDialog();
						refresh();
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Object> baseDataResponse)
                    {
						LoadDialogControl.getInstance().dismissDialog();
						return false;
                    }
                });
	}

	/**
	 * The reply goes to DeliveryCountCallback, which shows the seal prompt with the count.
	 */
	private void checkDeliveryOrderCount(ReceivingBean item) {
		virtualBoxModel.getDeliveryOrderCount(teamId, item.getId(), new DeliveryCountCallback(this,item));
	}

	/**
	 * The refresh flag picks replacePage for a first page or appendPage for later pages. The
	 * countdown is restarted before the page is applied, and an error only ends the refresh
	 * indicator.
	 */
	private void loadList(int page, int pageSize, final boolean refresh) {
		virtualBoxModel.getOrderVirtualList(teamId, addressCode, "sorting",
                "", "", frameSolutionLineId, page, pageSize, new OnHttpCallback<List<ReceivingBean>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<ReceivingBean>> response) {
                        startCountdown();
						if (refresh) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }

                    @Override
                    public boolean onError(BaseDataResponse<List<ReceivingBean>> response)
                    {
						completeRefresh();
						return false;
                    }
                });
	}

	/**
	 * Package-visible and final so SealButtonClick can call it; the list reloads on success.
	 */
	final void sealFrame(final Integer id)
	{
		virtualBoxModel.sealedOrderFrame(teamId, id, "sorting", new OnHttpCallback<Object>() {
			@Override
			public void onSuccess(BaseDataResponse<Object> response) {
				refresh();
			}

			@Override
			public boolean onError(BaseDataResponse<Object> response) {
				return false;
			}
		});
	}

	/**
	 * On success shows a toast and reloads so the row reflects the new method.
	 */
	private void setFrameMethod(Integer id, String method) {
		virtualBoxModel.setMethodOrderFrame(teamId, id, method, new OnHttpCallback<Object>() {
			@Override
			public void onSuccess(BaseDataResponse<Object> baseDataResponse) {
				ToastUtils.showShortToast("设置成功");
				refresh();
			}

			@Override
			public boolean onError(BaseDataResponse<Object> baseDataResponse) {
				return false;
			}
		});
	}

	public void refresh()
	{
		// Delegates to the base class's delayed refreshing state with a 500 ms delay rather than
		// fetching directly.
		setRefreshingDelayed(true, 500);
	}

	@Override
	public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeResumeWhenFirstVisible)
	{
		// Becoming visible reloads the list; becoming hidden does nothing.
		if (isVisibleToUser)
		{
			refresh();
		}
	}

	@Override
	public BaseQuickAdapter<ReceivingBean, BaseViewHolder> createAdapter()
	{
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);

		final RecyclerView recyclerView = refreshView.getRefreshableView();
		RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		// Turning off change animations keeps the per-second setData calls from making rows flash.
		if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

		recyclerView.addOnItemTouchListener(new OnItemChildClickListener()
		{
			@SuppressLint("NonConstantResourceId")
			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position)
			{
				final ReceivingBean item = (ReceivingBean) adapter.getItem(position);
				final String orderStatus = item.getStatus();
				final Integer id = item.getId();
				int deliverOrderCount = item.getDeliverOrderCount();
				// text_order_count opens the order screen for this frame; text_two_btn dispatches
				// on the frame's status.
				switch (view.getId()) {
					case R.id.text_order_count:
                        VirtualOrderActivity_
                                .intent(context)
								.status(item.getStatus())
								.teamId(teamId)
								.frameType(item.getFrameType())
								.frameId(item.getId())
								.start();
                        break;
					case R.id.text_two_btn:
						if (TextUtils.equals(orderStatus, "unsealed"))
						{
							// An unsealed frame with no deliverable orders ignores the tap.
							if (deliverOrderCount == 0)
							{
								return;
							}
							checkDeliveryOrderCount(item);
						}
						else if (TextUtils.equals(orderStatus, "sealed"))
						{
							DialogHelper.showTypeDialog(context, new DialogHelper.OnTypeSelectListener() {
								@Override
								public void onSelect(String type) {
									setFrameMethod(id, type);
								}
							});
						}
						else
						{
							// Any status other than unsealed or sealed confirms delivery for this
							// single frame, wrapped in a one-element list.
							List<Integer> orderframeLineIds = new ArrayList<>();
							orderframeLineIds.add(id);
							showDeliverConfirm(item.getDeliverName(), item.getDeliverMobile(), item.getFrameName(), orderframeLineIds);
						}
						break;
				}

			}
		});
		// The adapter starts empty; pages arrive later through replacePage and appendPage.
		return new VirtualReceiveAdapter(context, new ArrayList<ReceivingBean>());
	}

	/**
	 * Shows the deliverer and frame, for example "A（123）F1". The left button refuses with
	 * "unDeliver" and the right allows with "delivering"; both go through confirmDelivery.
	 */
	private void showDeliverConfirm(String deliverName, String deliverMobile, String frameName, final List<Integer> orderframeLineIds) {
		UseDialogControl.getInstance().showVirtualDialog(
                context, "配送确认", String.format("%s（%s）%s", deliverName, deliverMobile, frameName),
                "拒绝领取", "允许领取", new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        confirmDelivery(orderframeLineIds, "unDeliver");
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        confirmDelivery(orderframeLineIds, "delivering");
                    }
                });
	}

	@Override
	public void loadData(int page, int pageSize)
	{
		if (UserSession.getSortingPoint() != null) {
            addressCode = UserSession.getSortingPoint().getAddressCode();
        }
		// Without an address code it stops the refresh, shows a tip and opens the sorting-point
		// picker, and sends no request.
		if (TextUtils.isEmpty(addressCode))
		{
			completeRefresh();
			ToastUtils.showResToast(R.string.tips_team_address);
			SortingPointActivity_.intent(VirtualReceiveListFragment.this).start();
			return;
		}
		loadList(page, pageSize, true);

		// A parent fragment, if there is one, must implement RefreshableParent; it reloads its
		// accept count after every first-page load.
		RefreshableParent parent = (RefreshableParent) getParentFragment();
		if (parent != null) {
            parent.loadAcceptCount();
        }
	}
	@Override
	public void loadMore(int page, int pageSize)
	{
		loadList(page, pageSize, false);
	}

	@Override
	public void onDestroy()
	{
		// removeCallbacksAndMessages(null) also drops any other pending posts on this handler
		// before it is released.
		if (countdownRunnable != null && handler != null)
		{
			handler.removeCallbacks(countdownRunnable);
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}
}
