/*
 * Supplies the dialog_save_hint layout to BaseDialogFragment, which handles everything else.
 * newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 保存提示 fragment
 */
public final class SaveHintDialogFragment extends BaseDialogFragment {

    public static SaveHintDialogFragment newInstance() {
        return new SaveHintDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save_hint;
    }

}
