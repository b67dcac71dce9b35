/*
 * Callbacks for a tab that becomes selected, and for a tap on the tab that is already selected.
 */
package com.branotro.deliver.ui.view.etable.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
