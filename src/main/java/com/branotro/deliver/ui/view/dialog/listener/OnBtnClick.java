package com.branotro.deliver.ui.view.dialog.listener;

/**
 * 对话框按钮点击事件接口
 */
public interface OnBtnClick {
	/**
	 * 点击对应按钮触发事件
	 */
	void onBtnClick();
}
