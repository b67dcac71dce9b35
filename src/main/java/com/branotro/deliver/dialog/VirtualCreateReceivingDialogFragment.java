/*
 * Supplies the dialog_virtual_create_receiving layout to BaseDialogFragment, which handles
 * everything else. newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 虚单生成收货单fragment
 */
public final class VirtualCreateReceivingDialogFragment extends BaseDialogFragment {

    public static VirtualCreateReceivingDialogFragment newInstance() {
        return new VirtualCreateReceivingDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_virtual_create_receiving;
    }

}
