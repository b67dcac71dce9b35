/*
 * Lets a user apply to bind a bank card, resubmit a binding that was refused, or view a binding
 * that can no longer be edited. On start it asks for the saved card; fillCardMessage fills the
 * form, stores bindingId, status and the region codes, and locks every input unless status is 2.
 * Provinces and cities are fetched on demand and shown in SingleWheelPicker dialogs, whose OK
 * button comes back through onOkBtnClick, which maps the chosen name back to a code; banks use a
 * separate wheel dialog. Submitting checks each field, then edits or creates the binding by
 * status, and both success handlers close PayPasswordActivity_ and this screen.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.BankListBean;
import com.branotro.deliver.ui.bean.CardMsgBean;
import com.branotro.deliver.ui.bean.ProvinceBean;
import com.branotro.deliver.ui.model.WalletCallBack;
import com.branotro.deliver.ui.model.WalletModel;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.ui.view.InterceptRadioGroup;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.RequestUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 绑定/编辑 银行卡
 */
@EActivity(resName = "activity_bank_card_bind")
public class BankCardBindActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {

    @ViewById(resName = "et_name")
    ClearEditText nameEdit;
    @ViewById(resName = "et_card_no")
    ClearEditText cardNoEdit;
    @ViewById(resName = "et_sub_bank")
    ClearEditText subBankEdit;
    /**
     * The sub-texts of these three OptionBars hold the chosen bank, province and city names, and
     * the submit checks treat an empty text or the placeholder 请选择 as nothing chosen.
     */
    @ViewById(resName = "ob_bank")
    OptionBar bankBar;
    @ViewById(resName = "op_bank_province")
    OptionBar provinceBar;
    @ViewById(resName = "op_bank_city")
    OptionBar cityBar;


    @ViewById(resName = "tv_hint")
    TextView hintView;
    /**
     * Shows the refusal reason when status is 2, and is also made visible with its layout text
     * when status is 0.
     */
    @ViewById(resName = "tv_hint_edit")
    TextView reasonView;

    @ViewById(resName = "tv_hint_success")
    TextView successView;

    @ViewById(resName = "rb_personal")
    AppCompatRadioButton personalRadio;
    @ViewById(resName = "rb_company")
    AppCompatRadioButton companyRadio;
    /**
     * Set to intercept once a card that may not be edited is loaded, alongside the disabled
     * fields.
     */
    @ViewById(resName = "intercept_radio_group")
    InterceptRadioGroup interceptGroup;


    private SingleWheelPicker provincePicker;
    private SingleWheelPicker cityPicker;

    /**
     * Keep the beans from the last fetch so onOkBtnClick can turn a picked name back into its
     * code; cities is cleared before each refill, provinces is only appended to.
     */
    private ArrayList<ProvinceBean> provinces;
    private ArrayList<ProvinceBean> cities;
    private List<String> bankNames;
    /**
     * Both codes go into the bind request; cityCode is reset to an empty string whenever a new
     * province is picked.
     */
    private String provinceCode;
    private String cityCode;
    /**
     * bindingId stays -1 until a card is loaded, and the unbind click does nothing while it is -1;
     * status -1 likewise means no card, and 2 means refused and editable.
     */
    private int bindingId = -1;
    private Integer status = -1;


    // 是否个人
    private boolean personal;

    /**
     * The lists must exist before loadBankMessage, because its callback and the pickers read them;
     * card numbers are capped at 30 characters and sub-branch names at 20.
     */
    @AfterViews
    void initData() {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        bankNames = new ArrayList<>();
        cardNoEdit.setMaxLength(30);
        subBankEdit.setMaxLength(20);
        loadBankMessage();
    }


    @Click({R.id.op_bank_province, R.id.op_bank_city, R.id.ob_bank, R.id.tv_binding, R.id.tv_unbinding})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.op_bank_province:
                loadProvinceList();
                break;
            case R.id.op_bank_city:
                // The city list is requested by province code, so a province must be picked first.
                if (TextUtils.isEmpty(provinceCode)) {
                    ToastUtils.show("请先选择省份");
                } else {
                    loadCityList();
                }
                break;
            case R.id.ob_bank:
                loadBankList();
                break;
            case R.id.tv_binding:
                // A card type must be chosen first; then name, card number, sub-branch, bank,
                // province and city are checked in that order, and the first failure shows a toast
                // and returns without sending anything.
                if (personalRadio.isChecked() || companyRadio.isChecked()) {
                    String name = WebViewUtils.getText(nameEdit);
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show("请填写持卡人姓名");
                        return;
                    }

                    String cardNo = WebViewUtils.getText(cardNoEdit);
                    if (TextUtils.isEmpty(cardNo)) {
                        ToastUtils.show("请填写银行卡号");
                        return;
                    }
                    // Card numbers shorter than 8 characters are refused: "1234567" fails,
                    // "12345678" passes.
                    if (cardNo.length() < 8) {
                        ToastUtils.show("银行卡卡号需大于等于8位");
                        return;
                    }

                    String subBank = WebViewUtils.getText(subBankEdit);
                    if (TextUtils.isEmpty(subBank)) {
                        ToastUtils.show("请填写开户支行");
                        return;
                    }
                    String bank = bankBar.getSubText().trim();
                    if (TextUtils.isEmpty(bank) || TextUtils.equals("请选择", bank)) {
                        ToastUtils.show("请填写银行卡开户行");
                        return;
                    }
                    String province = provinceBar.getSubText().trim();
                    if (TextUtils.isEmpty(province) || TextUtils.equals("请选择", province)) {
                        ToastUtils.show("请填写银行卡开户省份");
                        return;
                    }
                    String city = cityBar.getSubText().trim();
                    if (TextUtils.isEmpty(city) || TextUtils.equals("请选择", city)) {
                        ToastUtils.show("请填写银行卡开户城市");
                        return;
                    }

                    // A refused binding (status 2) is resubmitted with its bindingId; any other
                    // status, including -1 for no card, creates a new binding. personal comes from
                    // onBankTypeChanged.
                    if (status == 2) {// 编辑绑定银行卡信息
                        WalletCallBack.editBindingBankCard(bindingId, name, cardNo,
                                bank, personal, provinceCode, cityCode,
                                subBank, this::onEditBindSuccess);
                    } else {// 绑定银行卡信息
                        WalletCallBack.bindingBankCard(name, cardNo,
                                bank, personal, provinceCode, cityCode,
                                subBank, this::onBindSuccess);
                    }
                } else {
                    ToastUtils.show("请先选择银行卡类型");
                }
                break;
            case R.id.tv_unbinding:
                // Unbinding is handed to the pay-password screen as type 3 with the card id, so
                // the user confirms with the payment password there.
                if (bindingId != -1)
                    PayPasswordActivity_.intent(this).title(getString(R.string.title_unbinding_bank_card))
                            .type(3)
                            .hint(getString(R.string.text_hint_verification_pay_pwd))
                            .cardId(bindingId).start();
                break;
        }
    }

    /**
     * fillCardMessage receives the result of this request.
     */
    private void loadBankMessage() {
        WalletCallBack.bankMsg(this::fillCardMessage);
    }

    /**
     * Passes this activity and fillBankList to WalletCallBack, which hands back the banks to list.
     */
    private void loadBankList() {
        WalletCallBack.bankList(this, this::fillBankList);
    }


    /**
     * The picker tag tells the two dialogs apart. The picked name is matched against the fetched
     * beans to find its code; if no name matches, the old code stays. Picking a province clears
     * cityCode and the city text, so a city from the old province can't be sent. Every path
     * returns true.
     */
    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] result) {
        if (dialog instanceof SingleWheelPicker) {
            String tag = dialog.getTag();
            String name = result[0];
            if (TextUtils.equals("province", tag)) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (TextUtils.equals(provinces.get(i).getName(), name)) {
                        provinceCode = provinces.get(i).getCode();
                        break;
                    }
                }
                cityCode = "";
                provinceBar.setSubText(name);
                cityBar.setSubText("");
                return true;
            } else if (TextUtils.equals("city", tag)) {
                for (int i = 0; i < cities.size(); i++) {
                    if (TextUtils.equals(cities.get(i).getName(), name)) {
                        cityCode = cities.get(i).getCode();
                        break;
                    }
                }
                cityBar.setSubText(name);
                return true;
            }
        }
        return true;
    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] result) {

    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {

    }

    /**
     * Only the checked event changes the flag, so the uncheck event of the other button is ignored
     * and personal follows whichever button was checked last; setChecked in fillCardMessage also
     * passes through here.
     */
    @CheckedChange({R.id.rb_personal, R.id.rb_company})
    void onBankTypeChanged(CompoundButton v, boolean checked) {
        switch (v.getId()) {
            case R.id.rb_personal:
                if (checked) {
                    personal = true;
                }
                break;
            case R.id.rb_company:
                if (checked) {
                    personal = false;
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // Requests are cancelled only when the screen is really closing, so a screen that is
        // merely stopped keeps its pending requests.
        if (isFinishing()) {
            RequestUtils.cancelRequests("banList", "bankCardMsg", "bindBankCard");
        }
        super.onStop();
    }

    private void loadProvinceList() {
        // The loading dialog is dismissed in both onError and onSuccess, so a failed fetch does
        // not leave it on screen.
        LoadDialogControl.getInstance().showLoadDialog(this, "正在获取地址信息...");
        WalletModel.getProvinceList(
                new OnHttpCallback<List<ProvinceBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<ProvinceBean>> error) {
                        LoadDialogControl.getInstance().dismissDialog();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<ProvinceBean>> result) {
                        LoadDialogControl.getInstance().dismissDialog();
                        // A null response, null data or empty list all end in the same "empty
                        // address" toast, and no picker opens.
                        if (result == null || result.data == null || result.data.size() <= 0) {
                            ToastUtils.show("获取地址信息为空");
                        } else {
                            // The beans are stored before the picker opens, because onOkBtnClick
                            // looks them up by name.
                            provinces.addAll(result.data);
                            showProvincePicker(toNameList(result.data));
                        }
                    }
                }
        );
    }

    /**
     * Keeps the list order, so each name's position in the picker matches its bean.
     */
    private List<String> toNameList(List<ProvinceBean> list) {
        List<String> names = new ArrayList<>();
        for (int n = 0; n < list.size(); n++) {
            names.add(list.get(n).getName());
        }
        return names;
    }

    private void loadCityList() {
        LoadDialogControl.getInstance().showLoadDialog(this, "正在获取地址信息...");
        WalletModel.getCityList(
                provinceCode,
                new OnHttpCallback<List<ProvinceBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<ProvinceBean>> error) {
                        LoadDialogControl.getInstance().dismissDialog();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<ProvinceBean>> result) {
                        LoadDialogControl.getInstance().dismissDialog();
                        if (result == null || result.data == null || result.data.size() <= 0) {
                            ToastUtils.show("获取地址信息为空");
                        } else {
                            // Cleared first so the name lookup only sees cities of the currently
                            // chosen province.
                            cities.clear();
                            cities.addAll(result.data);
                            showCityPicker(toNameList(result.data));
                        }
                    }
                }
        );
    }


    /**
     * Only the first card in the list is used; a null or empty list leaves the form blank, status
     * at -1 and bindingId at -1.
     */
    private void fillCardMessage(List<CardMsgBean> data) {
        if (data != null && data.size() > 0) {
            CardMsgBean card = data.get(0);
            nameEdit.setText(card.getName());
            cardNoEdit.setText(card.getCardNo());
            subBankEdit.setText(card.getSubBank());
            bankBar.setSubText(card.getBank());
            provinceBar.setSubText(card.getProvinceName());
            // A missing city name shows as an empty string.
            cityBar.setSubText(TextUtils.isEmpty(card.getCityName()) ? "" : card.getCityName());
            provinceCode = card.getProvinceCode();
            cityCode = card.getCityCode();
            bindingId = card.getId();
            status = card.getStatus();
            // 设置单选按钮
            if (card.isPersonal()) {
                personalRadio.setChecked(true);
                // Outside status 2 the checked radio gets the no-click drawable, to match the
                // locked form below.
                if (status != 2)
                    personalRadio.setButtonDrawable(R.drawable.icon_bank_card_noclick);
            } else {
                companyRadio.setChecked(true);
                if (status != 2)
                    companyRadio.setButtonDrawable(R.drawable.icon_bank_card_noclick);
            }
            // 状态为审核失败，可以编辑重新申请
            if (status == 2) {
                reasonView.setVisibility(View.VISIBLE);
                reasonView.setText(String.format("审核拒绝，原因是：%s，\n请修改后重新提交",card.getReason()));
            } else {
                // Any status other than 2 locks the text fields, option bars and radio group, so
                // the card can only be viewed or unbound.
                WebViewUtils.disableEditTexts(nameEdit, cardNoEdit, subBankEdit);
                WebViewUtils.disableOptionBars(bankBar, provinceBar, cityBar);
                interceptGroup.setIntercept(true);
            }

            // Status 0 shows only the reason view, keeping its layout text, since setText runs
            // only for status 2; status 1 shows only the success hint. Other statuses leave the
            // hints as laid out.
            if (status == 0) {
                hintView.setVisibility(View.GONE);
                successView.setVisibility(View.GONE);
                reasonView.setVisibility(View.VISIBLE);
            } else if (status == 1) {
                hintView.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                reasonView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebuilds the name list on each fetch; an empty result shows a failure toast instead of
     * opening the picker.
     */
    private void fillBankList(List<BankListBean> data) {
        if (bankNames != null) {
            bankNames.clear();
        }
        for (BankListBean bean : data) {
            bankNames.add(bean.getBankName());
        }
        if (bankNames.size() == 0) {
            ToastUtils.show("银行卡列表获取失败，请稍后重试");
        } else {
            showBankPicker(bankNames);
        }
    }

    /**
     * Also closes PayPasswordActivity_, then finishes this screen.
     */
    private void onEditBindSuccess() {
        ToastUtils.show("重新申请绑定银行卡成功");
        ActivityManager.getInstance().finishActivity(PayPasswordActivity_.class);
        finish();
    }

    private void onBindSuccess() {
        ToastUtils.show("申请绑定银行卡成功");
        // 清除 支付密码 页面
        ActivityManager.getInstance().finishActivity(PayPasswordActivity_.class);
        finish();
    }

    /**
     * index is a position in the same list that was given to the picker.
     */
    private void selectBank(List<String> data, int index) {
        String bank = data.get(index);
        bankBar.setSubText(bank);
    }

    private void showBankPicker(List<String> list) {
        DialogHelper.showSingleWheelDialog(list, "", this, (index) -> {
            selectBank(list, index);
        });
    }


    /**
     * The "city" tag and this activity as listener route the OK press to the city branch of
     * onOkBtnClick.
     */
    private void showCityPicker(List<String> list) {
        cityPicker = new SingleWheelPicker(this, list, "city");
        cityPicker.setOnBtnsClickListener(this);
        cityPicker.show();
    }

    /**
     * A new picker is made on each fetch, with the "province" tag that onOkBtnClick checks.
     */
    private void showProvincePicker(List<String> list) {
        provincePicker = new SingleWheelPicker(this, list, "province");
        provincePicker.setOnBtnsClickListener(this);
        provincePicker.show();
    }
}
