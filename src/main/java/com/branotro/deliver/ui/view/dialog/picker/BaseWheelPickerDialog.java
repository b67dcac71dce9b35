/*
 * A dialog pinned to the bottom of the screen that holds a fixed number of wheel pickers plus OK,
 * search, cancel and clear buttons, and passes the chosen wheel values to a listener. The
 * constructor runs initView, initData and initEvent in that order, so a subclass builds its wheels
 * in initView (through addInnerView) before any data or listeners are attached. Shared state is
 * three parallel arrays indexed by wheel: mDataArr holds each wheel's item list, mWheelPickerArr
 * the picker views and mSelectedItemArr the last values read. A subclass fills mDataArr and pushes
 * it to the pickers with setWheelsData, and getSelectedItems later reads wheel positions back
 * against those same lists.
 */
package com.branotro.deliver.ui.view.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;

import java.util.List;

/**
 * 时间、日期等选择对话框基类
 */
public abstract class BaseWheelPickerDialog extends Dialog implements View.OnClickListener {

    protected Button mBtnOK;
    protected Button mBtnSearch;
    protected Button mBtnCancel;
    protected Button mBtnClear;
    protected LinearLayout mLinContent;
    protected String mTag;//标识

    protected List<String>[] mDataArr;
    protected String[] mSelectedItemArr;

    protected OnBtnsClickListener mOnBtnsClickListener;
    protected View mInnerView;
    protected WheelPicker[] mWheelPickerArr;

    /**
     * Evaluated during base field initialization, before any subclass constructor body or field
     * initializer runs, so getWheelNum must return a constant that doesn't depend on subclass
     * fields; every array in initView is sized from it.
     */
    private int mWheelNum = getWheelNum();//滚轮数量

    public interface OnBtnsClickListener {
        public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] selectedItems);

        public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] selectedItems);

        public void onSearchClick(BaseWheelPickerDialog dialog);
    }

    public BaseWheelPickerDialog(Context context) {
        super(context, R.style.SelectDialogStyleBottom);
        // The order matters: initData and initEvent use the wheels and buttons that initView looks
        // up. All three are virtual calls made before subclass fields are initialized.
        initView();
        initData();
        initEvent();
        setCanceledOnTouchOutside(true);//用户点击外部时使dialog消失
    }

    //滚轮数量
    protected abstract int getWheelNum();

    /**
     * 初始化组件
     */
    protected void initView() {
        Window window = this.getWindow();
        window.setContentView(R.layout.dialog_base_wheel_picker);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.StyleDialogAnimation);//添加动画
        window.setGravity(Gravity.BOTTOM);


        // The buttons come from the base layout; mLinContent is the area where subclasses add
        // their own wheel layout.
        mBtnOK = (Button) window.findViewById(R.id.btn_ok);
        mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
        mBtnSearch = (Button) window.findViewById(R.id.btn_search);
        mBtnClear = (Button) window.findViewById(R.id.btn_clear);
        mLinContent = (LinearLayout) window.findViewById(R.id.lin_content);

        // The arrays are created empty here; each subclass fills mWheelPickerArr after calling
        // super.initView().
        mSelectedItemArr = new String[mWheelNum];
        mDataArr = new List[mWheelNum];
        mWheelPickerArr = new WheelPicker[mWheelNum];
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化事件
     */
    protected void initEvent() {
        mBtnOK.setOnClickListener(this);

        mBtnSearch.setOnClickListener(this);

        mBtnCancel.setOnClickListener(this);

        mBtnClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // For OK the listener decides: returning false keeps the dialog open. Search and
                // clear always dismiss after notifying the listener. The listener has to be set
                // before these three buttons are used, because it is called with no null check.
                if (mOnBtnsClickListener.onOkBtnClick(BaseWheelPickerDialog.this, getSelectedItems())) {
                    dismiss();
                }
                break;
            case R.id.btn_search:
                mOnBtnsClickListener.onSearchClick(BaseWheelPickerDialog.this);
                dismiss();
                break;
            case  R.id.btn_clear:
                mOnBtnsClickListener.onClearBtnClick(BaseWheelPickerDialog.this, getSelectedItems());
                dismiss();
            break;
            default:
                break;
        }
    }

    /**
     * 动态添加布局
     */
    protected void addInnerView(int id) {
        // Appends the inflated layout below any earlier content at full width; subclasses look up
        // their wheels inside it right after this call.
        mInnerView = View.inflate(getContext(), id, null);//通过解析inflate，xml布局的文件，来获取View对象
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinContent.addView(mInnerView, params);//向布局中加入控件
    }

    /**
     * 设置滚轮上的数据
     */
    public void setWheelsData() {

        // Needs mDataArr[i] set for every wheel index, including wheels that are hidden.
        for (int i = 0; i < mWheelNum; i++) {
            mWheelPickerArr[i].setData(mDataArr[i]);
        }
    }

    /**
     * 获取滚轮上被选的项
     */
    protected String[] getSelectedItems() {
        // For a tag containing "time" or "Time", unit characters are stripped, so an item "12月"
        // becomes "12". The same mSelectedItemArr array is filled and returned on every call, so a
        // caller that keeps it sees its values overwritten by the next call.
        for (int i = 0; i < mWheelNum; i++) {
            if (!TextUtils.isEmpty(mTag) && (mTag.contains("time") || mTag.contains("Time"))) {
                mSelectedItemArr[i] = mDataArr[i].get(mWheelPickerArr[i]
                        .getCurrentItemPosition()).replace("年", "").replace(
                        "月", "").replace("日", "").replace("时", "").replace("分", "");
            } else {
                mSelectedItemArr[i] = mDataArr[i].get(mWheelPickerArr[i].getCurrentItemPosition());
            }
        }

        return mSelectedItemArr;
    }

    /**
     * 设置滚轮被选的项
     */
    public void setSelectedItem(int[] selectedPosArr) {
        // All positions are checked first, so one index out of range leaves every wheel unchanged.
        // The array needs at least mWheelNum entries.
        boolean isItemExisted = true;
        for (int i = 0; i < mWheelNum && isItemExisted; i++) {
            isItemExisted = selectedPosArr[i] >= 0 && selectedPosArr[i] < mDataArr[i].size();
        }
        if (isItemExisted) {
            for (int i = 0; i < mWheelNum; i++) {
                mSelectedItemArr[i] = mDataArr[i].get(selectedPosArr[i]);
                mWheelPickerArr[i].setSelectedItemPosition(selectedPosArr[i]);
            }
        }
    }

    /**
     * 设置滚轮被选的项
     */
    public void setSelectedItem(String[] selectedItemArr) {
        // This is the same all-or-nothing check, done by value. If a list holds duplicates,
        // indexOf picks the first matching item.
        boolean isItemExisted = true;
        for (int i = 0; i < mWheelNum && isItemExisted; i++) {
            isItemExisted = mDataArr[i].contains(selectedItemArr[i]);
        }
        if (isItemExisted) {
            for (int i = 0; i < mWheelNum; i++) {
                mSelectedItemArr[i] = selectedItemArr[i];
                int pos = mDataArr[i].indexOf(selectedItemArr[i]);
                mWheelPickerArr[i].setSelectedItemPosition(pos);
            }
        }
    }

    /**
     * 设置监听事件
     */
    public void setOnBtnsClickListener(OnBtnsClickListener onBtnsClickListener) {
        mOnBtnsClickListener = onBtnsClickListener;
    }

    public void setSearchVisibility() {
        // This only makes the search button visible; no method here hides it again.
        mBtnSearch.setVisibility(View.VISIBLE);
    }

    public String getTag() {
        return mTag;
    }
    //标识
    protected void setTag(String tag) {
        mTag = tag;
    }

    //显示对话框前回调事件
    protected void onBeforeShow() {}

    @Override
    public void show() {
        // Gives subclasses a hook to adjust the wheels just before the window appears.
        onBeforeShow();
        super.show();
    }

    /**
     * 设置选择器中间X轴(中线)上的线条是否可见
     * @param isDebug 是否显示
     */
    public void setDebug(boolean isDebug) {
        for (int i = 0; i < mWheelNum; i++) {
            mWheelPickerArr[i].setDebug(isDebug);
        }
    }

}
