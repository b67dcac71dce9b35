/*
 * Lets a user send meal boxes out of the session's warehouse to one shop. Tapping the shop or box
 * option fetches a list from the server and opens a wheel picker. The picked name is shown on the
 * option and mapped back to an id through the last fetched list. Submit checks for a shop, a box
 * type and a positive count, then posts the outbound request. Success and the two error codes 9001
 * and 9002 each end in a result dialog, and only success clears the form. The title bar's right
 * action opens the shared history screen in mode 2.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.MealBoxTypeBean;
import com.branotro.deliver.ui.bean.ShopBean;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DoubleWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 出库出库
 *
 */
@EActivity(R.layout.activity_meal_box_outbound)
public class MealBoxOutboundActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {

    @ViewById
    TitleRightBar titleBar;
    @ViewById
    OptionBar shopOption,boxOption;
    @ViewById
    EditText countInput;

    /**
     * Runs after the views are bound, so the warehouse id, the empty collections and the shared
     * model exist before any click handler reads them.
     */
    @AfterViews
    void initData() {
        warehouseId = UserSession.getWarehouseId();
        shopGroups = new LinkedHashMap<>();
        mealBoxTypes = new ArrayList<>();
        model = new OrdersModel(this);
        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                // Mode 2 makes the history screen list outbound records filtered by shop.
                WarehouseHistoryActivity_.intent(MealBoxOutboundActivity.this).mode(2).start();
            }
        });
    }

    /**
     * Handles all three bound views by id. Submit validation stops at the first missing piece, in
     * the order shop, box type, count, with one toast each.
     */
    @Click(resName = {"ob_meal_box", "ob_shop", "tv_submit_btn"})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ob_meal_box:
                loadBoxTypesAndShowPicker();
                break;
            case R.id.ob_shop:
                loadShopsAndShowPicker();
                break;
            case R.id.tv_submit_btn:
                if (shopId == null) {
                    ToastUtils.showShortToast("请先选择店铺");
                    return;
                }
                if (boxTypeId == null) {
                    ToastUtils.showShortToast("请先选择餐盒类型");
                    return;
                }
                // Blank or whitespace-only input is rejected before parsing; input such as " 12 "
                // trims to "12" and parses to 12.
                String trim = countInput.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showShortToast("请输入出库数量");
                    return;
                }
                // Text that is not a valid int, such as digits beyond int range, makes parseInt
                // throw NumberFormatException, which this handler does not catch.
                int count = Integer.parseInt(trim);
                // Zero and negative values stop here, so submitOutbound only receives counts of 1
                // or more.
                if (count <= 0){
                    ToastUtils.showShortToast("出库数量需要大于0");
                    return;
                }
                submitOutbound(count);
                break;
        }
    }


    /**
     * Clears both labels, both ids and the count only for code 0, which the success dialog passes.
     * The error dialog passes 9001 or 9002, so after a failed attempt every selection stays and
     * the user can resubmit unchanged.
     */
    private void resetSelection(int code) {
        if (code == 0) {
            boxOption.setSubText("");
            shopOption.setSubText("");
            shopId = null;
            boxTypeId = null;
            countInput.getText().clear();
        }
    }
    private void submitOutbound(Integer count) {
        // Captured before the request; both callbacks use this value rather than reading the live
        // label.
        String shopText = shopOption.getSubText();
        // shopId and boxTypeId are non-null here because onClick checked them; warehouseId comes
        // straight from the session.
        model.mealBoxOutbound(warehouseId, shopId,count, boxTypeId,  new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                int code = response.code;
                if (code == 9001 || code == 9002){
                    ToastUtils.hideToast();
                    String s = String.format("%s余额不足\n请店家充值后再试",shopText);
                    if (code == 9002){
                        s = String.format("%s库存不足\n请补充库存后再试",shopText);
                    }
                    DialogHelper.showStockResultDialog(MealBoxOutboundActivity.this, shopText,"", count, s, () -> {
                        resetSelection(code);
                    });
                }
                return false;
            }
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // The box name is read from the option label when the callback runs, while the
                // error dialog passes an empty box name.
                String boxName = MealBoxOutboundActivity.this.boxOption.getSubText();
                DialogHelper.showStockResultDialog(MealBoxOutboundActivity.this, shopText,boxName, count, "", () -> {
                    resetSelection(0);
                });
            }
        });
        // The loading dialog is shown after the request is issued, and each callback dismisses it.
        LoadDialogControl.getInstance().showLoadDialog(this, "获取数据中...");
    }

    /**
     * Uses a fresh OrdersModel for this lookup rather than the shared model field. A successful
     * response replaces mealBoxTypes, which onOkBtnClick later searches by name; null data leaves
     * the old list and shows no picker.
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
                    // An empty list ends with a toast and no picker.
                    if (boxTypeNames.size() == 0) {
                        ToastUtils.showShortToast("暂无可用餐盒");
                        return;
                    }

                    showBoxPicker(boxTypeNames);
                }
            }
        });
    }


    /**
     * Fetches the shops of the session's business zone and groups their names by status in
     * shopGroups, which feeds the two-wheel picker.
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
                    // This only catches an empty response. Shops whose status is none of the three
                    // values pass it but join no group, which the later check on shopGroups
                    // covers.
                    if (shops.size() == 0) {
                        ToastUtils.showShortToast("暂无可用店铺");
                        return;
                    }
                    int shopsSize = shops.size();
                    List<String> openList = new ArrayList<>();
                    List<String> pauseList = new ArrayList<>();
                    List<String> closeList = new ArrayList<>();
                    // The map keeps the order in which each status first appears. For statuses
                    // [Pause, Open], the pause group is put on the first pass and the open group
                    // on the second, so pause is listed first. Putting an existing key again on
                    // later passes keeps its position.
                    for (int i = 0; i < shopsSize; i++) {
                        ShopBean shopBean = shops.get(i);
                        String s = shopBean.getShopName();
                        if (TextUtils.equals(shopBean.getStatus(),"Open")) {
                            openList.add(s);
                        } else if (TextUtils.equals(shopBean.getStatus(),"Pause")) {
                            pauseList.add(s);
                        } else if (TextUtils.equals(shopBean.getStatus(),"Close")) {
                            closeList.add(s);
                        }
                        if (openList.size()>0){
                            shopGroups.put("营业中", openList);
                        }
                        if (pauseList.size()>0) {
                            shopGroups.put("临时关店", pauseList);
                        }

                        if (closeList.size()>0) {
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
     * The box picker is built on the first call and reused afterwards; the listener is set again
     * on every call.
     */
    private void showBoxPicker(List<String> boxTypeList) {
        if (boxPicker == null) {
            boxPicker = new SingleWheelPicker(this, boxTypeList, PICKER_TAG_BOX);
        }
        boxPicker.setOnBtnsClickListener(this);
        boxPicker.show();
    }
    /**
     * A new two-wheel dialog is built on every call from the current shopGroups.
     */
    private void showShopPicker(LinkedHashMap<String, List<String>> shopGroups) {
        DoubleWheelPickerDialog groupShopPicker = new DoubleWheelPickerDialog(this, shopGroups, false);
        groupShopPicker.setOnBtnsClickListener(this);
        groupShopPicker.show();
    }

    /**
     * Turns the picked text into an id by exact name match against the last fetched list. With
     * duplicate names the first match wins. If nothing matches, the label changes but the previous
     * id stays.
     */
    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog self, String[] texts) {
        if (self instanceof SingleWheelPicker){
            String boxName = texts[0];
            boxOption.setSubText(boxName);
            for (int i = 0; i < mealBoxTypes.size(); i++) {
                MealBoxTypeBean mealBoxTypeBean = mealBoxTypes.get(i);
                if (TextUtils.equals(boxName,mealBoxTypeBean.getName())){
                    boxTypeId = mealBoxTypeBean.getId();
                    break;
                }
            }
        } else if (self instanceof DoubleWheelPickerDialog){
            // The shop name is taken from the second wheel's text.
            String shopName = texts[1];
            shopOption.setSubText(shopName);
            for (int i = 0; i < shops.size(); i++) {
                ShopBean shopBean = shops.get(i);
                if (TextUtils.equals(shopName,shopBean.getShopName())){
                    shopId = shopBean.getShopId();
                    break;
                }
            }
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

    private static final String PICKER_TAG_BOX = "box";

    /**
     * The loaders fill the fields below, and onOkBtnClick and onClick read them.
     */
    private SingleWheelPicker boxPicker;
    private LinkedHashMap<String, List<String>> shopGroups;
    private List<ShopBean> shops;
    private List<MealBoxTypeBean> mealBoxTypes;

    /**
     * shopId and boxTypeId stay null until a picked name matches an entry, and these nulls are
     * what submit checks for.
     */
    private Integer shopId, warehouseId,boxTypeId;
    private OrdersModel model;
}
