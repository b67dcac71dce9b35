/*
 * Describes one meal collection address entry (address, code, type and its description, creation
 * time, a status flag and a UI selection flag) and makes it Parcelable. Each boolean is written as
 * a single byte, 1 or 0, and read back as true for any non-zero byte. writeToParcel and the Parcel
 * constructor must keep the same field order: five strings, then status, then isSelect.
 */
package com.branotro.deliver.ui.bean.virtual;

import android.os.Parcel;
import android.os.Parcelable;

import com.branotro.deliver.ui.bean.BaseBean;

public class CreateReceivingBean extends BaseBean implements Parcelable {
    private String address;
    private String addressCode;
    private String mealCollectAddressType;
    private String mealCollectAddressTypeDesc;
    private String createTime;
    private boolean status;
    /**
     * Selection state for a list; it is part of the parcel, so a selected entry stays selected
     * after being passed between components.
     */
    private boolean isSelect;

    public String getAddress() {
        return address;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMealCollectAddressType() {
        return mealCollectAddressType;
    }

    public String getMealCollectAddressTypeDesc() {
        return mealCollectAddressTypeDesc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMealCollectAddressType(String mealCollectAddressType) {
        this.mealCollectAddressType = mealCollectAddressType;
    }

    public void setMealCollectAddressTypeDesc(String mealCollectAddressTypeDesc) {
        this.mealCollectAddressTypeDesc = mealCollectAddressTypeDesc;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.addressCode);
        dest.writeString(this.mealCollectAddressType);
        dest.writeString(this.mealCollectAddressTypeDesc);
        dest.writeString(this.createTime);
        // Each flag takes one byte, true as 1 and false as 0; the reader consumes the status byte
        // before the selection byte, so their order here must not change.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirror of writeToParcel: five strings, then two flag bytes. Example: bytes 1 and 0 rebuild
     * status true and isSelect false.
     */
    protected CreateReceivingBean(Parcel in) {
        this.address = in.readString();
        this.addressCode = in.readString();
        this.mealCollectAddressType = in.readString();
        this.mealCollectAddressTypeDesc = in.readString();
        this.createTime = in.readString();
        this.status = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<CreateReceivingBean> CREATOR = new Parcelable.Creator<CreateReceivingBean>() {
        @Override
        public CreateReceivingBean createFromParcel(Parcel source) {
            return new CreateReceivingBean(source);
        }

        @Override
        public CreateReceivingBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the framework to
            // populate.
            return new CreateReceivingBean[size];
        }
    };
}
