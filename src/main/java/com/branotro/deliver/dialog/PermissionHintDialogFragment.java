/*
 * Supplies the dialog_fragment_permission_hint layout and asks BaseDialogFragment for top
 * positioning.
 */
package com.branotro.deliver.dialog;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseDialogFragment;

/**
 * 权限提示
 */
public final class PermissionHintDialogFragment extends BaseDialogFragment {

    public static PermissionHintDialogFragment newInstance() {
        return new PermissionHintDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        // Runs every time getLayoutId is called, before the layout id is returned.
        setTopPosition(true);
        return R.layout.dialog_fragment_permission_hint;
    }

}
