/*
 * Shows a paged history of meal-box movements, filtered by one location and one box type. When
 * mode is 2 it lists outbound records filtered by shop; any other mode lists inbound records
 * filtered by business zone. Both modes use the shopOption row for that first filter. Each filter
 * is picked from a wheel fed by a server list, and the picked name is mapped back to an id kept in
 * a field. Page loads run only when both option rows hold a real value, and picking a value once
 * both are set schedules a refresh.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.WarehouseAdapter;
import com.branotro.deliver.ui.bean.MealBoxHistoryBean;
import com.branotro.deliver.ui.bean.MealBoxTypeBean;
import com.branotro.deliver.ui.bean.ShopBean;
import com.branotro.deliver.ui.bean.ZoneBean;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.TeamModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DoubleWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.session.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 入库、出库统一历史记录
 */
public class WarehouseHistoryActivity extends PagedListActivity<MealBoxHistoryBean> implements BaseWheelPickerDialog.OnBtnsClickListener{

    /**
     * 2 selects the outbound path in initViews, loadData, loadMore and onClick; every other value
     * takes the inbound path.
     */
    int mode;

    TitleBar titleBar;
    OptionBar shopOption, boxOption;

    /**
     * Only mode 2 changes the title and the first option's label; other modes keep what the layout
     * provides.
     */
    void initViews(){
        zones = new ArrayList<>();
        mealBoxTypes = new ArrayList<>();
        shopGroups = new LinkedHashMap<>();
        new OrdersModel(this);
        emptyView.setEmptyViewHint("暂无历史记录");

        switch (mode){
            case 2:
                titleBar.setTitle("出库历史");
                shopOption.setContent("店铺名称");
                break;
        }
    }

    @Override
    public BaseQuickAdapter<MealBoxHistoryBean, BaseViewHolder> createAdapter() {
        // Enables pulling at both ends of the list before the adapter starts empty.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        return new WarehouseAdapter(new ArrayList<>());
    }

    @Override
    public void loadData(int page, int pageSize) {
        // A label that is empty or still shows the "请选择" placeholder counts as unset.
        boolean isSubString = TextUtils.isEmpty(shopOption.getSubText()) ||
                TextUtils.equals("请选择", shopOption.getSubText());
        boolean isBoxString = TextUtils.isEmpty(boxOption.getSubText()) || TextUtils.equals("请选择", boxOption.getSubText());
        // With both filters set, true is passed so the result replaces the shown rows. With either
        // unset, no request is made and completeRefresh ends the refresh.
        if (!isSubString && !isBoxString) {
            if (mode == 2)
                loadOutboundHistory(page, pageSize, true);
            else
                loadInboundHistory(page, pageSize, true);
        } else {
            completeRefresh();
        }
    }



    /**
     * Uses the same filter check as loadData but passes false, so a loaded page is appended.
     */
    @Override
    public void loadMore(int page, int pageSize) {
        boolean isSubString = TextUtils.isEmpty(shopOption.getSubText()) ||
                TextUtils.equals("请选择", shopOption.getSubText());
        boolean isBoxString = TextUtils.isEmpty(boxOption.getSubText()) || TextUtils.equals("请选择", boxOption.getSubText());
        if (!isSubString && !isBoxString) {
            if (mode == 2)
                loadOutboundHistory(page, pageSize, false);
            else
                loadInboundHistory(page, pageSize, false);
        } else {
            completeRefresh();
        }
    }

    /**
     * op_address opens the shop picker in mode 2 and the zone picker otherwise; both pickers write
     * their choice to shopOption.
     */
    void onClick(View view){
        switch (view.getId()) {
            case R.id.op_address:
                if (mode == 2)
                    loadShopsAndShowPicker();
                else
                    loadZonesAndShowAddressPicker();
                break;
            case R.id.op_box:
                loadBoxTypesAndShowPicker();
                break;
        }
    }

    /**
     * Groups shop names by status the same way as on the outbound screen. Shops with any other
     * status join no group, so shopGroups can stay empty even when the response has shops.
     */
    private void loadShopsAndShowPicker() {
        LoadDialogControl.getInstance().showLoadDialog(this, "获取数据中...");
        CommonModel.getShopsByBizZone(UserSession.getBizZoneId(), new OnHttpCallback<List<ShopBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<ShopBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<ShopBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response.data != null) {
                    shops = response.data;
                    List<String> shopList = new ArrayList<>();
                    for (int i = 0; i < shops.size(); i++) {
                        shopList.add(shops.get(i).getShopName());
                    }
                    if (shops.size() == 0) {
                        ToastUtils.showShortToast("暂无可用店铺");
                        return;
                    }
                    int shopsSize = shops.size();
                    List<String> openList = new ArrayList<>();
                    List<String> pauseList = new ArrayList<>();
                    List<String> closeList = new ArrayList<>();
                    // For statuses [Open, Close, Open], the open list ends with two names and the
                    // close list with one, and the open key is listed before the close key.
                    for (int i = 0; i < shopsSize; i++) {
                        ShopBean shopBean = shops.get(i);
                        String s = shopBean.getShopName();
                        if (TextUtils.equals(shopBean.getStatus(), "Open")) {
                            openList.add(s);
                        } else if (TextUtils.equals(shopBean.getStatus(), "Pause")) {
                            pauseList.add(s);
                        } else if (TextUtils.equals(shopBean.getStatus(), "Close")) {
                            closeList.add(s);
                        }
                        if (openList.size() > 0) {
                            shopGroups.put("营业中", openList);
                        }
                        if (pauseList.size() > 0) {
                            shopGroups.put("临时关店", pauseList);
                        }

                        if (closeList.size() > 0) {
                            shopGroups.put("永久关店", closeList);
                        }
                    }
                    if (shopGroups.size() == 0) {
                        ToastUtils.showShortToast("暂无可用店铺");
                        return;
                    }
                    showShopPicker(shopGroups);
                }
            }
        });
    }

    /**
     * Fills zones for the inbound filter. The zone picker shows names, and onOkBtnClick looks up
     * the matching zoneId by name.
     */
    private void loadZonesAndShowAddressPicker() {
        TeamModel.getBizZones(new OnHttpCallback<List<ZoneBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<ZoneBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<ZoneBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response.data != null) {
                    zones = response.data;
                    List<String> zoneList = new ArrayList<>();
                    for (int i = 0; i < zones.size(); i++) {
                        zoneList.add(zones.get(i).getZoneName());
                    }
                    // An empty zone list ends with a toast and no picker; null data leaves zones
                    // as it was.
                    if (zoneList.size() == 0) {
                        ToastUtils.showShortToast("暂无可用配送地址");
                        return;
                    }
                    showAddressPicker(zoneList);
                }
            }
        });
    }

    /**
     * Uses a fresh OrdersModel for the box-type lookup. A successful response replaces
     * mealBoxTypes, and null data leaves the previous list and shows nothing.
     */
    private void loadBoxTypesAndShowPicker() {
        OrdersModel boxTypeModel = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        boxTypeModel.mealBoxTypeList(new OnHttpCallback<List<MealBoxTypeBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<MealBoxTypeBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<MealBoxTypeBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response.data != null) {
                    mealBoxTypes = response.data;
                    List<String> boxTypeNames = new ArrayList<>();
                    for (int i = 0; i < mealBoxTypes.size(); i++) {
                        boxTypeNames.add(mealBoxTypes.get(i).getName());
                    }

                    if (boxTypeNames.size() == 0) {
                        ToastUtils.showShortToast("暂无可用配送地址");
                        return;
                    }
                    showBoxPicker(boxTypeNames);
                }
            }
        });
    }

    /**
     * A new two-wheel dialog is built on each call from the current shopGroups.
     */
    private void showShopPicker(LinkedHashMap<String, List<String>> shopGroups) {
        DoubleWheelPickerDialog groupShopPicker = new DoubleWheelPickerDialog(this, shopGroups,false);
        groupShopPicker.setOnBtnsClickListener(this);
        groupShopPicker.show();
    }

    /**
     * Both single pickers are created once and then reused. They share a class, so their tags are
     * what let onOkBtnClick tell them apart.
     */
    private void showAddressPicker(List<String> zoneList) {
        if (singleAddressPicker == null) {
            singleAddressPicker = new SingleWheelPicker(this, zoneList, PICKER_TAG_ADDRESS);
        }
        singleAddressPicker.setOnBtnsClickListener(this);
        singleAddressPicker.show();
    }

    private void showBoxPicker(List<String> boxTypeList) {
        if (singleBoxPicker == null) {
            singleBoxPicker = new SingleWheelPicker(this, boxTypeList, PICKER_TAG_BOX);
        }
        singleBoxPicker.setOnBtnsClickListener(this);
        singleBoxPicker.show();
    }
    /**
     * Inbound records are filtered by zoneId and boxTypeId. The callers check the option labels,
     * not these ids.
     */
    private void loadInboundHistory(int page, int pageSize, boolean showRefresh) {
        new OrdersModel(this).mealBoxInboundList(page, pageSize, zoneId, boxTypeId, new OnHttpCallback<List<MealBoxHistoryBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<MealBoxHistoryBean>> response) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<MealBoxHistoryBean>> response) {

                // true comes from loadData and replaces the rows with this page; false comes from
                // loadMore and appends it.
                if (showRefresh) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }
        });
    }

    /**
     * Outbound records are filtered by shopId instead of zoneId; the flow otherwise matches
     * loadInboundHistory.
     */
    private void loadOutboundHistory(int page, int pageSize, boolean showRefresh) {
        new OrdersModel(this).mealBoxOutboundList(page, pageSize, shopId,boxTypeId, new OnHttpCallback<List<MealBoxHistoryBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<MealBoxHistoryBean>> response) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<MealBoxHistoryBean>> response) {

                if (showRefresh) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }
        });
    }
    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog self, String[] texts) {
        if (self instanceof SingleWheelPicker) {
            if (self.getTag().equals(PICKER_TAG_ADDRESS)) {
                String zoneName = texts[0];
                shopOption.setSubText(zoneName);
                for (int i = 0; i < zones.size(); i++) {
                    ZoneBean zone = zones.get(i);
                    if (TextUtils.equals(zoneName, zone.getZoneName())) {
                        zoneId = zone.getZoneId();
                        break;
                    }
                }
            } else if (self.getTag().equals(PICKER_TAG_BOX)) {
                String boxName = texts[0];
                boxOption.setSubText(boxName);
                for (int i = 0; i < mealBoxTypes.size(); i++) {
                    MealBoxTypeBean mealBoxTypeBean = mealBoxTypes.get(i);
                    if (TextUtils.equals(boxName, mealBoxTypeBean.getName())) {
                        boxTypeId = mealBoxTypeBean.getId();
                        break;
                    }
                }
            }
        } else if (self instanceof DoubleWheelPickerDialog) {
            // The shop name is taken from the second wheel's text.
            String shopName = texts[1];
            shopOption.setSubText(shopName);
            for (int i = 0; i < shops.size(); i++) {
                if (TextUtils.equals(shopName, shops.get(i).getShopName())){
                    shopId = shops.get(i).getShopId();
                    break;
                }
            }
        }
        // After any pick, a refresh is scheduled 500 ms later once both labels hold real values.
        // Changing either filter later therefore reloads with the new ids.
        boolean isSubText = !TextUtils.isEmpty(shopOption.getSubText()) && !TextUtils.equals("请选择", shopOption.getSubText());
        boolean isBoxText = !TextUtils.isEmpty(boxOption.getSubText()) && !TextUtils.equals("请选择", boxOption.getSubText());
        if (isSubText && isBoxText) {
            setRefreshingDelayed(true, 500);
        }
        return true;
    }

    /**
     * The clear and search buttons have no action on this screen.
     */
    @Override
    public void onClearBtnClick(BaseWheelPickerDialog self, String[] texts) {
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog picker) {

    }

    /**
     * These lists hold the last successful fetch, and onOkBtnClick searches them to turn a picked
     * name into an id.
     */
    private List<ZoneBean> zones;
    private List<MealBoxTypeBean> mealBoxTypes;
    private List<ShopBean> shops;
    private SingleWheelPicker singleAddressPicker, singleBoxPicker;
    /**
     * Tags given to the single pickers and compared in onOkBtnClick.
     */
    private static final String PICKER_TAG_ADDRESS = "address";
    private static final String PICKER_TAG_BOX = "box";
    /**
     * Each id starts null and is set only when a picked name matches an entry.
     */
    private Integer shopId, zoneId, boxTypeId;
    private LinkedHashMap<String, List<String>> shopGroups;
}
