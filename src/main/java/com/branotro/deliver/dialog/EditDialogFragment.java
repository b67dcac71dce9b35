/*
 * Uses the same dialog_edit layout as EditDialog2Fragment and differs from it only by class.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 编辑fragment
 */
public final class EditDialogFragment extends BaseDialogFragment {

    public static EditDialogFragment newInstance() {
        return new EditDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit;
    }
}
