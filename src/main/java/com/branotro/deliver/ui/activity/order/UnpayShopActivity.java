/*
 * Lets the user pick one shop with unpaid fees and returns it to the caller. The whole unpaid-shop
 * list for teamId is fetched when the screen opens and again on every search. The rows are
 * filtered on the device by shop name and shown as one page through replacePage. loadData and
 * loadMore do nothing and pull-to-refresh is disabled, so filterShops is the only source of rows.
 * Tapping a row finishes the activity with that shop's name, id and money as result extras.
 */
package com.branotro.deliver.ui.activity.order;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.ManageStoreAdapter;
import com.branotro.deliver.ui.bean.ManageFeeBean;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class UnpayShopActivity extends PagedListActivity<ManageFeeBean> {

    /**
     * Team whose unpaid shops are requested; it is passed unchanged to CommonModel.getUnpayShops.
     */
    Integer teamId;

    EditText searchEdit;

    void initView() {
        KeyboardUtils.hideSoftInput(this);

        emptyView.setEmptyViewHint("暂无店铺");
        emptyView.setEmptyViewBG(R.drawable.icon_list_empty);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED); // 关闭下拉刷新
        // An empty key matches every shop, because String.contains("") is true, so the first load
        // shows the full list.
        filterShops("");
    }

    @Override
    public void loadData(int page, int pageSize) {
    }

    @Override
    public void loadMore(int page, int pageSize) {
    }

    void onSearch() {
        // Trimmed so leading or trailing spaces typed by the user do not stop a match.
        String searchKey = searchEdit.getText().toString().trim();

        KeyboardUtils.hideSoftInput(this);
        // 发请求重新获取数据
        filterShops(searchKey);

    }

    // 过滤店铺信息
    private void filterShops(final String key) {
        // The dialog is dismissed in both onSuccess and onError, so every request ends by closing
        // it.
        LoadDialogControl.getInstance().showLoadDialog(this, "数据请求中...");

        CommonModel.getUnpayShops(teamId, new OnHttpCallback<List<ManageFeeBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ManageFeeBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                List<ManageFeeBean> dataBeans = response.data;
                // When data is null the list is not replaced, so the rows from the last search
                // stay visible.
                if (dataBeans != null) {
                    List<ManageFeeBean> mapBeans = new ArrayList<>();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        ManageFeeBean item = dataBeans.get(i);

                        // The match is a case-sensitive substring test: the key "Tea" keeps "Tea
                        // House" but drops "tea house".
                        if (item.getShopName().contains(key)) {
                            mapBeans.add(item);
                        }
                    }
                    // A fresh response copies code and msg, so replacePage sees the server's
                    // status but only the filtered rows.
                    BaseDataResponse<List<ManageFeeBean>> mapResponse = new BaseDataResponse<>();
                    mapResponse.code = response.code;
                    mapResponse.msg = response.msg;
                    mapResponse.data = mapBeans;

                    replacePage(mapResponse);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<ManageFeeBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    @Override
    public BaseQuickAdapter<ManageFeeBean, BaseViewHolder> createAdapter() {
        // The click listener is attached to the RecyclerView here, while the adapter is being
        // created.
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ManageFeeBean bean = (ManageFeeBean) adapter.getItem(position);
                IntentBuilder builder = IntentBuilder.from(UnpayShopActivity.this);
                builder.putString("SHOP_NAME", bean.getShopName());
                builder.putInt("SHOP_ID", bean.getShopId());
                builder.putInt("SHOP_MONEY", bean.getMoney());
                // The caller reads the result through the keys SHOP_NAME, SHOP_ID and SHOP_MONEY,
                // so they must match on both sides.
                builder.finishWithResult();
            }
        });
        return new ManageStoreAdapter(new ArrayList<ManageFeeBean>());
    }
}
