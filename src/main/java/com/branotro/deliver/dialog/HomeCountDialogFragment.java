/*
 * Supplies the dialog_home_count layout to BaseDialogFragment, which handles everything else.
 * newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 主页点击 显示数量fragment
 */
public final class HomeCountDialogFragment extends BaseDialogFragment {

    public static HomeCountDialogFragment newInstance() {
        return new HomeCountDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_count;
    }

}
