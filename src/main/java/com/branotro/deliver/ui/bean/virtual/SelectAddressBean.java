/*
 * Wraps one receiving address string together with a selection flag. It can be built from an
 * address or rebuilt from a Parcel through CREATOR.
 */
package com.branotro.deliver.ui.bean.virtual;

import android.os.Parcel;
import android.os.Parcelable;

import com.branotro.deliver.ui.bean.BaseBean;

/**
 * 接收地址
 */
public class SelectAddressBean extends BaseBean implements Parcelable {
    private String address;
    private boolean isSelect;

    public String getAddress() {
        return address;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The only public constructor; isSelect starts false.
     */
    public SelectAddressBean(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the address is parcelled; isSelect is not written, so an instance rebuilt from a
        // Parcel starts unselected.
        dest.writeString(this.address);
    }

    /**
     * Reads back the single string written by writeToParcel.
     */
    protected SelectAddressBean(Parcel in) {
        this.address = in.readString();
    }

    public static final Parcelable.Creator<SelectAddressBean> CREATOR = new Parcelable.Creator<SelectAddressBean>() {
        @Override
        public SelectAddressBean createFromParcel(Parcel source) {
            return new SelectAddressBean(source);
        }

        @Override
        public SelectAddressBean[] newArray(int size) {
            return new SelectAddressBean[size];
        }
    };
}
