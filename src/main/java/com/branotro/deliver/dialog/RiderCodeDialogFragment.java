/*
 * Supplies the dialog_rider_code layout to BaseDialogFragment. The class is not final, so it can
 * be subclassed.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

public class RiderCodeDialogFragment extends BaseDialogFragment {

    public static RiderCodeDialogFragment newInstance() {
        return new RiderCodeDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rider_code;
    }

}
