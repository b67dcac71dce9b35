/*
 * Supplies the dialog_fragment_draw_lots layout to BaseDialogFragment, which handles everything
 * else. newInstance sets no arguments.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 抽奖fragment
 */
public final class DrawLotsDialogFragment extends BaseDialogFragment {

    public static DrawLotsDialogFragment newInstance() {
        return new DrawLotsDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_draw_lots;
    }

}
