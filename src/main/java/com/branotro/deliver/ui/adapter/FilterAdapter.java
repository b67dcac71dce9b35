/*
 * Renders filter options as checkbox chips whose text color and background follow each
 * FilterBean's check flag. Taps on the chip go to the adapter's child-click listener. The adapter
 * only reads isCheck and never changes it, so toggling the flag and refreshing the list are left
 * to that listener.
 */
package com.branotro.deliver.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.FilterBean;

import java.util.List;

public final class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    /**
     * The two colors and two backgrounds are resolved once in the constructor from the given
     * context, then reused on every bind instead of being looked up per row.
     */
    private final int checkedTextColor;
    private final int uncheckedTextColor;
    private final Drawable checkedBackground;
    private final Drawable uncheckedBackground;

    public FilterAdapter(Context context, List<FilterBean> data) {
        super(R.layout.item_filter, data);
        Resources resources = context.getResources();
        checkedTextColor = resources.getColor(R.color.app_main_color);
        uncheckedTextColor = resources.getColor(R.color.text_color_third);
        checkedBackground = resources.getDrawable(R.drawable.shape_filter_check);
        uncheckedBackground = resources.getDrawable(R.drawable.shape_filter_uncheck);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        AppCompatCheckBox checkbox = helper.getView(R.id.tv_filter_name);
        helper.setText(R.id.tv_filter_name, item.getFilterName())
                .addOnClickListener(R.id.tv_filter_name);
        // Each branch sets both the text color and the background, so a recycled chip cannot keep
        // the other state's styling.
        if (item.isCheck()) {
            checkbox.setTextColor(checkedTextColor);
            checkbox.setBackground(checkedBackground);
        } else {
            checkbox.setTextColor(uncheckedTextColor);
            checkbox.setBackground(uncheckedBackground);
        }
    }
}
