/*
 * Bottom sheet that lists the given strings as tappable rows between an optional title and a
 * cancel button. The chained setters only store options. BaseDialog calls onCreateView once in
 * onCreate to build the views, and calls setUiBeforShow on each onStart to apply the stored title
 * visibility, colors and adapter. A row tap goes to the listener if one is set; otherwise the
 * sheet just closes.
 */
package com.branotro.deliver.ui.view.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branotro.deliver.ui.view.dialog.listener.OnOperItemClick;
import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;

/**
 * 底部操作菜单: 标题(可隐藏)、操作项列表与取消按钮
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {

    private final String[] mItems;
    private boolean mTitleShow = true;
    private int mItemTextColor = Color.parseColor("#333333");
    private int mCancelTextColor = Color.parseColor("#333333");
    private OnOperItemClick mOnOperItemClick;

    private TextView mTvTitle;
    private TextView mTvCancel;
    private ListView mListView;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
        // 95 percent of the screen width, docked to the bottom edge; widthScale is read in
        // onCreate, so it has to be set before the first show.
        widthScale(0.95f);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    /** 取消按钮文字颜色 */
    public ActionSheetDialog cancelText(int color) {
        mCancelTextColor = color;
        return this;
    }

    /**
     * The listener receives the dialog itself, so it decides whether and when to dismiss.
     */
    public void setOnOperItemClickL(OnOperItemClick onOperItemClick) {
        mOnOperItemClick = onOperItemClick;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(mContext);
        mTvTitle.setText("请选择");
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setBackgroundColor(Color.WHITE);
        mTvTitle.setPadding(0, dp2px(10), 0, dp2px(10));
        root.addView(mTvTitle);
        mListView = new ListView(mContext);
        mListView.setBackgroundColor(Color.WHITE);
        root.addView(mListView);
        mTvCancel = new TextView(mContext);
        mTvCancel.setText("取消");
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setBackgroundColor(Color.WHITE);
        mTvCancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        lp.setMargins(0, dp2px(8), 0, dp2px(8));
        root.addView(mTvCancel, lp);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTvCancel.setTextColor(mCancelTextColor);
        // The adapter is rebuilt on every show, so color changes made between shows take effect;
        // each simple_list_item_1 row is a TextView, which is recentred and recolored here.
        mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(mItemTextColor);
                return view;
            }
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClick != null) {
                mOnOperItemClick.onOperItemClick(this, parent, view, position, id);
            } else {
                dismiss();
            }
        });
    }
}
