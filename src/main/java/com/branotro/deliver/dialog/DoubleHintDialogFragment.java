/*
 * Supplies the dialog_double_hint layout to BaseDialogFragment, which handles everything else.
 * newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 双按钮提示框fragment
 */
public final class DoubleHintDialogFragment extends BaseDialogFragment {

    public static DoubleHintDialogFragment newInstance() {
        return new DoubleHintDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double_hint;
    }

}
