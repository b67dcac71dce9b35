/*
 * Supplies the dialog_doubel_selection layout to BaseDialogFragment, which handles everything
 * else. newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 双列表 选择fragment
 */
public final class DoubleSelectionDialogFragment extends BaseDialogFragment {

    public static DoubleSelectionDialogFragment newInstance() {
        return new DoubleSelectionDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_doubel_selection;
    }
}
