package com.branotro.deliver.ui.view.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;

/**
 * 操作项点击事件接口
 */
public interface OnOperItemClick {
    /**
     * 当列表项被点击时相应的操作在该方法内实现
     */
    public void onOperItemClick(BaseDialog dialog, AdapterView<?> parent, View view, int position, long id);
}
