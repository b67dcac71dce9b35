/*
 * Supplies the dialog_sign layout to BaseDialogFragment. The class is not final, so it can be
 * subclassed.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * sign fragment
 */
public class SignDialogFragment extends BaseDialogFragment {

    public static SignDialogFragment newInstance() {
        return new SignDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign;
    }

}
