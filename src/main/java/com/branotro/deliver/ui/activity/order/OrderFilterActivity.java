/*
 * Collects order search criteria (ship date, delivery address, shop, phone numbers, scanned or
 * short order number and meal-status checkboxes) and opens OrderListActivity_ with them. Tapping
 * the address or shop row fetches a fresh list from OrdersModel for the session's merchant and
 * shows it in a wheel picker. The picked value comes back through onOkBtnClick, which stores codes
 * or a shop id in fields that the search button reads later. Scan, date and shop-search screens
 * report back through the on...Result methods. initData must run before any click, because it sets
 * merchantId, ordersModel and shopsByStatus.
 */
package com.branotro.deliver.ui.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.ShipAddressBean;
import com.branotro.deliver.ui.bean.ShopBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DateWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DoubleShopWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 类注释：订单过滤器
 */
public class OrderFilterActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {
    /**
     * Built on the first showAddressPicker call only; later calls reuse this instance with the
     * list it was built with.
     */
    private SingleWheelPicker addressPicker;


    private DateWheelPickerDialog datePicker;

    private DoubleShopWheelPickerDialog shopPicker;

    /**
     * Becomes true after the months and today's item are loaded, so they are loaded only on the
     * first showDatePicker call.
     */
    private boolean dateInitialized;

    /**
     * Read from UserSession in initData and passed to every address and shop request and to the
     * store search screen.
     */
    private Integer merchantId;

    private OrdersModel ordersModel;

    /**
     * Last fetched address list; onOkBtnClick scans it to turn the picked label back into building
     * and site codes.
     */
    private List<ShipAddressBean> shipAddresses;

    /**
     * Last fetched shop list; searched by name when the shop picker gives no id of its own.
     */
    private List<ShopBean> shops;

    /**
     * Null until a shop is chosen in the picker or returned by the search screen; null goes to the
     * order list as is.
     */
    private Integer shopId;

    /**
     * siteCode and buildingCode stay null until an address is picked, and resetFilters sets both
     * back to null.
     */
    private String siteCode;

    private String buildingCode;

    /**
     * Holds three entries in insertion order (open, paused, closed) so the picker lists the groups
     * in that order; each shop fetch overwrites all three.
     */
    private LinkedHashMap<String, List<ShopBean>> shopsByStatus;

    /**
     * Mirrors of the six status checkboxes, written only by onStatusCheckChanged and read when
     * search is tapped.
     */
    private boolean filterMchAccept,
            filterMealReady,
            filterPicked,
            filterDelivered,
            filterCancel,
            filterReceiving;

    TextView shipDateView;

    TextView siteView;

    EditText receiverMobileEdit;

    EditText phoneEdit;

    EditText scanEdit;

    EditText shortOrderEdit;

    TextView shopView;

    CheckBox mchAcceptCheck;

    CheckBox mealReadyCheck;

    CheckBox pickedCheck;

    CheckBox deliveredCheck;

    CheckBox cancelCheck;

    CheckBox receivingCheck;


    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scanning:
                // The scanned text comes back through onScanResult from the "scanning" extra.
                CaptureActivity_.intent(this).setType(2).startForResult(11010);
                break;
            case R.id.lin_ship_date:
                showDatePicker();
                break;
            case R.id.lin_address:
                // The load dialog is dismissed in both the error and the success callback, so it
                // never stays up after the request ends.
                LoadDialogControl.getInstance().showLoadDialog(OrderFilterActivity.this, "获取数据中...");
                ordersModel.getShipAddress(merchantId, new OnHttpCallback<List<ShipAddressBean>>() {

                    @Override
                    public boolean onError(BaseDataResponse<List<ShipAddressBean>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<ShipAddressBean>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        if (response.data != null) {
                            shipAddresses = response.data;
                            // Each label is the site name plus the locker suffix, or the building
                            // name when the site name is empty, e.g. site "A" gives "A外卖柜" and
                            // empty site with building "B" gives "B"; onOkBtnClick relies on this
                            // format.
                            List<String> addressNames = new ArrayList<>();
                            for (int i = 0; i < shipAddresses.size(); i++) {
                                String siteName = shipAddresses.get(i).getSiteName();
                                addressNames.add(TextUtils.isEmpty(siteName) ? shipAddresses.get(i).getBuildingName() :
                                        siteName.concat("外卖柜"));
                            }
                            // An empty list gives a toast and no picker; null data shows neither.
                            if (addressNames.size() == 0) {
                                ToastUtils.showShortToast("暂无可用配送地址");
                            } else {
                                showAddressPicker(addressNames);
                            }
                        }
                    }
                });
                break;
            case R.id.lin_shop:
                LoadDialogControl.getInstance().showLoadDialog(OrderFilterActivity.this, "获取数据中...");
                ordersModel.getShop(merchantId, new OnHttpCallback<List<ShopBean>>() {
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
                            if (shops.size() == 0) {
                                ToastUtils.showShortToast("暂无可用店铺");
                                return;
                            }
                            int count = shops.size();
                            List<ShopBean> businesses = new ArrayList<>();
                            List<ShopBean> temporaryClosures = new ArrayList<>();
                            List<ShopBean> closedShops = new ArrayList<>();
                            // Shops are split by exact status string; a shop with any status other
                            // than Open, Pause or Close goes into no group.
                            for (int i = 0; i < count; i++) {
                                ShopBean shop = shops.get(i);

                                if (TextUtils.equals(shop.getStatus(), "Open"))
                                    businesses.add(shop);
                                else if (TextUtils.equals(shop.getStatus(), "Pause"))
                                    temporaryClosures.add(shop);
                                else if (TextUtils.equals(shop.getStatus(), "Close"))
                                    closedShops.add(shop);

                                // The puts run once per shop but always store the same three list
                                // objects, so after the loop each key holds its complete list.
                                shopsByStatus.put("营业中", businesses);
                                shopsByStatus.put("临时关店", temporaryClosures);
                                shopsByStatus.put("永久关店", closedShops);
                            }
                            // A new picker is built on every fetch, so it always shows the current
                            // groups.
                            showShopPicker(shopsByStatus);
                        }
                    }
                });

                break;
            case R.id.tv_search:
                // Empty fields are passed on as empty strings, not null.
                String shipDate = shipDateView.getText()
                        .toString();
                String receiverMobile = receiverMobileEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String scanCode = scanEdit.getText().toString();
                String shortOrderNo = shortOrderEdit.getText().toString();

                // One checkbox can map to two server statuses: mealReady adds MealReady and
                // Collected, delivered adds Delivered and Completed.
                ArrayList<String> mealStatuses = new ArrayList<>();
                if (filterMchAccept) {
                    mealStatuses.add("MchAccept");
                }
                if (filterMealReady) {
                    mealStatuses.add("MealReady");
                    mealStatuses.add("Collected");
                }
                if (filterPicked) {
                    mealStatuses.add("Picked");
                }
                if (filterDelivered) {
                    mealStatuses.add("Delivered");
                    mealStatuses.add("Completed");
                }
                if (filterCancel) {
                    mealStatuses.add("MealCancel");
                }
                if (filterReceiving) {
                    // Receiving adds MealReady only if mealReady did not, so mealReady plus
                    // receiving gives [MealReady, Collected] and receiving alone gives
                    // [MealReady].
                    if (!filterMealReady) {
                        mealStatuses.add("MealReady");
                    }
                }
                // Codes and shop id may still be null here when the user picked no address or
                // shop.
                OrderListActivity_.intent(this)
                        .withReceiverMobile(receiverMobile)
                        .withDeliverMobile(phone)
                        .withBuildingCode(buildingCode)
                        .withShipDate(shipDate)
                        .withShopId(shopId)
                        .withOrder(scanCode)
                        .withShortOrder(shortOrderNo)
                        .withSiteCode(siteCode)
                        .withStatuses(mealStatuses)
                        .start();
                break;
            case R.id.tv_clear:
                resetFilters();
                break;
            default:
                break;
        }
    }

    /**
     * Registers this activity for the OK button each time before showing.
     */
    private void showAddressPicker(List<String> list) {
        if (addressPicker == null) {
            addressPicker = new SingleWheelPicker(this, list, "address");
        }
        addressPicker.setOnBtnsClickListener(this);
        addressPicker.show();
    }

    /**
     * Lazily creates the date picker and fills its months and today's selection once, guarded by
     * dateInitialized.
     */
    private void showDatePicker() {
        if (datePicker == null)
            datePicker = new DateWheelPickerDialog(this, "time");
        if (!dateInitialized) {
            datePicker.setMonth(DateUtils.getMonths());
            datePicker.setSelectedItem(DateUtils.getCurrentDateItem());
            dateInitialized = true;
        }
        datePicker.setOnBtnsClickListener(this);
        datePicker.show();
    }

    /**
     * Replaces any earlier shop picker and turns on its search button, which leads to
     * onSearchClick.
     */
    private void showShopPicker(LinkedHashMap<String, List<ShopBean>> shopsByStatus) {
        shopPicker = new DoubleShopWheelPickerDialog(this, shopsByStatus);
        shopPicker.setSearchVisibility();
        shopPicker.setOnBtnsClickListener(this);
        shopPicker.show();
    }

    /**
     * Restores the defaults of initData: today's date, no address, no shop, empty text fields and
     * every status box cleared.
     */
    public void resetFilters() {
        shipDateView.setText(DateUtils.getTodayDate());
        siteView.setText("");
        siteCode = buildingCode = null;
        shopId = null;
        receiverMobileEdit.getText().clear();
        phoneEdit.getText().clear();
        shortOrderEdit.getText().clear();
        scanEdit.getText().clear();
        shopView.setText("");
        mchAcceptCheck.setChecked(false);
        mealReadyCheck.setChecked(false);
        pickedCheck.setChecked(false);
        deliveredCheck.setChecked(false);
        cancelCheck.setChecked(false);
        receivingCheck.setChecked(false);
    }

    /**
     * Must run before any click handler, since the address, shop and search paths use these
     * fields.
     */
    void initData() {
        merchantId = UserSession.getMerchantId();
        shopsByStatus = new LinkedHashMap<>();
        String today = DateUtils.getTodayDate();
        ordersModel = new OrdersModel(this);
        shipDateView.setText(today);
    }

    /**
     * Copies a checkbox state into its flag; the flags, not the boxes, are read when search is
     * tapped.
     */
    void onStatusCheckChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.check_order_mchAccept:
                filterMchAccept = isChecked;
                break;
            case R.id.check_order_mealReady:
                filterMealReady = isChecked;
                break;
            case R.id.check_order_picked:
                filterPicked = isChecked;
                break;
            case R.id.check_order_delivered:
                filterDelivered = isChecked;
                break;
            case R.id.check_order_cancel:
                filterCancel = isChecked;
                break;
            case R.id.check_order_receiving:
                filterReceiving = isChecked;
                break;
            default:
                break;
        }
    }

    /**
     * Takes the ShopBean under "shopbean" and sets both the shown name and shopId; a missing
     * intent or bean changes nothing.
     */
    void onShopResult(Intent data) {
        if (data != null) {
            ShopBean bean = data.getParcelableExtra("shopbean");
            if (bean != null) {
                shopView.setText(bean.getShopName());
                shopId = bean.getId();
            }
        }
    }

    /**
     * An empty or missing date keeps the one already shown.
     */
    void onShipDateResult(Intent data) {
        if (data != null) {
            String shipDate = data.getStringExtra("shipDate");
            if (!TextUtils.isEmpty(shipDate)) {
                shipDateView.setText(shipDate);
            }
        }
    }

    /**
     * Puts the scanned text in the order-number field; empty results are ignored.
     */
    void onScanResult(Intent data, int requestCode) {
        if (data != null) {
            String text = data.getStringExtra("scanning");
            if (!TextUtils.isEmpty(text)) {
                scanEdit.setText(text);
            }
        }
    }

    /**
     * Tells the pickers apart by class: the address picker gives its label in datas[0], the shop
     * picker the shop name in datas[1], the date picker three parts. Every path returns true.
     */
    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] datas) {
        if (dialog instanceof SingleWheelPicker) {
            // Strips the locker suffix so the label can be compared with the raw names, e.g.
            // "A外卖柜" becomes "A".
            String address = datas[0].replace("外卖柜", "");
            siteView.setText(address);
            for (int i = 0; i < shipAddresses.size(); i++) {
                String siteName = shipAddresses.get(i).getSiteName();
                if (TextUtils.isEmpty(siteName)) {
                    siteName = shipAddresses.get(i).getBuildingName();
                }
                // The first address whose site name, or building name when the site name is empty,
                // equals the label sets both codes; with no match the view changes but the codes
                // keep their old values.
                if (address.equals(siteName)) {
                    buildingCode = shipAddresses.get(i).getBuildingCode();
                    siteCode = shipAddresses.get(i).getSiteCode();
                    return true;
                }
            }
        } else if (dialog instanceof DoubleShopWheelPickerDialog) {
            String shopName = datas[1];
            shopView.setText(shopName);
            // -1 means the picker holds no shop id, so the id is found by matching the name
            // against shops; with no match shopId stays as it was.
            if (shopPicker.getShopBeaId() == -1) {
                for (int i = 0; i < shops.size(); i++) {
                    if (TextUtils.equals(shopName, shops.get(i).getShopName())) {
                        shopId = shops.get(i).getId();
                        return true;
                    }
                }
            } else {
                shopId = shopPicker.getShopBeaId();
            }

        } else if (dialog instanceof DateWheelPickerDialog) {
            // The three wheel values are joined with hyphens in the order the picker returns them.
            String shipDate = datas[0] + "-" + datas[1] + "-" + datas[2];
            shipDateView.setText(shipDate);
        }
        return true;
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {
        // Opens the store search with the merchant id as team id under request code 11112.
        SearchStoreActivity_.intent(this).setTeamId(merchantId).startForResult(11112);
    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] datas) {

    }
}
