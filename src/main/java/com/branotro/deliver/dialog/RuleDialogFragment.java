/*
 * Supplies the dialog_rule layout to BaseDialogFragment, which handles everything else.
 * newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 规则fragment
 */
public final class RuleDialogFragment extends BaseDialogFragment {

    public static RuleDialogFragment newInstance() {
        return new RuleDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rule;
    }
}
