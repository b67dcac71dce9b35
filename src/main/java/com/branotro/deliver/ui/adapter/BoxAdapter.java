/*
 * Binds each BoxBean to an item_box card showing the site name, the small, middle and big box
 * counts, the order count and a fill percentage. convert sums the three current counts and the
 * three totals, rounds their ratio to a whole percent, and colors the percentage text itself. It
 * then passes the same value to updateProgressBar, which colors and fills the bar. Both use the
 * same bands: 30 or less is red, 31 to 70 is yellow, and anything above 70 stays green.
 */
package com.branotro.deliver.ui.adapter;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.BoxBean;

import java.util.List;

public class BoxAdapter extends BaseQuickAdapter<BoxBean, BaseViewHolder> {

    public BoxAdapter(List<BoxBean> data) {
        super(R.layout.item_box, data);
    }

    /**
     * Picks green, red or yellow by the same bands as convert and wraps it in a left-anchored
     * horizontal ClipDrawable. Drawable levels run from 0 to 10000, so the percent is multiplied
     * by 100: 45 percent gives level 4500, which shows the left 45 percent of the drawable.
     */
    private void updateProgressBar(ProgressBar progressBar, int value) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_progressbar_green);

        if (value <= 30) {
            drawable = mContext.getResources().getDrawable(R.drawable.shape_progressbar_red);
        }

        if (value <= 70 && value > 30) {
            drawable = mContext.getResources().getDrawable(R.drawable.shape_progressbar_yellow);
        }

        ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
        clipDrawable.setLevel(value * 100);
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setProgress(value);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxBean item) {
        helper.setText(R.id.tv_terminal_address, item.getSiteName());
        ProgressBar pbBox = helper.getView(R.id.pb_box);
        double currentCount = item.getBig() + item.getSmall() + item.getMiddle();
        double total = item.getBigTotal() + item.getSmallTotal() + item.getMiddleTotal();

        int color = mContext.getResources().getColor(R.color.pb_color_green);
        int value = 0;
        // A zero total leaves value at 0, which shows as red, instead of dividing by zero. For
        // example, 3 current boxes out of 8 gives round(37.5) = 38 percent, which falls in the
        // yellow band.
        if (total > 0) {
            value = (int) Math.round(currentCount / total * 100);
        }
        helper.setText(R.id.tv_box_progressbar, mContext.getString(R.string.box_progressbar_unit, value));

        if (value <= 30)
            color = mContext.getResources().getColor(R.color.text_color_red);

        if (value <= 70 && value > 30)
            color = mContext.getResources().getColor(R.color.pb_color_yellow);
        updateProgressBar(pbBox, value);
        helper.setTextColor(R.id.tv_box_progressbar, color);
        helper.setText(R.id.text_small_box_current, String.valueOf(item.getSmall()));
        helper.setText(R.id.text_middle_box_current, String.valueOf(item.getMiddle()));
        helper.setText(R.id.text_big_box_current, String.valueOf(item.getBig()));
        helper.setText(R.id.text_current, mContext.getString(R.string.box_order_unit, item.getOrderCount()));
    }
}
