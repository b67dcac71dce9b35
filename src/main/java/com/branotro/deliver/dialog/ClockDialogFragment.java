/*
 * Dialog fragment that only supplies the dialog_fragment_clock layout and leaves all behavior to
 * BaseDialogFragment.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

public final class ClockDialogFragment extends BaseDialogFragment {

    /**
     * Creates the fragment with no arguments.
     */
    public static ClockDialogFragment newInstance() {
        return new ClockDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_clock;
    }

}
