/*
 * Supplies the dialog_privacy_web layout to BaseDialogFragment, which handles everything else.
 * newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 隐私webfragment
 */
public final class PrivacyWebDialogFragment extends BaseDialogFragment {

    public static PrivacyWebDialogFragment newInstance() {
        return new PrivacyWebDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_web;
    }

}
