/*
 * Supplies the dialog_stock layout to BaseDialogFragment. The class is not final, so it can be
 * subclassed.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * stock fragment
 */
public class StockDialogFragment extends BaseDialogFragment {

    public static StockDialogFragment newInstance() {
        return new StockDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stock;
    }

}
