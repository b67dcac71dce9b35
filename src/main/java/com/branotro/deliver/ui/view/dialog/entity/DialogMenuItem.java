/*
 * Pairs a menu entry's display name with an int resource id; the constructor sets both and they
 * stay public and mutable.
 */
package com.branotro.deliver.ui.view.dialog.entity;

public class DialogMenuItem {
	public String mOperName;
	public int mResId;

	public DialogMenuItem(String operName, int resId) {
		mOperName = operName;
		mResId = resId;
	}
}
