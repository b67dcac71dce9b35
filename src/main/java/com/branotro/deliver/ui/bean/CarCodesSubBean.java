/*
 * Pairs a code string with a selection flag that starts false and changes only through setSelect.
 */
package com.branotro.deliver.ui.bean;

public class CarCodesSubBean extends BaseBean {
    private String code;
    //    是否选中
    private boolean isSelect;

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
