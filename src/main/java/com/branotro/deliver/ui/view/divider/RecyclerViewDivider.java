/*
 * Subclass of DividerItemDecoration that adds nothing; orientation takes the same values as its
 * parent.
 */
package com.branotro.deliver.ui.view.divider;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线
 */
public class RecyclerViewDivider extends DividerItemDecoration {

    public RecyclerViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
