/*
 * Uses the same dialog_edit layout as EditDialogFragment and differs from it only by class.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 编辑fragment
 */
public final class EditDialog2Fragment extends BaseDialogFragment {

    public static EditDialog2Fragment newInstance() {
        return new EditDialog2Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit;
    }
}
