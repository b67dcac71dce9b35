package com.branotro.deliver.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.etable.utils.UnreadMsgUtils;
import com.branotro.deliver.ui.view.etable.widget.MsgView;
import com.branotro.deliver.utils.DensityUtils;

public class OptionBar extends LinearLayout {

    private TextView content;
    private TextView sub;
    private MsgView msgView;

    //region xml 映射值
    private float mBarIconMargin;
    private Drawable mBarIcon;
    private float mBarNextMargin;
    private Drawable mBarNextIcon;
    private boolean mBarHasMsg;
    private boolean mBarStartEnd;
    private float mBarContentMargin;
    private float mBarContentTextSize;
    private CharSequence mBarContentText;
    private int mBarContentTextColor;
    private int mBarSubTextColor;
    private float mBarSubTextSize;
    private float mBarSubMargin;
    private CharSequence mBarSubText;
    //endregion

    private Context mContext;

    public OptionBar(Context context) {
        this(context, null);
    }

    public OptionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(HORIZONTAL);// 水平分布
        setGravity(Gravity.CENTER_VERTICAL);
        obtainAttributes(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (mBarIcon != null) {
            ImageView image = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins((int) mBarIconMargin, 0, 0, 0);
            image.setLayoutParams(params);
            image.setImageDrawable(mBarIcon);
            addView(image);
        }
        if (mBarContentText != null) {
            content = new TextView(context);
            LayoutParams params;
            if (!mBarStartEnd)
                params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            else {
                params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            params.setMargins((int) mBarContentMargin, 0, (int) mBarContentMargin, 0);
            content.setTextColor(mBarContentTextColor);
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBarContentTextSize);
            content.setLayoutParams(params);
            content.setText(mBarContentText);
            addView(content);
        }
        if (mBarSubText != null) {
            sub = new TextView(context);
            sub.setSingleLine(true);
            sub.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams params;
            if (!mBarStartEnd) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, (int) mBarSubMargin, 0);
            } else {
                params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(dp2px(10), 0, (int) mBarSubMargin, 0);
                sub.setGravity(Gravity.START);
            }
            sub.setTextColor(mBarSubTextColor);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBarSubTextSize);
            sub.setLayoutParams(params);
            sub.setText(mBarSubText);
            addView(sub);
        }
        if (mBarHasMsg){
            msgView = new MsgView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, dp2px(18), dp2px(3));
            msgView.setGravity(Gravity.CENTER);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11.5f);
            msgView.setBackgroundColor(Color.parseColor("#FFff0000"));
            msgView.setTextColor(Color.WHITE);
            msgView.setIsRadiusHalfHeight(true);
            msgView.setLayoutParams(params);
            addView(msgView);
        }

        if (mBarNextIcon != null) {
            ImageView image2 = new ImageView(context);
            LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 0, (int) mBarNextMargin, 0);
            image2.setLayoutParams(params2);
            image2.setImageDrawable(mBarNextIcon);
            addView(image2);
        }
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OptionBar);// 获取属性数组
        mBarIcon = ta.getDrawable(R.styleable.OptionBar_barIcon);
        mBarIconMargin = ta.getDimension(R.styleable.OptionBar_barIconMargin, dp2px(18));
        mBarContentText = ta.getText(R.styleable.OptionBar_barContentText);
        mBarContentTextColor = ta.getColor(R.styleable.OptionBar_barContentTextColor, Color.parseColor("#333333"));
        mBarContentTextSize = ta.getDimension(R.styleable.OptionBar_barContentTextSize, sp2px(16));
        mBarContentMargin = ta.getDimension(R.styleable.OptionBar_barContentMargin, dp2px(15));
        mBarSubText = ta.getText(R.styleable.OptionBar_barSubText);
        mBarSubTextColor = ta.getColor(R.styleable.OptionBar_barSubTextColor, Color.parseColor("#666666"));
        mBarSubTextSize = ta.getDimension(R.styleable.OptionBar_barSubTextSize, sp2px(16));
        mBarSubMargin = ta.getDimension(R.styleable.OptionBar_barSubMargin, dp2px(5));
        mBarHasMsg = ta.getBoolean(R.styleable.OptionBar_barHasMsg,false);
        mBarStartEnd = ta.getBoolean(R.styleable.OptionBar_barStartEnd, false);
        mBarNextIcon = ta.getDrawable(R.styleable.OptionBar_barNextIcon);
        mBarNextMargin = ta.getDimension(R.styleable.OptionBar_barNextMargin, dp2px(18));
        ta.recycle();
    }

    public void setSubText(CharSequence txtStr) {
        this.mBarSubText = txtStr;
        if (sub != null) {
            sub.setText(mBarSubText);
        }
    }

    public void setContent(CharSequence textStr) {
        this.mBarContentText = textStr;
        if (content != null)
            content.setText(mBarContentText);
    }

    public String getSubText() {
        return sub.getText().toString();
    }

    public boolean isMsgDotShow() {
        if(msgView == null){
            return false;
        }else{
            return msgView.getVisibility() == VISIBLE;
        }
    }

    public void showMsgDot(){
        showMsg(0);
    }

    public void showMsg(int unreadCount) {
        if(mBarHasMsg && msgView != null) {
            UnreadMsgUtils.show(msgView, unreadCount);
        }
    }

    public void hideMsg() {
        if(msgView != null && msgView.getVisibility() != View.INVISIBLE){
            msgView.setVisibility(View.INVISIBLE);
        }
    }

    protected int sp2px(float spVal) {
        return DensityUtils.sp2px(mContext, spVal);
    }

    protected int dp2px(float dpVal) {
        return DensityUtils.dp2px(mContext, dpVal);
    }
}
