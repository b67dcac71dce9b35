/*
 * Builds a screen for creating or editing a draft expense bill: a header (title, team, date,
 * exemption flag) plus a list of cost-item rows shown through AddBillAdapter. Each row's
 * categories are chosen in SingleWheelPicker dialogs. Every dialog reports to onOkBtnClick, which
 * dispatches on the dialog's tag and writes into currentDetail, the row last touched. Category
 * data comes from BillModel requests: second- and third-level categories are loaded on demand, and
 * the consumable asset tree is loaded once in initView. Fixed assets come back from a search
 * screen through onFixAssetResult, and images are compressed and uploaded before their URL is
 * added to the row. Saving runs validateForm, maps the rows to FinCostItems, sends either a new
 * draft or a draft modification, and finishes with a refresh result.
 */
package com.branotro.deliver.ui.activity.bill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.DividerItemDecoration;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.GalleryFinalManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BillAddParams;
import com.branotro.deliver.module.http.params.FinCostItems;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.bill.AddBillAdapter;
import com.branotro.deliver.ui.bean.BillBean;
import com.branotro.deliver.ui.bean.BillCategoryBean;
import com.branotro.deliver.ui.bean.BillDetailsBean;
import com.branotro.deliver.ui.bean.ConsumeAssetBean;
import com.branotro.deliver.ui.bean.ConsumeBean;
import com.branotro.deliver.ui.bean.FixAssetBean;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.bean.UploadImgBean;
import com.branotro.deliver.ui.model.BillModel;
import com.branotro.deliver.ui.model.TeamCallBack;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.ImageCompressUtils;
import com.branotro.deliver.utils.KeyboardUtils;
import com.branotro.deliver.utils.MoneyUtils;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NonConstantResourceId")
@EActivity(R.layout.activity_add_bill)
public class AddBillActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemChildClickListener, BaseWheelPickerDialog.OnBtnsClickListener {

    /**
     * Its right-side text is wired in initView to append a new empty cost row.
     */
    @ViewById(R.id.op_title)
    TitleRightBar titleBar;

    /**
     * Holds the bill title. validateForm requires at least two characters after trimming, and both
     * save paths send the trimmed text.
     */
    @ViewById(R.id.et_title)
    ClearEditText nameEdit;

    /**
     * The sub text is the selected team name, and it is also the selection state. validateForm and
     * the cost category click compare it with the placeholder text to decide whether a team has
     * been picked.
     */
    @ViewById(R.id.op_team)
    OptionBar teamOption;

    /**
     * The sub text is the chosen date string. It is sent unchanged as the happen date, and
     * validateForm compares it with the hint text.
     */
    @ViewById(R.id.op_time)
    OptionBar dateOption;

    /**
     * Shows the result of calculateTotal. It is refreshed after draft rows load and whenever a
     * quantity or unit price field changes.
     */
    @ViewById(R.id.tv_cost_total)
    TextView totalText;

    /**
     * This button and noExemptRadio feed the exempt flag through onExemptChanged. initView checks
     * one of them when a draft is opened.
     */
    @ViewById(R.id.rb_exempt)
    AppCompatRadioButton exemptRadio;

    @ViewById(R.id.rb_no_exempt)
    AppCompatRadioButton noExemptRadio;

    /**
     * Displays the cost rows from adapter. initView adds a vertical divider between items.
     */
    @ViewById(R.id.rv_cost_details)
    KpRecyclerView recyclerView;

    /**
     * Non-null when an existing draft is opened. initView copies its id, title, team, date and
     * exemption flag into the form, then loads its rows.
     */
    @Extra("bill")
    BillBean bill;

    /**
     * Together with bill, decides the save path in onClick. The draft is modified only when bill
     * is set and this is empty; otherwise a new draft is created.
     */
    @Extra("billNumber")
    String billNumber;

    /**
     * The team list from the last team request. onOkBtnClick matches the picked name against it to
     * resolve teamId and bizZoneId; with duplicate names, the first match wins.
     */
    private List<TeamListBean> teamList;
    /**
     * The selected team's id, sent with both save requests. It comes from the draft or from a team
     * pick.
     */
    private Integer teamId;
    /**
     * Zone of the selected team. It is passed to the fixed asset search screen so that search
     * knows the zone.
     */
    private Integer bizZoneId;
    /**
     * Built on first use and reused afterwards, so it keeps the date list it was first built with.
     * Every other picker here is created fresh on each show.
     */
    private SingleWheelPicker datePicker;
    /**
     * Built on the details list, so getData() returns the same rows that are appended to details.
     */
    private AddBillAdapter adapter;
    /**
     * Shared instance used for category loads and draft saves. loadCostDetails and
     * loadConsumeAssets create their own local BillModel instead.
     */
    private BillModel billModel;
    /**
     * The row list the adapter was built with. New rows and loaded draft rows are appended here,
     * and the adapter is then notified.
     */
    private ArrayList<BillDetailsBean> details;
    /**
     * Second-level categories from the last "category2" load. onOkBtnClick looks up the picked
     * name here to get its id.
     */
    private List<BillCategoryBean> category2List;
    /**
     * Third-level categories from the last "category3" load, used by onOkBtnClick to map a picked
     * name to its id.
     */
    private List<BillCategoryBean> category3List;
    /**
     * Names of category3List in the same order. The op_category3 click reuses them without a
     * request when the parent id matches.
     */
    private List<String> category3Names;
    /**
     * The second-level id whose children are cached in category3List and category3Names. A row
     * whose category2Id differs triggers a reload.
     */
    private Integer category3ParentId;
    /**
     * Consumable asset tree, loaded once in initView. Its roots feed the first consumable picker,
     * and findConsumeChildren walks it for draft rows.
     */
    private List<ConsumeAssetBean> consumeTree;
    /**
     * Labels for the cost category picker, read from a string array resource. onOkBtnClick maps
     * three specific labels to "fix", "consume" and "other"; any other label becomes an empty
     * string.
     */
    private List<String> categoryTypes;
    /**
     * Root names of consumeTree, in tree order. An empty list blocks the consumable asset picker.
     */
    private List<String> consumeCategoryNames;
    /**
     * Index of the row last touched through a child click, used for notifyItemChanged after picks
     * and fixed asset results. The image listeners change currentDetail without updating this
     * index, and they refresh the whole list instead.
     */
    private int currentPosition = 0;
    /**
     * The row that picker results, uploads and fixed asset results are written into. Because it
     * refers to an element of details, setters on it change the adapter's data directly. For a new
     * bill, initView points it at the first row. When a draft is opened it stays a detached bean
     * until a row is touched.
     */
    private BillDetailsBean currentDetail = new BillDetailsBean();

    /**
     * Scratch values for the last picked second- and third-level category. If a picked name is not
     * found in the cached list, they keep their previous values, and those are written into the
     * row.
     */
    private Integer category2Id;
    private String category2Name;
    private Integer category3Id;
    private String category3Name;
    /**
     * -1 means a new bill; a draft's id replaces it in initView. Any other value makes the
     * consumable pickers rebuild option lists from consumeTree, because rows loaded by
     * loadCostDetails carry no cached child lists.
     */
    private Integer billId = -1;
    private boolean exempt = false; // 是否免考核，默认为false

    /**
     * Each picker opener shows a new SingleWheelPicker whose tag string is the key onOkBtnClick
     * dispatches on. Renaming a tag here requires renaming the matching branch there.
     */
    private void showCategory2Picker(List<String> category2Names) {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, category2Names, "category2");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    /**
     * Opened with showDialog true from loadCategories, or directly from cached names in
     * onItemChildClick. The result is handled by the "category3" branch.
     */
    private void showCategory3Picker(List<String> category3Names) {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, category3Names, "category3");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    /**
     * Uses consumeCategoryNames, which loadConsumeAssets fills. The click handler checks it is
     * non-empty before calling this.
     */
    private void showConsumeCategoryPicker() {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, consumeCategoryNames, "categoryConsume");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    /**
     * Options are the children of the chosen consumable root. A pick sets the row's asset category
     * id and code and builds the second-level option list.
     */
    private void showCategoryType1Picker(List<String> categoryType1s) {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, categoryType1s, "categoryType1");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    /**
     * A pick lands in the "categoryType2" branch. There, the first-level name moves into
     * AssetCategory2Name before the new pick is stored.
     */
    private void showCategoryType2Picker(List<String> categoryType2s) {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, categoryType2s, "categoryType2");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    /**
     * The deepest consumable level. A pick only sets the id, code and names; no further option
     * list is built.
     */
    private void showCategoryType3Picker(List<String> categoryType3s) {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, categoryType3s, "categoryType3");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    /**
     * Shows the fixed labels from categoryTypes. The click handler requires a team to be chosen
     * first.
     */
    private void showCategoryTypePicker() {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, categoryTypes, "categoryType");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    /**
     * The date list passed in is used only when datePicker is still null. The listener is set
     * again on every show.
     */
    private void showDatePicker(List<String> dates) {
        if (datePicker == null) {
            datePicker = new SingleWheelPicker(this, dates, "date");
        }
        datePicker.setOnBtnsClickListener(this);
        datePicker.show();
    }

    /**
     * Names are in the same order as teamList. The pick is resolved back to ids by name in
     * onOkBtnClick.
     */
    private void showTeamPicker(List<String> teamNames) {
        BaseWheelPickerDialog dialog = new SingleWheelPicker(this, teamNames, "team");
        dialog.setOnBtnsClickListener(this);
        dialog.show();
    }

    // 上传图片
    private void uploadImage(File file, String imageType) {
        // Uploads the compressed file through the static BillModel.uploadImg. On success, the
        // returned URL is appended to whichever row currentDetail points at when the response
        // arrives. Touching another row while the upload is in flight therefore redirects the
        // image to that row.
        BillModel.uploadImg(file, imageType, new OnHttpCallback<UploadImgBean>() {
            @Override
            public boolean onError(BaseDataResponse<UploadImgBean> error) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<UploadImgBean> resp) {
                if (resp != null && resp.data != null) {
                    String imgUrl = resp.data.getUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        if (currentDetail != null) {
                            List<String> imgs = currentDetail.getImageList();
                            // Adds to the list returned by the row, then sets it back. The count
                            // check against the three image slots happens only when saving.
                            imgs.add(imgUrl);
                            currentDetail.setImageList(imgs);
                        }
                        // A full refresh rather than notifyItemChanged, since this path has no
                        // reliable row index.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Loads child categories of parentId at the given level, and type selects what is done with
     * them. For "category2", the list replaces category2List and the picker opens. For
     * "category3", the cache fields are refilled, the current row's third-level field is shown or
     * hidden, and the picker opens only when showDialog is true. A null or empty response hides
     * the third-level field for "category3" and does nothing for "category2".
     */
    private void loadCategories(Integer parentId, Integer level, final String type, boolean showDialog) {
        billModel.financeCategoryGets(parentId, level, new OnHttpCallback<List<BillCategoryBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<BillCategoryBean>> error) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<BillCategoryBean>> resp) {
                if (resp != null && resp.data != null && resp.data.size() > 0) {
                    List<BillCategoryBean> catetogies = resp.data;
                    // 判断二级分类
                    if (TextUtils.equals(type, "category2")) {
                        if (category2List != null || category2List.size() > 0) {
                            category2List.clear();
                        }
                        // The cache now refers to the response list itself. Picks are resolved
                        // against it until the next second-level load.
                        category2List = catetogies;
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < catetogies.size(); i++) {
                            names.add(catetogies.get(i).getName());
                        }
                        if (names.size() == 0) {
                            ToastUtils.showShortToast("暂无二级分类");
                        } else {
                            showCategory2Picker(names);
                        }
                    } else if (TextUtils.equals(type, "category3")) {
                        if (category3List != null || category3List.size() > 0) {
                            category3List.clear();
                        }
                        if (category3Names != null || category3Names.size() > 0) {
                            category3Names.clear();
                        }
                        category3List = catetogies;
                        // Recording the parent lets op_category3 reuse this cache for any row
                        // whose category2Id equals it, instead of requesting again.
                        category3ParentId = parentId;
                        for (int i = 0; i < catetogies.size(); i++) {
                            String categoryName = catetogies.get(i).getName();
                            category3Names.add(categoryName);
                        }
                        // The flag drives both the row's third-level field and validateForm. When
                        // it is true, a third-level name is required before saving.
                        currentDetail.setShowCategory3(category3Names.size() != 0);
                        adapter.notifyDataSetChanged();
                        // Called with showDialog false right after a second-level pick, so the
                        // third-level list is prefetched and shown or hidden without opening a
                        // dialog.
                        if (showDialog) {
                            showCategory3Picker(category3Names);
                        }
                    }
                } else {
                    // With no children the third-level field is hidden, so validateForm will not
                    // ask for a third-level category.
                    if (TextUtils.equals(type, "category3")) {
                        currentDetail.setShowCategory3(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Fetches the draft's rows by billId and rebuilds each row's image list from image1, image2
     * and image3, skipping empty slots. Each row is then appended to details. For example, a row
     * with image1 and image3 set gets a two-entry list. The total is recomputed even when no rows
     * come back.
     */
    private void loadCostDetails() {
        BillModel billModel = new BillModel(this);
        billModel.financeCostDetails(billId, new OnHttpCallback<List<BillDetailsBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<BillDetailsBean>> error) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<BillDetailsBean>> resp) {
                if (resp != null) {
                    List<BillDetailsBean> detailBeans = resp.data;
                    if (detailBeans != null && detailBeans.size() > 0) {
                        for (int i = 0; i < detailBeans.size(); i++) {
                            List<String> imgs = new ArrayList<>();
                            BillDetailsBean detailsBean = detailBeans.get(i);
                            if (!TextUtils.isEmpty(detailsBean.getImage1())) {
                                imgs.add(detailsBean.getImage1());
                            }
                            if (!TextUtils.isEmpty(detailsBean.getImage2())) {
                                imgs.add(detailsBean.getImage2());
                            }
                            if (!TextUtils.isEmpty(detailsBean.getImage3())) {
                                imgs.add(detailsBean.getImage3());
                            }
                            detailsBean.setImageList(imgs);
                            String category3Name = detailsBean.getCategory3Name();
                            // A saved third-level name is taken to mean the field applies. For
                            // example, a row with category3Name "" is treated as having no third
                            // level.
                            detailsBean.setShowCategory3(!TextUtils.isEmpty(category3Name));
                            details.add(detailsBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after all rows are appended, because calculateTotal reads them through
                    // the adapter.
                    totalText.setText(calculateTotal());
                }
            }
        });
    }

    // 保存草稿
    private void saveDraft() {
        // Builds the create request from the header fields and the adapter's current rows. Each
        // row becomes a FinCostItems: asset category code, id and name are copied unless the cost
        // category is "other". Asset id, name and serial number are copied only for "fix".
        BillAddParams billAddParams = new BillAddParams();
        List<BillDetailsBean> billDetailsBeans = adapter.getData();
        String name = nameEdit.getText().toString().trim();
        String happenTime = dateOption.getSubText();
        billAddParams.setHappenDate(happenTime);
        billAddParams.setTeamId(teamId);
        billAddParams.setName(name);
        billAddParams.setExemptionAssessment(exempt);
        List<FinCostItems> finCostItems = new ArrayList<>();
        for (int i = 0; i < billDetailsBeans.size(); i++) {
            BillDetailsBean detailBean = billDetailsBeans.get(i);
            FinCostItems costItem = new FinCostItems();
            costItem.setCategory1Id(detailBean.getCategory1Id());
            costItem.setCategory1Name(detailBean.getCategory1Name());
            costItem.setCategory2Id(detailBean.getCategory2Id());
            costItem.setCategory2Name(detailBean.getCategory2Name());
            costItem.setCategory3Id(detailBean.getCategory3Id());
            costItem.setCategory3Name(detailBean.getCategory3Name());
            costItem.setUnit(detailBean.getUnit());
            costItem.setQuantity(detailBean.getQuantity());
            costItem.setPrice(detailBean.getPrice());
            costItem.setRemark(detailBean.getRemark());
            String costCategory = detailBean.getCostCategory();
            costItem.setCostCategory(costCategory);
            // An empty cost category is not "other", so it also copies asset category fields.
            // validateForm rejects an empty category before this point.
            if (!TextUtils.equals("other", detailBean.getCostCategory())) {
                costItem.setAssetCategoryCode(detailBean.getAssetCategoryCode());
                costItem.setAssetCategoryId(detailBean.getAssetCategoryId());
                costItem.setAssetCategoryName(detailBean.getAssetCategoryName());
                if (TextUtils.equals("fix", costCategory)) {
                    costItem.setAssetId(detailBean.getAssetId());
                    costItem.setAssetName(detailBean.getAssetName());
                    costItem.setAssetSerialNo(detailBean.getAssetSerialNo());
                }
            }
            finCostItems.add(costItem);
            // The image list is spread over three slots in order. A two-image row fills image1 and
            // image2 and leaves image3 unset, and entries past the third are skipped.
            for (int j = 0; j < detailBean.getImageList().size(); j++) {
                if (j == 0) {
                    costItem.setImage1(detailBean.getImageList().get(0));
                } else if (j == 1) {
                    costItem.setImage2(detailBean.getImageList().get(1));
                } else if (j == 2) {
                    costItem.setImage3(detailBean.getImageList().get(2));
                }
            }
        }
        billAddParams.setFinCostItems(finCostItems);
        // The request runs only after validateForm passes in onClick, so every row reaching here
        // has passed its checks.
        billModel.financeCostDraftCreate(billAddParams, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> resp) {
                ToastUtils.showShortToast("保存成功");
                // Closes the screen with a result whose "refresh" extra is set. Both save paths
                // return the same result.
                IntentBuilder builder = IntentBuilder.from(AddBillActivity.this);
                builder.putString("refresh", "refresh");
                builder.finishWithResult();
            }
        });
    }

    // 修改草稿
    private void modifyDraft() {
        // Same mapping as saveDraft, plus the draft's id from bill. onClick calls this only when
        // bill is non-null. The two mapping loops are duplicated, so a field added to one must be
        // added to the other.
        BillAddParams billAddParams = new BillAddParams();
        List<BillDetailsBean> billDetailsBeans = adapter.getData();
        String name = nameEdit.getText().toString().trim();
        String happenTime = dateOption.getSubText();
        billAddParams.setHappenDate(happenTime);
        billAddParams.setTeamId(teamId);
        billAddParams.setName(name);
        billAddParams.setId(bill.getId());
        billAddParams.setExemptionAssessment(exempt);
        List<FinCostItems> finCostItems = new ArrayList<>();
        for (int i = 0; i < billDetailsBeans.size(); i++) {
            BillDetailsBean detailBean = billDetailsBeans.get(i);
            FinCostItems costItem = new FinCostItems();
            costItem.setCategory1Id(detailBean.getCategory1Id());
            costItem.setCategory1Name(detailBean.getCategory1Name());
            costItem.setCategory2Id(detailBean.getCategory2Id());
            costItem.setCategory2Name(detailBean.getCategory2Name());
            costItem.setCategory3Id(detailBean.getCategory3Id());
            costItem.setCategory3Name(detailBean.getCategory3Name());
            costItem.setUnit(detailBean.getUnit());
            costItem.setQuantity(detailBean.getQuantity());
            costItem.setPrice(detailBean.getPrice());
            costItem.setRemark(detailBean.getRemark());
            costItem.setCostCategory(detailBean.getCostCategory());
            if (!TextUtils.equals("other", detailBean.getCostCategory())) {
                costItem.setAssetCategoryCode(detailBean.getAssetCategoryCode());
                costItem.setAssetCategoryId(detailBean.getAssetCategoryId());
                costItem.setAssetCategoryName(detailBean.getAssetCategoryName());
                if (TextUtils.equals("fix", detailBean.getCostCategory())) {
                    costItem.setAssetId(detailBean.getAssetId());
                    costItem.setAssetName(detailBean.getAssetName());
                    costItem.setAssetSerialNo(detailBean.getAssetSerialNo());
                }
            }
            finCostItems.add(costItem);
            for (int j = 0; j < detailBean.getImageList().size(); j++) {
                if (j == 0) {
                    costItem.setImage1(detailBean.getImageList().get(0));
                } else if (j == 1) {
                    costItem.setImage2(detailBean.getImageList().get(1));
                } else if (j == 2) {
                    costItem.setImage3(detailBean.getImageList().get(2));
                }
            }
        }
        billAddParams.setFinCostItems(finCostItems);
        // The modify request is sent with the same item mapping, so the server receives the full
        // row list again rather than a change set.
        billModel.financeCostDraftModify(billAddParams, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> resp) {
                ToastUtils.showShortToast("保存成功");
                IntentBuilder builder = IntentBuilder.from(AddBillActivity.this);
                builder.putString("refresh", "refresh");
                builder.finishWithResult();
            }
        });
    }

    // 易耗品资产
    private List<ConsumeAssetBean> findConsumeChildren(String name1, String name2, String name3) {
        // Finds the option list for a level of a draft row by walking consumeTree by name. With
        // name2 empty, it returns the children of the matching root. With name2 set and name3
        // empty, it returns the children of the matching second-level node. With name3 set, it
        // returns the children of that node's matching child. For example, ("A", "B", "") returns
        // B's children under root A. Roots without children are skipped, and no match gives an
        // empty list.
        List<ConsumeAssetBean> childs = new ArrayList<>();
        for (int i = 0; i < consumeTree.size(); i++) {
            ConsumeAssetBean category1Bean = consumeTree.get(i);
            if (category1Bean.getChildren() != null && category1Bean.getChildren().size() > 0) {
                if (TextUtils.equals(name1, category1Bean.getName())) {
                    List<ConsumeAssetBean> category2Beans = category1Bean.getChildren();
                    if (TextUtils.isEmpty(name2)) {
                        childs.addAll(category2Beans);
                        // Stops at the first root whose name matches, so duplicate root names
                        // resolve to the earlier one.
                        break;
                    } else if (!TextUtils.isEmpty(name2) && TextUtils.isEmpty(name3)) {
                        for (int j = 0; j < category2Beans.size(); j++) {
                            ConsumeAssetBean category3Bean = category2Beans.get(j);
                            if (TextUtils.equals(name2, category3Bean.getName())) {
                                // 此处应该获取三级选项了
                                if (category3Bean.getChildren() != null) {
                                    childs.addAll(category3Bean.getChildren());
                                }
                                break;
                            }
                        }
                    } else if (!TextUtils.isEmpty(name3)) {
                        // 应该获取四级选项了
                        for (int j = 0; j < category2Beans.size(); j++) {
                            ConsumeAssetBean category3Bean = category2Beans.get(j);
                            // The j loop has no break in this branch; only the k loop stops at a
                            // match. Several second-level nodes sharing name2 would each add their
                            // matching child's children.
                            if (TextUtils.equals(name2, category3Bean.getName())) {
                                List<ConsumeAssetBean> category4Beans = category3Bean.getChildren();
                                for (int k = 0; k < category4Beans.size(); k++) {
                                    ConsumeAssetBean category4Bean = category4Beans.get(k);
                                    if (TextUtils.equals(name3, category4Bean.getName())) {
                                        childs.addAll(category4Bean.getChildren());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return childs;
    }

    /**
     * Appends the consumable tree to consumeTree rather than replacing it, and rebuilds the root
     * name list. initView calls it once, so the tree is loaded once per screen.
     */
    private void loadConsumeAssets() {
        BillModel billModel = new BillModel(this);
        billModel.getFinanceConsumeAssets(new OnHttpCallback<ConsumeBean>() {
            @Override
            public boolean onError(BaseDataResponse<ConsumeBean> error) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<ConsumeBean> resp) {
                if (resp != null && resp.data != null) {
                    ConsumeBean consumeBean = resp.data;
                    consumeTree.addAll(consumeBean.getTree());
                    if (consumeTree.size() == 0) {
                        ToastUtils.showShortToast("暂无数据");
                    } else {
                        // The names are rebuilt from scratch so their order matches consumeTree
                        // index for index.
                        consumeCategoryNames.clear();
                        for (int i = 0; i < consumeTree.size(); i++) {
                            ConsumeAssetBean category1 = consumeTree.get(i);
                            consumeCategoryNames.add(category1.getName());
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the teams on every click of the team option, then passes them to onTeamsLoaded,
     * which opens the picker.
     */
    private void requestTeamList() {
        TeamCallBack.getTeamList(this, false, datas -> onTeamsLoaded(datas));
    }

    /**
     * Sums quantity × price over all rows, skipping any row missing either value, and formats the
     * sum with MoneyUtils.fenToYuanString. Prices are held in hundredths, as validateForm divides
     * by 100 for whole units. For example, rows (2 × 1500) and (1 × 250) give 3250 before
     * formatting. The sum uses Integer arithmetic, so it wraps past Integer.MAX_VALUE.
     */
    private String calculateTotal() {
        List<BillDetailsBean> detailBeans = adapter.getData();
        Integer totalPrice = 0;
        if (detailBeans.size() > 0) {
            for (int i = 0; i < detailBeans.size(); i++) {
                BillDetailsBean detailsBean = detailBeans.get(i);
                Integer price = detailsBean.getPrice();
                Integer count = detailsBean.getQuantity();
                if (price == null || count == null) {
                    continue;
                }
                totalPrice = totalPrice + (count * price);
            }
        }
        return MoneyUtils.fenToYuanString(totalPrice);
    }

    // 校验表单 1、校验基本信息 2、校验费用项
    @SuppressLint("DefaultLocale")
    private boolean validateForm() {
        // 校验基本信息
        String title = nameEdit.getText().toString().trim();
        // A minimum of two trimmed characters is checked here. Failure shows a toast and stops
        // validation.
        if (TextUtils.isEmpty(title) || title.length() < 2) {
            ToastUtils.showShortToast("标题请填2-30字");
            return false;
        }
        String team = teamOption.getSubText();
        // A team counts as chosen when the sub text is neither empty nor the placeholder.
        if (TextUtils.isEmpty(team) || TextUtils.equals(team, "请选择")) {
            ToastUtils.showShortToast("请选择配送队");
            return false;
        }
        String date = dateOption.getSubText();
        // The date is accepted when it differs from the hint text. The exact date is not checked
        // here; the picker offers three dates.
        if (TextUtils.isEmpty(date) || TextUtils.equals(date, "必选，可选当日和昨日的日期")) {
            ToastUtils.showShortToast("请选择发生日期");
            return false;
        }
        // 校验费用项
        List<BillDetailsBean> detailBeans = adapter.getData();
        // A bill needs at least one row before any row is checked.
        if (detailBeans.size() <= 0) {
            ToastUtils.showShortToast("提交审核必须含有至少一条费用项");
            return false;
        }
        // Rows are checked in order, and the first failure reports the row number, counted from 1.
        // For example, a failure on the second row reports row 2.
        for (int i = 0; i < detailBeans.size(); i++) {
            BillDetailsBean detailBean = detailBeans.get(i);
            // 验证二级类别
            String category2 = detailBean.getCategory2Name();
            if (TextUtils.isEmpty(category2)) {
                ToastUtils.showShortToast(String.format("费用项%d中的二级类别不能为空", (i + 1)));
                return false;
            }
            // 验证三级类别
            boolean showCategory3 = detailBean.isShowCategory3();
            String category3 = detailBean.getCategory3Name();
            // Third-level presence depends on the row's flag, which loadCategories and
            // loadCostDetails set.
            if (showCategory3 && TextUtils.isEmpty(category3)) {
                ToastUtils.showShortToast(String.format("费用项%d中的三级类别不能为空", (i + 1)));
                return false;
            }
            // 验证资产类别
            String costCategory = detailBean.getCostCategory();
            // An empty cost category also covers an unmatched picker label, which onOkBtnClick
            // maps to "".
            if (TextUtils.isEmpty(costCategory)) {
                ToastUtils.showShortToast(String.format("费用项%d中的资产类别不能为空", (i + 1)));
                return false;
            }
            // Fixed-asset rows need an asset id, which comes from onFixAssetResult.
            if (TextUtils.equals("fix", costCategory)) {
                Integer fixAsset = detailBean.getAssetId();
                if (fixAsset == null) {
                    ToastUtils.showShortToast(String.format("费用项%d中的固定资产不能为空", (i + 1)));
                    return false;
                }
            } else if (TextUtils.equals("consume", costCategory)) {
                String consumeAssets = detailBean.getAssetCategoryName();
                // 一级类别
                String type1 = detailBean.getAssetCategory1Name();
                // 二级类别
                String type2 = detailBean.getAssetCategory2Name();
                // 三级类别
                String type3 = detailBean.getAssetCategory3Name();

                if (TextUtils.isEmpty(type1)) {
                    ToastUtils.showShortToast(String.format("费用项%d中的易耗品资产购入易耗品资产分类不能为空", (i + 1)));
                    return false;
                }
                // A row with only the root and first level chosen stops here, because
                // AssetCategory2Name is still empty.
                if (TextUtils.isEmpty(type2) && !TextUtils.isEmpty(type1)) {
                    ToastUtils.showShortToast(String.format("费用项%d中的易耗品资产购入一级分类不能为空", (i + 1)));
                    return false;
                }
                // Both of these last checks look at AssetCategoryName, which every consumable
                // level pick sets, so they pass once any level-one or deeper pick exists.
                if (!TextUtils.isEmpty(type2) && TextUtils.isEmpty(consumeAssets)) {
                    ToastUtils.showShortToast(String.format("费用项%d中的易耗品资产购入二级分类不能为空", (i + 1)));
                    return false;
                }
                if (!TextUtils.isEmpty(type3) && TextUtils.isEmpty(consumeAssets)) {
                    ToastUtils.showShortToast(String.format("费用项%d中的易耗品资产购入三级分类不能为空", (i + 1)));
                    return false;
                }
            }
            // 验证数量
            Integer count = detailBean.getQuantity();
            // Quantity must be between 1 and 1000 inclusive. A null quantity fails.
            if (count == null || count < 1 || count > 1000) {
                ToastUtils.showShortToast(String.format("费用项%d中的数量为1-1000整数", (i + 1)));
                return false;
            }
            // 验证单位
            String unit = detailBean.getUnit();
            // The unit only has to be non-empty here.
            if (TextUtils.isEmpty(unit) || unit.length() < 1) {
                ToastUtils.showShortToast(String.format("费用项%d中的单位为1-3字", (i + 1)));
                return false;
            }
            Integer price = detailBean.getPrice();
            if (price == null) {
                price = 0;
            }
            // 验证单价
            Integer unitPriceYuan = price / 100;
            if (unitPriceYuan < 1 || unitPriceYuan > 10000) {
                ToastUtils.showShortToast(String.format("费用项%d中的单价为1-10000", (i + 1)));
                return false;
            }
            // 验证备注
            String remark = detailBean.getRemark();
            // The remark needs at least two characters.
            if (TextUtils.isEmpty(remark) || remark.length() < 2) {
                ToastUtils.showShortToast(String.format("费用项%d中的备注为2-100字", (i + 1)));
                return false;
            }
            // 验证图片
            List<String> imgs = detailBean.getImageList();
            // Every row needs at least one uploaded image URL.
            if (imgs.size() == 0) {
                ToastUtils.showShortToast(String.format("费用项%d中的图片最少上传1张", (i + 1)));
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the loaded teams for name-to-id lookup, then opens the team picker, or shows a toast
     * when the list is empty.
     */
    private void onTeamsLoaded(List<TeamListBean> datas) {
        teamList = datas;
        List<String> teamNames = new ArrayList<>();
        for (int i = 0; i < teamList.size(); i++) {
            TeamListBean listBean = teamList.get(i);
            teamNames.add(listBean.getTeamName());
        }
        if (teamNames.size() == 0) {
            ToastUtils.showShortToast("暂无配送队");
        } else {
            showTeamPicker(teamNames);
        }
    }

    @Click({R.id.op_team, R.id.op_time, R.id.text_save_draft})
    void onClick(View view) {
        // The three clicks are the team option, the date option and the save draft text.
        switch (view.getId()) {
            case R.id.op_team:
                requestTeamList();
                break;
            case R.id.op_time:
                // Offers today, yesterday and two days ago, built with DateUtils day offsets 0, -1
                // and -2.
                List<String> dates = new ArrayList<>();
                String today = DateUtils.getToday();
                String yesterday = DateUtils.getDateByOffset(-1);
                String third = DateUtils.getDateByOffset(-2);
                dates.add(today);
                dates.add(yesterday);
                dates.add(third);
                showDatePicker(dates);
                break;
            case R.id.text_save_draft:
                if (validateForm()) {
                    // An opened draft without a bill number is modified in place. Every other case
                    // creates a new draft.
                    if (bill != null && TextUtils.isEmpty(billNumber)) {
                        modifyDraft();
                    } else {
                        saveDraft();
                    }
                }
                break;
        }
    }

    /**
     * Handles clicks on sub-views inside a row. currentDetail and currentPosition are updated
     * first, so every later picker pick and async callback writes into this row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<BillDetailsBean> detailBeans = this.adapter.getData();
        currentDetail = detailBeans.get(position);
        currentPosition = position;
        switch (view.getId()) {
            case R.id.op_category2:
                // Second-level categories are requested on each tap, with parent id 1 and level 2.
                // The picker opens from the response.
                loadCategories(1, 2, "category2", false);
                break;
            case R.id.op_category3:
                // The cached names are reused only when they belong to this row's second-level
                // category. Otherwise they are reloaded and the picker opens afterwards.
                if (category3Names.size() > 0 && category3ParentId != null && category3ParentId.equals(currentDetail.getCategory2Id())) {
                    showCategory3Picker(category3Names);
                } else {
                    loadCategories(currentDetail.getCategory2Id(), 3, "category3", true);
                }
                break;
            case R.id.op_consume_assets:
                // The root names come from loadConsumeAssets. If that request has not returned or
                // returned nothing, only a toast is shown.
                if (consumeCategoryNames.size() == 0) {
                    ToastUtils.showShortToast("易耗品资产分类为空");
                } else {
                    showConsumeCategoryPicker();
                }
                break;
            case R.id.op_consume_type1:
                // A root must be picked before the first consumable level. The early return skips
                // the break.
                String consumeAssets = currentDetail.getAssetCategory1Name();
                if (TextUtils.isEmpty(consumeAssets)) {
                    ToastUtils.showShortToast("请先选择易耗品资产分类");
                    return;
                } else {
                    List<ConsumeAssetBean> consumeAssetBeans = currentDetail.getConsumeType1();
                    // For a draft, the first-level options are always rebuilt from the tree by
                    // root name, even if this session already cached them on the row.
                    if (billId != -1) {
                        consumeAssetBeans = findConsumeChildren(currentDetail.getAssetCategory1Name(), "", "");
                    }
                    if (consumeAssetBeans.size() == 0) {
                        ToastUtils.showShortToast("一级分类为空");
                    } else {
                        List<String> categoryConsume1s = new ArrayList<>();
                        for (int i = 0; i < consumeAssetBeans.size(); i++) {
                            categoryConsume1s.add(consumeAssetBeans.get(i).getName());
                        }
                        showCategoryType1Picker(categoryConsume1s);
                    }
                }
                break;
            case R.id.op_consume_type2:
                List<ConsumeAssetBean> consumeAssetBeans = currentDetail.getConsumeType2();
                // isShowType2 becomes true only after a first-level pick in this session. Until
                // then a draft row rebuilds its second-level options from the tree using the saved
                // names.
                if (billId != -1 && !currentDetail.isShowType2()) {
                    consumeAssetBeans = findConsumeChildren(currentDetail.getAssetCategory1Name(), currentDetail.getAssetCategory2Name(), "");
                }
                if (consumeAssetBeans.size() == 0) {
                    ToastUtils.showShortToast("二级分类为空");
                } else {
                    List<String> categoryConsume1s = new ArrayList<>();
                    for (int i = 0; i < consumeAssetBeans.size(); i++) {
                        categoryConsume1s.add(consumeAssetBeans.get(i).getName());
                    }
                    showCategoryType2Picker(categoryConsume1s);
                }
                break;
            case R.id.op_consume_type3:
                List<ConsumeAssetBean> consumeAssetBeans2 = currentDetail.getConsumeType3();
                // Same rule one level down. The rebuild passes all three saved names, so
                // findConsumeChildren takes its deepest branch whenever AssetCategory3Name is set.
                if (billId != -1 && !currentDetail.isShowType3()) {
                    consumeAssetBeans2 = findConsumeChildren(currentDetail.getAssetCategory1Name(), currentDetail.getAssetCategory2Name(), currentDetail.getAssetCategory3Name());
                }
                if (consumeAssetBeans2.size() == 0) {
                    ToastUtils.showShortToast("三级分类为空");
                } else {
                    List<String> categoryConsume1s = new ArrayList<>();
                    for (int i = 0; i < consumeAssetBeans2.size(); i++) {
                        categoryConsume1s.add(consumeAssetBeans2.get(i).getName());
                    }
                    showCategoryType3Picker(categoryConsume1s);
                }
                break;
            case R.id.op_category_type:
                // The cost category cannot be chosen before a team, because the fixed asset search
                // later needs the team's bizZoneId.
                String team = teamOption.getSubText();
                if (TextUtils.isEmpty(team) || TextUtils.equals(team, "请选择")) {
                    ToastUtils.showShortToast("请先选配送队");
                    return;
                }
                showCategoryTypePicker();
                break;
            case R.id.op_fixed_assets:
                // Opens the fixed asset search for the selected zone. Request code 11230 must
                // match the @OnActivityResult value on onFixAssetResult.
                SearchFixedAssetsActivity_.intent(this).setBizZoneId(bizZoneId).startForResult(11230);
                break;
        }
    }

    /**
     * Handles the OK button of every picker. The first selected value is dispatched by the
     * dialog's tag, and every result is written into currentDetail. Every path returns true.
     */
    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] values) {
        if (dialog instanceof SingleWheelPicker) {
            String content = values[0];
            String tag = dialog.getTag();
            // 若为团队的话
            if (TextUtils.equals(tag, "team")) {
                // The sub text is set before the lookup. If no team name matches, teamId and
                // bizZoneId keep their earlier values while the label changes.
                teamOption.setSubText(content);
                // 以id保存
                for (int i = 0; i < teamList.size(); i++) {
                    TeamListBean listBean = teamList.get(i);
                    String teamName = listBean.getTeamName();
                    if (TextUtils.equals(content, teamName)) {
                        teamId = listBean.getTeamId();
                        bizZoneId = listBean.getBizZoneId();
                        break;
                    }
                }
            } else if (TextUtils.equals(tag, "date")) {
                dateOption.setSubText(content);
            } else if (TextUtils.equals(tag, "category2")) {
                for (int i = 0; i < category2List.size(); i++) {
                    BillCategoryBean categoryBean = category2List.get(i);
                    String category2Name = categoryBean.getName();
                    if (TextUtils.equals(content, category2Name)) {
                        category2Id = categoryBean.getId();
                        this.category2Name = categoryBean.getName();
                        break;
                    }
                }
                // Third-level options depend on the second-level category, so choosing a different
                // one clears the row's third-level pick. Re-picking the same name keeps it.
                if (!TextUtils.equals(currentDetail.getCategory2Name(), content)) {
                    currentDetail.setCategory3Name("");
                    currentDetail.setCategory3Id(null);
                }
                currentDetail.setCategory2Name(category2Name);
                currentDetail.setCategory2Id(category2Id);
                adapter.notifyItemChanged(currentPosition);
                // Prefetches the third level for the new parent. This sets the row's third-level
                // visibility without opening a dialog.
                loadCategories(category2Id, 3, "category3", false);
            } else if (TextUtils.equals(tag, "category3")) {
                for (int i = 0; i < category3List.size(); i++) {
                    BillCategoryBean categoryBean = category3List.get(i);
                    String category3Name = categoryBean.getName();
                    if (TextUtils.equals(content, category3Name)) {
                        category3Id = categoryBean.getId();
                        this.category3Name = categoryBean.getName();
                        break;
                    }
                }
                // Uses the field values, so an unmatched name writes the previously picked
                // third-level category.
                currentDetail.setCategory3Name(category3Name);
                currentDetail.setCategory3Id(category3Id);
                adapter.notifyItemChanged(currentPosition);

            } else if (TextUtils.equals(tag, "categoryType")) {
                // Maps the three known labels to codes. Any other label leaves an empty code,
                // which validateForm rejects.
                String categoryType = "";
                if (TextUtils.equals(content, "固定资产维修")) {
                    categoryType = "fix";
                } else if (TextUtils.equals(content, "易耗品资产购入")) {
                    categoryType = "consume";
                } else if (TextUtils.equals(content, "其它")) {
                    categoryType = "other";
                }
                currentDetail.setCostCategory(categoryType);
                // 需要清空所有关联的数据
                currentDetail.setAssetName("");
                currentDetail.setAssetCategoryName("");
                currentDetail.setAssetCategory1Name("");
                currentDetail.setAssetCategory2Name("");
                currentDetail.setAssetCategory3Name("");
                currentDetail.setConsumeType1(null);
                currentDetail.setConsumeType2(null);
                currentDetail.setConsumeType3(null);
                currentDetail.setShowType2(false);
                currentDetail.setShowType3(false);
                adapter.notifyItemChanged(currentPosition);
            } else if (TextUtils.equals(tag, "categoryConsume")) {
                // A root pick collects the children of the first root with that name, resets every
                // deeper level, then stores those children as the first-level options and the root
                // name in AssetCategory1Name.
                List<ConsumeAssetBean> consumeAssetBeans = new ArrayList<>();
                for (int i = 0; i < consumeTree.size(); i++) {
                    ConsumeAssetBean category1Bean = consumeTree.get(i);
                    String category1Name = category1Bean.getName();
                    if (TextUtils.equals(content, category1Name) && category1Bean.getChildren() != null) {
                        consumeAssetBeans.addAll(category1Bean.getChildren());
                        break;
                    }
                }
                currentDetail.setAssetCategoryName("");
                currentDetail.setAssetCategory1Name("");
                currentDetail.setAssetCategory2Name("");
                currentDetail.setAssetCategory3Name("");
                currentDetail.setConsumeType1(null);
                currentDetail.setConsumeType2(null);
                currentDetail.setConsumeType3(null);
                currentDetail.setShowType2(false);
                currentDetail.setShowType3(false);
                currentDetail.setConsumeType1(consumeAssetBeans);
                currentDetail.setAssetCategory1Name(content);
                adapter.notifyItemChanged(currentPosition);
            } else if (TextUtils.equals(tag, "categoryType1")) {
                // A first-level pick sets the row's asset category id and code to the matched
                // node. Its children become the second-level options, and showType2 turns on only
                // when there are any. The picked name goes into AssetCategoryName.
                List<ConsumeAssetBean> consumeAssetBeans = new ArrayList<>();
                List<ConsumeAssetBean> category1Beans = currentDetail.getConsumeType1();
                if (billId != -1) {
                    category1Beans = findConsumeChildren(currentDetail.getAssetCategory1Name(), "", "");
                }
                for (int i = 0; i < category1Beans.size(); i++) {
                    ConsumeAssetBean category1Bean = category1Beans.get(i);
                    String category1Name = category1Bean.getName();
                    if (TextUtils.equals(content, category1Name)) {
                        currentDetail.setAssetCategoryId(category1Bean.getId());
                        currentDetail.setAssetCategoryCode(category1Bean.getCode());
                        if (category1Bean.getChildren() != null) {
                            consumeAssetBeans.addAll(category1Bean.getChildren());
                            break;
                        }
                    }
                }
                currentDetail.setAssetCategoryName("");
                currentDetail.setAssetCategory2Name("");
                currentDetail.setAssetCategory3Name("");
                currentDetail.setShowType2(false);
                currentDetail.setShowType3(false);
                currentDetail.setConsumeType2(null);
                currentDetail.setConsumeType3(null);
                if (consumeAssetBeans.size() > 0) {
                    currentDetail.setShowType2(true);
                }
                currentDetail.setConsumeType2(consumeAssetBeans);
                currentDetail.setAssetCategoryName(content);
                adapter.notifyItemChanged(currentPosition);
            } else if (TextUtils.equals(tag, "categoryType2")) {
                // A second-level pick moves the first-level name from AssetCategoryName into
                // AssetCategory2Name when that is empty, then stores the new pick. For example,
                // root "A", level one "B" and level two "C" give AssetCategory1Name "A",
                // AssetCategory2Name "B" and AssetCategoryName "C".
                List<ConsumeAssetBean> consumeAssetBeans = new ArrayList<>();
                List<ConsumeAssetBean> category2Beans = currentDetail.getConsumeType2();
                if (billId != -1 && !currentDetail.isShowType2()) {
                    category2Beans = findConsumeChildren(currentDetail.getAssetCategory1Name(), currentDetail.getAssetCategory2Name(), "");
                }

                for (int i = 0; i < category2Beans.size(); i++) {
                    ConsumeAssetBean category3Bean = category2Beans.get(i);
                    String category3Name = category3Bean.getName();
                    if (TextUtils.equals(content, category3Name)) {
                        currentDetail.setAssetCategoryId(category3Bean.getId());
                        currentDetail.setAssetCategoryCode(category3Bean.getCode());
                        if (category3Bean.getChildren() != null) {
                            consumeAssetBeans.addAll(category3Bean.getChildren());
                            break;
                        }
                    }
                }
                currentDetail.setAssetCategory3Name("");
                currentDetail.setShowType3(false);
                if (consumeAssetBeans.size() > 0) {
                    currentDetail.setShowType3(true);
                }
                currentDetail.setConsumeType3(consumeAssetBeans);
                if (TextUtils.isEmpty(currentDetail.getAssetCategory2Name())) {
                    currentDetail.setAssetCategory2Name(currentDetail.getAssetCategoryName());
                }
                currentDetail.setAssetCategoryName(content);
                adapter.notifyItemChanged(currentPosition);
            } else if (TextUtils.equals(tag, "categoryType3")) {
                // 三级分类
                List<ConsumeAssetBean> category3Beans = currentDetail.getConsumeType3();
                if (billId != -1 && !currentDetail.isShowType3()) {
                    category3Beans = findConsumeChildren(currentDetail.getAssetCategory1Name(), currentDetail.getAssetCategory2Name(), currentDetail.getAssetCategory3Name());
                }
                for (int i = 0; i < category3Beans.size(); i++) {
                    ConsumeAssetBean category4Bean = category3Beans.get(i);
                    String category4Name = category4Bean.getName();
                    if (TextUtils.equals(content, category4Name)) {
                        currentDetail.setAssetCategoryId(category4Bean.getId());
                        currentDetail.setAssetCategoryCode(category4Bean.getCode());
                    }
                }
                if (TextUtils.isEmpty(currentDetail.getAssetCategory3Name())) {
                    currentDetail.setAssetCategory3Name(currentDetail.getAssetCategoryName());
                }
                currentDetail.setAssetCategoryName(content);
                adapter.notifyItemChanged(currentPosition);
            }
        }
        return true;
    }

    /**
     * Neither the clear nor the search button changes anything on this screen; only OK does.
     */
    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] values) {

    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {

    }

    /**
     * Runs once after view injection. The lists are created before the adapter is built on
     * details, and the form is filled from bill when a draft was passed, or given one empty row
     * otherwise. The title bar, image and text listeners are then wired, and finally the
     * consumable tree is requested.
     */
    @AfterViews
    void initView() {
        // Arrays.asList returns a fixed-size list. It is only read when building the cost category
        // picker.
        categoryTypes = Arrays.asList(getResources().getStringArray(R.array.category_type_arr));
        KeyboardUtils.hideSoftInput(this);
        details = new ArrayList<>();
        teamList = new ArrayList<>();
        category2List = new ArrayList<>();
        category3List = new ArrayList<>();
        category3Names = new ArrayList<>();
        consumeCategoryNames = new ArrayList<>();
        consumeTree = new ArrayList<>();
        billModel = new BillModel(this);
        // The adapter shares details, so rows appended to details appear in getData().
        adapter = new AddBillAdapter(this, details);
        if (bill != null) {
            // 说明是草稿
            billId = bill.getId();
            nameEdit.setText(bill.getName());
            teamOption.setSubText(bill.getTeamName());
            dateOption.setSubText(bill.getHappenDate());
            teamId = bill.getTeamId();
            bizZoneId = bill.getBizZoneId();
            exempt = bill.isExemptionAssessment();
            // Checking a radio fires onExemptChanged, which sets exempt to the same value again.
            if (exempt) {
                exemptRadio.setChecked(true);
            } else {
                noExemptRadio.setChecked(true);
            }
            // The draft's rows arrive asynchronously. Until then the list is empty and
            // currentDetail is the detached bean from the field initializer.
            loadCostDetails();
        } else {
            // Starts a new bill with one empty row and points currentDetail at it.
            details.add(details.size(), new BillDetailsBean());
            adapter.notifyItemChanged(details.size() - 1);
            currentDetail = adapter.getData().get(currentPosition);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View v) {
                if (details == null || adapter == null) {
                    return;
                }
                details.add(details.size(), new BillDetailsBean());
                adapter.notifyItemChanged(details.size() - 1);
                // currentDetail is reset to the row at currentPosition, not the new row. The new
                // row becomes current only when one of its sub-views is clicked.
                currentDetail = adapter.getData().get(currentPosition);
            }
        });

        adapter.setOnImageClickListener(new AddBillAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view, int imgPos, int pos) {
                // currentDetail switches to the tapped row, while currentPosition keeps its old
                // value.
                currentDetail = adapter.getData().get(pos);
                List<String> imgs = currentDetail.getImageList();
                if (imgs != null && imgs.size() > 0) {
                    // Tapping an image removes the URL at imgPos from that row's list.
                    imgs.remove(imgPos);
                }
                currentDetail.setImageList(imgs);
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnAddImageListener(new AddBillAdapter.OnAddImageListener() {
            @Override
            public void onAddClick(View view, int currentCount, int pos) {
                currentDetail = adapter.getData().get(pos);
                // Opens a single-image gallery pick with request code 19 for the tapped row. On
                // success, the first photo's path is compressed and the compressed file is
                // uploaded with image type "itemDetailDiagram".
                GalleryFinalManager.getInstance().openGallerySingle(AddBillActivity.this, null, 19, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        if (resultList != null) {
                            ImageCompressUtils.compressImage(AddBillActivity.this, resultList.get(0).getPhotoPath(), file -> {
                                uploadImage(file, "itemDetailDiagram");
                            });
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        ToastUtils.showShortToast(errorMsg);
                    }
                });
            }
        });
        adapter.setOnEditTextChangedListener(new AddBillAdapter.OnEditTextChangedListener() {
            @Override
            public void onTextChanged(EditText editText, String content) {
                // Only the quantity and unit price fields affect the total. Other text edits skip
                // the recalculation.
                if (editText.getId() == R.id.edit_count || editText.getId() == R.id.edit_unitPrice) {
                    totalText.setText(calculateTotal());
                }
            }
        });
        // Requested after the adapter and listeners are set up. Consumable pickers show a toast
        // until it returns.
        loadConsumeAssets();
    }


    @OnActivityResult(11230)
    void onFixAssetResult(Intent data) {
        if (data != null) {
            FixAssetBean fixAssetBean = data.getParcelableExtra("fixAssetBean");
            currentDetail.setAssetCategoryName(fixAssetBean.getAssetCategoryName());
            currentDetail.setAssetCategory1Name(fixAssetBean.getAssetCategory1Name());
            currentDetail.setAssetCategory2Name(fixAssetBean.getAssetCategory2Name());
            currentDetail.setAssetCategory3Name(fixAssetBean.getAssetCategory3Name());
            currentDetail.setAssetId(fixAssetBean.getId());
            currentDetail.setAssetName(fixAssetBean.getAssetName());
            currentDetail.setAssetCategoryCode(fixAssetBean.getAssetCategoryCode());
            currentDetail.setAssetSerialNo(fixAssetBean.getAssetSerialNo());
            currentDetail.setAssetCategoryId(fixAssetBean.getAssetCategoryId());
            // currentPosition was set by the same child click that opened the search, so this
            // refreshes that row.
            adapter.notifyItemChanged(currentPosition);
        }
    }

    @CheckedChange({R.id.rb_exempt, R.id.rb_no_exempt})
    void onExemptChanged(CompoundButton buttonView, boolean checked) {
        switch (buttonView.getId()) {
            case R.id.rb_exempt:
                if (checked) {
                    exempt = true;
                }
                break;
            case R.id.rb_no_exempt:
                if (checked) {
                    exempt = false;
                }
                break;
        }
    }
}
