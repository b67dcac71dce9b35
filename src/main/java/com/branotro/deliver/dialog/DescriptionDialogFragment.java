/*
 * Dialog fragment that only supplies the dialog_description layout and leaves all behavior to
 * BaseDialogFragment.
 */
package com.branotro.deliver.dialog;

import android.os.Bundle;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

public final class DescriptionDialogFragment extends BaseDialogFragment {

    public static DescriptionDialogFragment newInstance() {
        // Attaches an empty Bundle, so getArguments() returns that bundle instead of null.
        Bundle args = new Bundle();
        DescriptionDialogFragment fragment = new DescriptionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_description;
    }

}
