/*
 * Looks up a fixed asset by keyword. The search icon sends the trimmed input and fixAssetId to
 * BillModel.getFinanceFixAssets, then shows the category path and asset name and keeps the asset.
 * The confirm button returns the kept asset to the caller as a Parcelable under "fixAssetBean" and
 * finishes. Confirm does nothing until a search has succeeded.
 */
package com.branotro.deliver.ui.activity.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.FixAssetBean;
import com.branotro.deliver.ui.model.BillModel;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.KeyboardUtils;
import com.branotro.deliver.utils.ToastUtils;

public class FixAssetSearchActivity extends BaseActivity2 {
    EditText searchInput;
    TextView confirmButton;
    TextView categoryText;
    TextView assetNameText;
    Integer fixAssetId;
    /**
     * Holds the last successful result. Each success replaces it, and a failed request leaves the
     * previous one in place.
     */
    private FixAssetBean fixAsset;

    private void loadFixAsset(String keyword) {
        new BillModel(this).getFinanceFixAssets(keyword, fixAssetId, new OnHttpCallback<FixAssetBean>() {
            @Override
            public void onSuccess(BaseDataResponse<FixAssetBean> response) {
                if (response != null && response.data != null) {
                    fixAsset = response.data;
                    // The path is built by FormatUtils.buildPath from the three category level
                    // names followed by the category name.
                    String path = FormatUtils.buildPath(
                            fixAsset.getAssetCategory1Name(),
                            fixAsset.getAssetCategory2Name(),
                            fixAsset.getAssetCategory3Name(),
                            fixAsset.getAssetCategoryName()
                    );
                    categoryText.setText(path);
                    assetNameText.setText(fixAsset.getAssetName());
                    LogUtils.e("11", fixAsset.toString());
                }
            }

            @Override
            public boolean onError(BaseDataResponse<FixAssetBean> response) {
                return false;
            }
        });
    }

    void bindConfirmButton() {
        KeyboardUtils.hideSoftInput(this);
        confirmButton.setText("确定");
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                String keyword = searchInput.getText().toString().trim();
                // Because of the trim, input made only of spaces counts as empty, so it shows a
                // toast and sends no request.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShortToast("输入内容不能为空");
                    return;
                }
                loadFixAsset(keyword);
                break;
            case R.id.text_save_draft:
                // Before any successful search there is nothing to return, so the tap is ignored.
                if (fixAsset == null) {
                    return;
                }
                IntentBuilder intentBuilder = IntentBuilder.from(this);
                intentBuilder.putParcelable("fixAssetBean", fixAsset);
                // Sets the result intent built above and closes this screen.
                intentBuilder.finishWithResult();
                break;
        }
    }
}
