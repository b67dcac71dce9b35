/*
 * Supplies the dialog_single_selection layout to BaseDialogFragment, which handles everything
 * else. newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 单列表 选择fragment
 */
public final class SingleSelectionDialogFragment extends BaseDialogFragment {

    public static SingleSelectionDialogFragment newInstance() {
        return new SingleSelectionDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_selection;
    }

}
