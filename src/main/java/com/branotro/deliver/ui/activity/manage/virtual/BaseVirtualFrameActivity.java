/*
 * Creates an order frame from the name typed into nameInput: submitFrame reads and checks the
 * name, then createFrame sends it with teamId, frameType and startAddressCode through
 * VirtualBoxModel and closes the screen once the request succeeds. Subclasses must set those three
 * fields and nameInput before submitting, since they are passed on as they stand.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.text.TextUtils;
import android.widget.EditText;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class BaseVirtualFrameActivity extends BaseActivity2 {
    EditText nameInput;

    String frameType;
    String startAddressCode;
    Integer teamId;

    private void createFrame(String frameName) {
        new VirtualBoxModel(this).createOrderFrame(teamId, frameName, frameType, startAddressCode, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> t) {
                ToastUtils.show("创建成功");
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                return false;
            }
        });
    }

    void submitFrame() {
        String frameName = WebViewUtils.getText(nameInput);
        // An empty or null name stops here with a toast, so no request is sent.
        if (TextUtils.isEmpty(frameName)) {
            ToastUtils.show("收餐框名称不能为空");
            return;
        }
        createFrame(frameName);
    }

    void onSetup() {
    }
}
