/*
 * Finds shops by name and returns the chosen one to the calling screen. onSearchSubmit passes the
 * trimmed text to searchShops, which fetches the merchant's whole shop list through OrdersModel
 * and keeps the names that contain it. replacePage then shows the matches. Tapping a row finishes
 * the screen with that ShopBean under the "shopbean" extra. The paging hooks do nothing and
 * pull-to-refresh is disabled, so the list changes only on submit.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.StoreAdapter;
import com.branotro.deliver.ui.bean.ShopBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchActivity extends PagedListActivity<ShopBean> {

    EditText shopNameEdit;

    Integer merchantId;

    /**
     * Any non-empty value restricts the results to shops whose status is Open.
     */
    String statusFilter;

    @Override
    public void loadData(int pageNo, int pageSize) {

    }

    @Override
    public void loadMore(int pageNo, int pageSize) {

    }

    @Override
    public BaseQuickAdapter<ShopBean, BaseViewHolder> createAdapter() {
        // The row tap listener is attached to the list view when the adapter is created; it
        // returns the adapter item at the tapped position.
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopBean shopBean = (ShopBean) adapter.getItem(position);
                IntentBuilder builder = IntentBuilder.from(ShopSearchActivity.this);
                builder.putParcelable("shopbean", shopBean);
                builder.finishWithResult();
            }
        });
        return new StoreAdapter(new ArrayList<ShopBean>());
    }

    void setupEmptyView() {
        emptyView.setEmptyViewHint("暂无店铺");
        emptyView.setEmptyViewBG(R.drawable.icon_list_empty);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void searchShops(final String key) {
        LoadDialogControl.getInstance().showLoadDialog(this, "数据请求中...");
        new OrdersModel(this).getShop(merchantId, new OnHttpCallback<List<ShopBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ShopBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response.data != null) {
                    List<ShopBean> shopBeans = response.data;
                    List<ShopBean> shops = new ArrayList<ShopBean>();
                    int count = shopBeans.size();
                    for (int i = 0; i < count; i++) {
                        ShopBean shop = shopBeans.get(i);
                        // Case-sensitive substring match: key "Noodle" keeps "Beef Noodle House"
                        // but not "beef noodle".
                        if (shop.getShopName().contains(key)) {
                            if (TextUtils.isEmpty(statusFilter)) {
                                shops.add(shop);
                            } else {
                                if (TextUtils.equals("Open", shop.getStatus())) {
                                    shops.add(shop);
                                }
                            }
                        }
                    }
                    // Matches are wrapped in a new response carrying the server code and msg so
                    // replacePage can show them, even when none match.
                    BaseDataResponse pageResponse = new BaseDataResponse();
                    pageResponse.code = response.code;
                    pageResponse.msg = response.msg;
                    pageResponse.data = shops;
                    replacePage(pageResponse);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<ShopBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    void onSearchSubmit() {
        String key = shopNameEdit.getText().toString().trim();
        // An empty name only shows a toast and sends no request.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShortToast("请输入店铺名称");
        } else searchShops(key);
    }
}
