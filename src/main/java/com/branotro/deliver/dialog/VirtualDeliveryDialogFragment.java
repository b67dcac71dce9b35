/*
 * Supplies the dialog_virtual_delivery layout to BaseDialogFragment, which handles everything
 * else. newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 虚拟 送货fragment
 */
public final class VirtualDeliveryDialogFragment extends BaseDialogFragment {

    public static VirtualDeliveryDialogFragment newInstance() {
        return new VirtualDeliveryDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_virtual_delivery;
    }

}
