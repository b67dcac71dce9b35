/*
 * Shows each expense item of a bill read-only: a title numbered from 1, second and third category,
 * the total with unit price and quantity, remarks, cost type, asset details and a read-only image
 * grid. Asset details follow the same costCategory rules as the editable form but go into
 * TextViews. Tapping an image reports its path through OnImageClickListener, which the host sets
 * after construction.
 */
package com.branotro.deliver.ui.adapter.bill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.BillDetailsBean;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.List;

/**
 * 自定义适配器
 */
public final class BillDetailsAdapter extends BaseQuickAdapter<BillDetailsBean, BaseViewHolder> {
    private OnImageClickListener imageClickListener;
    private Activity activity;

    public BillDetailsAdapter(Activity activity, List<BillDetailsBean> data) {
        super(R.layout.item_bill_details, data);
        this.activity = activity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, BillDetailsBean item) {
        helper.setText(R.id.text_bill_title, String.format("费用项%d", helper.getPosition() + 1));
        helper.setText(R.id.tv_second_category, item.getCategory2Name());
        helper.setText(R.id.tv_third_category, item.getCategory3Name());
        // The total and unit price are stored in fen and converted with fenToYuanString; the
        // quantity is printed as stored.
        helper.setText(R.id.tv_subtotal_price, String.format("%1s (单价%2s元*数量%d)", MoneyUtils.fenToYuanString(item.getTotalAmount()), MoneyUtils.fenToYuanString(item.getPrice()), item.getQuantity()));
        helper.setText(R.id.tv_remarks, item.getRemark());

        // 按费用类别显示资产信息
        String costCategory = item.getCostCategory();
        // "fix" shows the fixed-asset block, "consume" the consumable block, and any other value
        // neither.
        boolean fixType = TextUtils.equals(costCategory, "fix");
        helper.setVisible(R.id.lin_fixed_assets, fixType);
        boolean consume = TextUtils.equals(costCategory, "consume");
        helper.setVisible(R.id.lin_consume_assets, consume);
        String assetCategoryName = item.getAssetCategoryName();
        String assetCategory1Name = item.getAssetCategory1Name();
        String assetCategory2Name = item.getAssetCategory2Name();
        String assetCategory3Name = item.getAssetCategory3Name();

        String costType = "";
        if (TextUtils.equals("fix", costCategory)) {
            costType = "固定资产维修";
            // The fixed asset's full category chain from level 1 to the leaf is joined by
            // buildPath into one line.
            String assetTypePath = FormatUtils.buildPath(item.getAssetCategory1Name(), item.getAssetCategory2Name(), item.getAssetCategory3Name(), assetCategoryName);
            helper.setText(R.id.tv_asset_type, assetTypePath);
            helper.setText(R.id.tv_asset_name, item.getAssetName());
        } else if (TextUtils.equals("consume", costCategory)) {
            costType = "易耗品资产购入";
            helper.setText(R.id.tv_consume_assets, assetCategory1Name);
            // The leaf always goes in the last visible row, e.g. with levels 2 and 3 set: type1 =
            // level 2, type2 = level 3, type3 = leaf. Only rows 2 and 3 are toggled; row 1 is
            // never hidden here.
            if (TextUtils.isEmpty(assetCategory2Name)) {
                helper.setText(R.id.tv_consume_type1, assetCategoryName);
                helper.setVisible(R.id.lin_consume_type2, false);
                helper.setVisible(R.id.lin_consume_type3, false);
            } else if (!TextUtils.isEmpty(assetCategory2Name) && TextUtils.isEmpty(assetCategory3Name)) {
                helper.setText(R.id.tv_consume_type1, assetCategory2Name);
                helper.setText(R.id.tv_consume_type2, assetCategoryName);
                helper.setVisible(R.id.lin_consume_type2, true);
                helper.setVisible(R.id.lin_consume_type3, false);
            } else if (!TextUtils.isEmpty(assetCategory3Name)) {
                helper.setText(R.id.tv_consume_type1, assetCategory2Name);
                helper.setText(R.id.tv_consume_type2, assetCategory3Name);
                helper.setText(R.id.tv_consume_type3, assetCategoryName);
                helper.setVisible(R.id.lin_consume_type2, true);
                helper.setVisible(R.id.lin_consume_type3, true);
            }
        } else if (TextUtils.equals("other", costCategory)) {
            costType = "其它";
        }
        helper.setText(R.id.tv_category_type, costType);

        RecyclerView recyclerView = helper.getView(R.id.rv_detail_map);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        List<String> images = item.getImageList();
        ImageGridAdapter imageAdapter = new ImageGridAdapter(activity, images);
        // Read-only mode hides the delete icons and the add icon.
        imageAdapter.setReadOnly(true);
        imageAdapter.setOnAddClickListener(new ImageGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                // `images` is the bean's own list, without the empty add slot that the grid
                // appends to its copy, so the bounds check drops taps on that slot: with 2 images
                // the slot reports 3, which is not below size 2.
                if (imageClickListener != null && position >= 0 && position < images.size()) {
                    imageClickListener.onImageClick(images.get(position));
                }
            }
        });
        recyclerView.setAdapter(imageAdapter);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * 点击时间回调
     */
    public interface OnImageClickListener {
        void onImageClick(String path);
    }
}
