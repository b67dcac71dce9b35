/*
 * Supplies the dialog_fragment_step layout to BaseDialogFragment, which handles everything else.
 * It takes no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 进度fragment
 */
public final class StepDialogFragment extends BaseDialogFragment {

    public static StepDialogFragment newInstance() {
        return new StepDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_step;
    }

}
