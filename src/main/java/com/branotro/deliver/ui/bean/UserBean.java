/*
 * A team or merchant member that can be passed between Android components as a Parcelable.
 * writeToParcel writes id, name, userName, mobile, roleName and status, and the Parcel constructor
 * reads them back in that same order. CREATOR rebuilds instances through that constructor.
 */
package com.branotro.deliver.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 队伍/商户成员
 */
public final class UserBean implements Parcelable {
    private int id;
    private String name;
    private String userName;
    private String mobile;
    private String roleName;
    private boolean status;

    /**
     * Leaves every field at its default; among the members here, only the Parcel constructor
     * assigns mobile.
     */
    public UserBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public boolean getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    protected UserBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        userName = in.readString();
        mobile = in.readString();
        roleName = in.readString();
        // status travels as one byte: true is written as 1, and any non-zero byte reads back as
        // true.
        status = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; reordering either side shifts
        // every later value.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(roleName);
        dest.writeByte((byte) (status ? 1 : 0));
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
