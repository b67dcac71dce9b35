/*
 * Accept handler for the team sign-in prompt. It calls setPageDelayed(1) on the hosting
 * OrderActivity and skips the call when the fragment has no activity.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.ui.activity.order.OrderActivity;
import com.branotro.deliver.utils.DialogHelper;

class ShowSignCallback implements DialogHelper.OnAcceptListener {

    final OrderAddressCallback callback;

    ShowSignCallback(OrderAddressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAccept() {
        if (callback.fragment.getActivity() != null) {
            ((OrderActivity) callback.fragment.getActivity()).setPageDelayed(1);
        }
    }
}
