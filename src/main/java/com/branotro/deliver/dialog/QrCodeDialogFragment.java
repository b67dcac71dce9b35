/*
 * Dialog fragment that only supplies the dialog_qr_code layout and leaves all behavior to
 * BaseDialogFragment.
 */
package com.branotro.deliver.dialog;

import android.os.Bundle;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

public final class QrCodeDialogFragment extends BaseDialogFragment {

    public static QrCodeDialogFragment newInstance() {
        // The Bundle stays empty, so no data reaches the dialog through its arguments.
        Bundle args = new Bundle();
        QrCodeDialogFragment fragment = new QrCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_qr_code;
    }

}
