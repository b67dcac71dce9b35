/*
 * Carries the state of a disinfection box at a sorting point (online state, disinfection state,
 * last disinfection time and remaining countdown) and lets it travel between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order and with the same types. CREATOR rebuilds instances by calling that constructor.
 */
package com.branotro.deliver.ui.bean.point;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.branotro.deliver.ui.bean.BaseBean;

/**
 * 消毒箱状态
 */
public class TermStatusBean extends BaseBean implements Parcelable {
    //在线状态
    private String onlineStatus;
    //last消毒时间
    private String lastSterilizeTime;
    //站点编码
    private String sortingPointCode;
    //站点名称
    private String sortingPointName;
    //status消毒状态
    private String sterilizeStatus;
    //消毒剩余时间
    private int sterilizeCountdown;

    /**
     * Reads the fields in the order writeToParcel wrote them: five strings, then one int. A new
     * field must be added at the same position in both places, or every later field is read from
     * the wrong slot.
     */
    protected TermStatusBean(Parcel in) {
        onlineStatus = in.readString();
        lastSterilizeTime = in.readString();
        sortingPointCode = in.readString();
        sortingPointName = in.readString();
        sterilizeStatus = in.readString();
        sterilizeCountdown = in.readInt();
    }

    public static final Creator<TermStatusBean> CREATOR = new Creator<TermStatusBean>() {
        @Override
        public TermStatusBean createFromParcel(Parcel in) {
            return new TermStatusBean(in);
        }

        @Override
        public TermStatusBean[] newArray(int size) {
            return new TermStatusBean[size];
        }
    };

    /**
     * Returns "" when the time is null or empty so display code needs no check; the raw field,
     * including null, is still what gets parcelled.
     */
    public String getLastSterilizeTime() {
        return TextUtils.isEmpty(lastSterilizeTime) ? "" : lastSterilizeTime;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getSortingPointCode() {
        return sortingPointCode;
    }

    public String getSortingPointName() {
        return sortingPointName;
    }

    /**
     * A primitive int, so it reads 0 when the server or caller never set it.
     */
    public int getSterilizeCountdown() {
        return sterilizeCountdown;
    }

    public String getSterilizeStatus() {
        return sterilizeStatus;
    }

    public void setLastSterilizeTime(String lastSterilizeTime) {
        this.lastSterilizeTime = lastSterilizeTime;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setSortingPointCode(String sortingPointCode) {
        this.sortingPointCode = sortingPointCode;
    }

    public void setSortingPointName(String sortingPointName) {
        this.sortingPointName = sortingPointName;
    }

    public void setSterilizeCountdown(int sterilizeCountdown) {
        this.sterilizeCountdown = sterilizeCountdown;
    }

    public void setSterilizeStatus(String sterilizeStatus) {
        this.sterilizeStatus = sterilizeStatus;
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(onlineStatus);
        dest.writeString(lastSterilizeTime);
        dest.writeString(sortingPointCode);
        dest.writeString(sortingPointName);
        dest.writeString(sterilizeStatus);
        dest.writeInt(sterilizeCountdown);
    }
}
