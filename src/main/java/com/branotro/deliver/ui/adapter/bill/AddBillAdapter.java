/*
 * Binds each editable expense item of a bill to a form row with category pickers, count, unit,
 * unit price, remarks, a subtotal and a nested image grid. convert fills the views from the
 * BillDetailsBean, then attaches text watchers that write edits back into the bean and refresh the
 * subtotal. Prices live in the bean as integer fen and quantities as Integer, with null meaning
 * not entered. Picker taps go through BaseQuickAdapter's child-click handling, while image
 * add/delete, field edits and row deletion are reported through the three listener interfaces.
 */
package com.branotro.deliver.ui.adapter.bill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.BillDetailsBean;
import com.branotro.deliver.ui.view.KpTextWatcher;
import com.branotro.deliver.ui.view.LimitDecimalEditText;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.List;

/**
 * 自定义适配器
 */
public class AddBillAdapter extends BaseQuickAdapter<BillDetailsBean, BaseViewHolder> {
    /**
     * A fresh ImageGridAdapter is assigned here on every convert call, so this field only refers
     * to the grid of the most recently bound row; each row's RecyclerView keeps its own instance.
     */
    private ImageGridAdapter imageAdapter;
    /**
     * Optional host callbacks; every use below checks for null, so an unset listener simply drops
     * the event.
     */
    private OnAddImageListener addImageListener;
    private OnImageClickListener imageClickListener;
    private OnEditTextChangedListener editTextListener;
    /**
     * Used for string resources, the grid layout manager and the nested grids' inflation and image
     * loading.
     */
    private Activity activity;

    public AddBillAdapter(Activity activity, List<BillDetailsBean> data) {
        super(R.layout.item_bill_add, data);
        this.activity = activity;
    }

    public void setOnAddImageListener(OnAddImageListener listener) {
        this.addImageListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setOnEditTextChangedListener(OnEditTextChangedListener listener) {
        this.editTextListener = listener;
    }

    /**
     * Removes the row at the holder's current adapter position from the backing list and rebinds
     * every row with notifyDataSetChanged, which also renumbers the 费用项N titles. It then reports
     * the count field with an empty string to editTextListener, so the host hears about the
     * removal through the same callback as an edit. Nothing happens when the list is already
     * empty.
     */
    private void deleteItem(BaseViewHolder helper, LimitDecimalEditText countEdit, View view) {
        List<BillDetailsBean> datas = getData();
        int position = helper.getAdapterPosition();
        if (datas.size() > 0) {
            datas.remove(position);
            notifyDataSetChanged();
            if (editTextListener != null) {
                editTextListener.onTextChanged(countEdit, "");
            }
        }
    }

    /**
     * Binding runs in a fixed order: fill views from the item, build the image grid, register
     * clicks, add new watchers, remove the watchers left from this recycled holder's previous
     * binding (kept in each view's tag), compute the subtotal, then tag the views with the new
     * watchers.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, BillDetailsBean item) {

        // Rows are numbered from 1, e.g. position 0 shows 费用项1.
        helper.setText(R.id.text_bill_title, String.format("费用项%d", helper.getPosition() + 1));
        OptionBar opCategory2 = helper.getView(R.id.op_category2);
        OptionBar opCategory3 = helper.getView(R.id.op_category3);
        OptionBar opCategoryType = helper.getView(R.id.op_category_type);
        OptionBar opAssetType = helper.getView(R.id.op_asset_type);
        OptionBar opAssetValue = helper.getView(R.id.op_asset_name);
        OptionBar opConsumeAssets = helper.getView(R.id.op_consume_assets);
        OptionBar opConsumeAssets1 = helper.getView(R.id.op_consume_type1);
        OptionBar opConsumeAssets2 = helper.getView(R.id.op_consume_type2);
        OptionBar opConsumeAssets3 = helper.getView(R.id.op_consume_type3);

        opCategory2.setSubText(item.getCategory2Name());
        opCategory3.setSubText(item.getCategory3Name());
        // The third-level category row is shown only when the bean asks for it.
        opCategory3.setVisibility(item.isShowCategory3() ? View.VISIBLE : View.GONE);
        LimitDecimalEditText countLdEdit = helper.getView(R.id.edit_count);
        // The count field is configured with a max of 1000 and setPOINTER_LENGTH(0); the unit
        // price field below gets a max of 10000.0.
        countLdEdit.setMaxValue(1000);
        countLdEdit.setPOINTER_LENGTH(0);
        EditText unitEdit = helper.getView(R.id.edit_unit);
        LimitDecimalEditText unitPriceLdEdit = helper.getView(R.id.edit_unitPrice);
        unitPriceLdEdit.setMaxValue(10000.0);
        EditText remarkEdit = helper.getView(R.id.ed_remarks);
        TextView wordCountText = helper.getView(R.id.tv_word_count);
        String remark = item.getRemark();
        // The counter is only set for a non-empty remark; an empty remark leaves the counter text
        // as it was.
        if (!TextUtils.isEmpty(remark)) {
            int length = remark.length();
            String text = activity.getString(R.string.word_count_bill, length);
            wordCountText.setText(text);
        }
        helper.setText(R.id.ed_remarks, remark);

        // 数量、单位、单价
        Integer quantity = item.getQuantity();
        // A null quantity shows as an empty field rather than the text "null".
        String quantityStr = quantity == null ? "" : String.valueOf(item.getQuantity());
        helper.setText(R.id.edit_count, quantityStr);
        helper.setText(R.id.edit_unit, item.getUnit());
        // Price is stored in fen and converted with MoneyUtils.fenToYuanString; null shows as
        // empty.
        String priceStr = item.getPrice() == null ? "" : MoneyUtils.fenToYuanString(item.getPrice());
        helper.setText(R.id.edit_unitPrice, priceStr);
        // 图片
        RecyclerView recyclerView = helper.getView(R.id.rv_detail_map);
        // Nested scrolling is off so the grid moves with the outer list; tiles are laid out in
        // three columns.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        // 按费用类别显示资产选项
        String costCategory = item.getCostCategory();
        // costCategory picks the asset block: "fix" shows the fixed-asset block, "consume" the
        // consumable block, anything else neither.
        boolean fixType = TextUtils.equals(costCategory, "fix");
        helper.setVisible(R.id.lin_fixed_assets, fixType);
        boolean consume = TextUtils.equals(costCategory, "consume");
        helper.setVisible(R.id.lin_consume_assets, consume);
        String assetCategoryName = item.getAssetCategoryName();
        String assetCategory1Name = item.getAssetCategory1Name();
        String assetCategory2Name = item.getAssetCategory2Name();
        String assetCategory3Name = item.getAssetCategory3Name();

        // Label for the cost type picker; it stays empty for a category other than fix, consume or
        // other.
        String costType = "";
        if (TextUtils.equals("fix", costCategory)) {
            costType = "固定资产维修";
            // A fixed asset shows its whole category chain in one picker, joined by
            // FormatUtils.buildPath from levels 1 to 3 and the leaf name, plus the asset name in a
            // second picker.
            String assetTypePath = FormatUtils.buildPath(assetCategory1Name, assetCategory2Name, assetCategory3Name, assetCategoryName);
            opAssetType.setSubText(assetTypePath);
            opAssetValue.setSubText(item.getAssetName());
        } else if (TextUtils.equals("consume", costCategory)) {
            costType = "易耗品资产购入";
            // Consumables put level 1 in the top picker and spread the rest over up to three
            // pickers, with the leaf (assetCategoryName) always in the last visible one.
            opConsumeAssets.setSubText(assetCategory1Name);
            // Level 2 empty: type1 shows the leaf and type2/type3 are hidden. Level 2 set and
            // level 3 empty: type1 = level 2, type2 = leaf. Level 3 set: type1 = level 2, type2 =
            // level 3, type3 = leaf. An empty level 2 wins even when level 3 is set.
            if (TextUtils.isEmpty(assetCategory2Name)) {
                opConsumeAssets1.setSubText(assetCategoryName);
                opConsumeAssets2.setSubText("");
                opConsumeAssets3.setSubText("");
                helper.setVisible(R.id.op_consume_type1, true);
                helper.setVisible(R.id.op_consume_type2, false);
                helper.setVisible(R.id.op_consume_type3, false);
            } else if (!TextUtils.isEmpty(assetCategory2Name) && TextUtils.isEmpty(assetCategory3Name)) {
                opConsumeAssets1.setSubText(assetCategory2Name);
                opConsumeAssets2.setSubText(assetCategoryName);
                opConsumeAssets3.setSubText("");
                helper.setVisible(R.id.op_consume_type1, true);
                helper.setVisible(R.id.op_consume_type2, true);
                helper.setVisible(R.id.op_consume_type3, false);
            } else if (!TextUtils.isEmpty(assetCategory3Name)) {
                opConsumeAssets1.setSubText(assetCategory2Name);
                opConsumeAssets2.setSubText(assetCategory3Name);
                opConsumeAssets3.setSubText(assetCategoryName);
                helper.setVisible(R.id.op_consume_type1, true);
                helper.setVisible(R.id.op_consume_type2, true);
                helper.setVisible(R.id.op_consume_type3, true);
            }
            // These flags only ever turn rows on, so a row forced visible for a shorter chain
            // shows the empty subtext set above.
            if(item.isShowType2()) {
                helper.setVisible(R.id.op_consume_type2, true);
            }

            if(item.isShowType3()) {
                helper.setVisible(R.id.op_consume_type3, true);
            }

        } else if (TextUtils.equals("other", costCategory)) {
            costType = "其它";
        }
        opCategoryType.setSubText(costType);
        // Each bind builds a new grid adapter over the bean's image list; ImageGridAdapter copies
        // that list, so its appended add slot does not change the bean.
        imageAdapter = new ImageGridAdapter(activity, item.getImageList());
        // The grid's delete action is forwarded to imageClickListener with the image index and the
        // row's current adapter position.
        imageAdapter.setOnDeleteClickListener(new ImageGridAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                if (imageClickListener != null) {
                    int itemPosition = helper.getAdapterPosition();
                    imageClickListener.onImageClick(view, position, itemPosition);
                }
            }
        });
        imageAdapter.setOnAddClickListener(new ImageGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                // The grid reports 3 for the add slot and the real index for image tiles, so only
                // the add slot reaches addImageListener and taps on an existing image are ignored
                // here.
                if (addImageListener != null && position == 3) {
                    int itemPosition = helper.getAdapterPosition();
                    addImageListener.onAddClick(view, position, itemPosition);
                }
            }
        });

        // 分类
        helper.addOnClickListener(R.id.op_category2);
        helper.addOnClickListener(R.id.op_category3);
        helper.addOnClickListener(R.id.op_category_type);
        // 固定
        helper.addOnClickListener(R.id.op_fixed_assets);
        helper.addOnClickListener(R.id.op_consume_assets);
        helper.addOnClickListener(R.id.op_consume_type1);
        helper.addOnClickListener(R.id.op_consume_type2);
        helper.addOnClickListener(R.id.op_consume_type3);

        // 删除按钮
        View deleteView = helper.getView(R.id.tv_delete);
        // The delete button gets a direct click listener instead of a child click, so the removal
        // itself happens inside this adapter.
        deleteView.setOnClickListener(view -> deleteItem(helper, countLdEdit, view));

        // 设置图片适配器
        recyclerView.setAdapter(imageAdapter);

        // 设置文本修改监听
        TextWatcher countWatcher, priceWatcher, remarkWatcher, unitWatcher;
        // Each watcher looks up its bean by the holder's adapter position at edit time rather than
        // the bound item, so the edit lands on the bean this holder currently shows.
        countLdEdit.addTextChangedListener(countWatcher = new KpTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                BillDetailsBean itemBean = getData().get(helper.getAdapterPosition());
                // An empty field sets quantity to null; Integer.parseInt("") then throws and is
                // caught, so the null stays, and the listener and subtotal still run with content
                // "".
                if (TextUtils.isEmpty(editable)) {
                    itemBean.setQuantity(null);
                }
                String content = editable.toString().trim();
                try {
                    itemBean.setQuantity(Integer.parseInt(content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (editTextListener != null) {
                    editTextListener.onTextChanged(countLdEdit, content);
                }
                updateSubtotal(helper, itemBean);
            }
        });
        unitPriceLdEdit.addTextChangedListener(priceWatcher = new KpTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                BillDetailsBean itemBean = getData().get(helper.getAdapterPosition());
                if (TextUtils.isEmpty(editable)) {
                    itemBean.setPrice(null);
                }
                String content = editable.toString().trim();
                try {
                    // Converts the text to fen with rounding, e.g. "12.34" → 1234.0 → 1234;
                    // rounding absorbs binary error such as 0.29 * 100 = 28.999999999999996 → 29.
                    // Unparsable non-empty text leaves the previous price in place.
                    long priceFen = Math.round(Double.parseDouble(content) * 100);
                    itemBean.setPrice((int) priceFen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (editTextListener != null) {
                    editTextListener.onTextChanged(unitPriceLdEdit, content);
                }
                updateSubtotal(helper, itemBean);
            }
        });
        remarkEdit.addTextChangedListener(remarkWatcher = new KpTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                BillDetailsBean itemBean = getData().get(helper.getAdapterPosition());
                if (TextUtils.isEmpty(editable)) {
                    itemBean.setRemark("");
                }
                String content = editable.toString().trim();
                // The counter uses the untrimmed length while the stored remark is trimmed, so "ab
                // " shows 3 but saves "ab".
                String text = activity.getString(R.string.word_count_bill, editable.length());
                wordCountText.setText(text);
                try {
                    itemBean.setRemark(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        unitEdit.addTextChangedListener(unitWatcher = new KpTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                BillDetailsBean itemBean = getData().get(helper.getAdapterPosition());
                // The unit is stored trimmed, and an empty field stores "".
                if (TextUtils.isEmpty(editable)) {
                    itemBean.setUnit("");
                }
                String content = editable.toString().trim();
                try {
                    itemBean.setUnit(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each edit view's tag holds the watcher from the previous binding of this recycled
        // holder; removing it keeps watchers from piling up, with one more per bind, and writing
        // every edit several times. The tags are replaced with the new watchers at the end.
        Object countTag = countLdEdit.getTag();
        if (countTag instanceof TextWatcher) {
            countLdEdit.removeTextChangedListener((TextWatcher) countTag);
        }
        Object priceTag = unitPriceLdEdit.getTag();
        if (priceTag instanceof TextWatcher) {
            unitPriceLdEdit.removeTextChangedListener((TextWatcher) priceTag);
        }
        Object unitTag = unitEdit.getTag();
        if (unitTag instanceof TextWatcher) {
            unitEdit.removeTextChangedListener((TextWatcher) unitTag);
        }
        Object remarkTag = remarkEdit.getTag();
        if (remarkTag instanceof TextWatcher) {
            remarkEdit.removeTextChangedListener((TextWatcher) remarkTag);
        }
        // Shows the subtotal for the freshly bound bean.
        updateSubtotal(helper, item);
        countLdEdit.setTag(countWatcher);
        unitPriceLdEdit.setTag(priceWatcher);
        remarkEdit.setTag(remarkWatcher);
        unitEdit.setTag(unitWatcher);
    }

    /**
     * Multiplies the fen price by the quantity, e.g. 1234 × 3 = 3702, and formats the product with
     * fenToYuanString; when either value is null the subtotal is cleared to empty text.
     */
    private void updateSubtotal(BaseViewHolder helper, BillDetailsBean item) {
        String priceText = "";
        Integer price = item.getPrice();
        Integer quantity = item.getQuantity();
        if (price != null && quantity != null) {
            priceText = MoneyUtils.fenToYuanString(price * quantity);
        }
        helper.setText(R.id.tv_subtotal_price, priceText);
    }


    /**
     * 点击时间回调
     */
    public interface OnImageClickListener {
        /**
         * Called for an image's delete control: imagePosition is the tile index in the grid,
         * adapterPosition the expense row.
         */
        void onImageClick(View view, int imagePosition, int adapterPosition);
    }

    public interface OnAddImageListener {
        /**
         * Only called for the add slot, so imagePosition is always 3.
         */
        void onAddClick(View view, int imagePosition, int adapterPosition);
    }

    public interface OnEditTextChangedListener {
        /**
         * Receives the count or unit-price field with its trimmed text after each edit, and the
         * count field with "" after a row is deleted.
         */
        void onTextChanged(EditText editText, String text);
    }

}
