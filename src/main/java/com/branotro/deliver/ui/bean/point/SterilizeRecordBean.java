/*
 * Holds one disinfection operation record: when it happened, its type, who performed it and which
 * sorting point it belongs to, exposed through getters and setters on top of BaseBean. Only the
 * operator mobile and name getters normalise missing values, so other getters may return null.
 */
package com.branotro.deliver.ui.bean.point;

import android.text.TextUtils;

import com.branotro.deliver.ui.bean.BaseBean;

public class SterilizeRecordBean extends BaseBean {
    //消毒操作时间
    private String optTime;
    private String optType;
    //操作人手机号
    private String optUserMobile;
    //操作人名字
    private String optUserName;
    //站点编码
    private String sortingPointCode;
    //站点名称
    private String sortingPointName;

    public String getOptTime() {
        return optTime;
    }

    public String getOptType() {
        return optType;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so an unset mobile yields "" and this
     * getter never returns null.
     */
    public String getOptUserMobile() {
        return TextUtils.isEmpty(optUserMobile) ? "" : optUserMobile;
    }

    /**
     * Same rule as the mobile getter: a null or empty name comes back as "".
     */
    public String getOptUserName() {
        return TextUtils.isEmpty(optUserName) ? "" : optUserName;
    }

    public String getSortingPointCode() {
        return sortingPointCode;
    }

    public String getSortingPointName() {
        return sortingPointName;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public void setOptUserMobile(String optUserMobile) {
        this.optUserMobile = optUserMobile;
    }

    public void setOptUserName(String optUserName) {
        this.optUserName = optUserName;
    }

    public void setSortingPointCode(String sortingPointCode) {
        this.sortingPointCode = sortingPointCode;
    }

    public void setSortingPointName(String sortingPointName) {
        this.sortingPointName = sortingPointName;
    }
}
