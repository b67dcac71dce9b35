/*
 * Carries one fixed-asset record (the 固定物品 of the Javadoc) across Android Parcels and exposes
 * every field through plain getters and setters. writeToParcel flattens the fields in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * exactly that sequence, so the two methods together define one wire format. Each Integer field is
 * preceded by a one-byte presence flag so that null survives the round trip, while String fields
 * go through writeString and readString directly. toString prints every field for logging.
 */
package com.branotro.deliver.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 固定物品
 */

public class FixAssetBean extends BaseBean implements Parcelable {

    /**
     * Integer rather than int so a missing value stays null; the parcel code encodes that null
     * with a flag byte instead of an int.
     */
    private Integer id;
    private Integer bizZoneId;
    private String bizZoneName;
    /**
     * The category is described at several levels, a code, three numbered id and name pairs and a
     * final id and name pair, and no code in this class checks that they agree.
     */
    private String assetCategoryCode;
    private String assetName;
    private String assetSerialNo;
    private String assetSequenceCode;
    private String alias;
    private Integer assetCategory1Id;
    private String assetCategory1Name;
    private Integer assetCategory2Id;
    private String assetCategory2Name;
    private Integer assetCategory3Id;
    private String assetCategory3Name;
    private Integer assetCategoryId;
    private String assetCategoryName;

    /**
     * Must read fields in the same order and with the same encoding that writeToParcel uses, since
     * one item read out of place shifts every later read. For each nullable Integer a 0 byte means
     * null and any other byte means an int follows: bytes 1 then 42 give id = 42, while a lone 0
     * gives id = null and the next read starts at bizZoneName.
     */
    protected FixAssetBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            bizZoneId = null;
        } else {
            bizZoneId = in.readInt();
        }
        // Strings need no flag because readString returns null for a string that was written as
        // null.
        bizZoneName = in.readString();
        assetCategoryCode = in.readString();
        assetName = in.readString();
        assetSerialNo = in.readString();
        assetSequenceCode = in.readString();
        alias = in.readString();
        if (in.readByte() == 0) {
            assetCategory1Id = null;
        } else {
            assetCategory1Id = in.readInt();
        }
        assetCategory1Name = in.readString();
        if (in.readByte() == 0) {
            assetCategory2Id = null;
        } else {
            assetCategory2Id = in.readInt();
        }
        assetCategory2Name = in.readString();
        if (in.readByte() == 0) {
            assetCategory3Id = null;
        } else {
            assetCategory3Id = in.readInt();
        }
        assetCategory3Name = in.readString();
        if (in.readByte() == 0) {
            assetCategoryId = null;
        } else {
            assetCategoryId = in.readInt();
        }
        assetCategoryName = in.readString();
    }

    public String getAlias() {
        return alias;
    }

    public Integer getAssetCategory1Id() {
        return assetCategory1Id;
    }

    public String getAssetCategory1Name() {
        return assetCategory1Name;
    }

    public Integer getAssetCategory2Id() {
        return assetCategory2Id;
    }

    public String getAssetCategory2Name() {
        return assetCategory2Name;
    }

    public Integer getAssetCategory3Id() {
        return assetCategory3Id;
    }

    public String getAssetCategory3Name() {
        return assetCategory3Name;
    }

    public String getAssetCategoryCode() {
        return assetCategoryCode;
    }

    public Integer getAssetCategoryId() {
        return assetCategoryId;
    }

    public String getAssetCategoryName() {
        return assetCategoryName;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetSequenceCode() {
        return assetSequenceCode;
    }

    public String getAssetSerialNo() {
        return assetSerialNo;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public String getBizZoneName() {
        return bizZoneName;
    }

    public Integer getId() {
        return id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAssetCategory1Id(Integer assetCategory1Id) {
        this.assetCategory1Id = assetCategory1Id;
    }

    public void setAssetCategory1Name(String assetCategory1Name) {
        this.assetCategory1Name = assetCategory1Name;
    }

    public void setAssetCategory2Id(Integer assetCategory2Id) {
        this.assetCategory2Id = assetCategory2Id;
    }

    public void setAssetCategory2Name(String assetCategory2Name) {
        this.assetCategory2Name = assetCategory2Name;
    }

    public void setAssetCategory3Id(Integer assetCategory3Id) {
        this.assetCategory3Id = assetCategory3Id;
    }

    public void setAssetCategory3Name(String assetCategory3Name) {
        this.assetCategory3Name = assetCategory3Name;
    }

    public void setAssetCategoryCode(String assetCategoryCode) {
        this.assetCategoryCode = assetCategoryCode;
    }

    public void setAssetCategoryId(Integer assetCategoryId) {
        this.assetCategoryId = assetCategoryId;
    }

    public void setAssetCategoryName(String assetCategoryName) {
        this.assetCategoryName = assetCategoryName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetSequenceCode(String assetSequenceCode) {
        this.assetSequenceCode = assetSequenceCode;
    }

    public void setAssetSerialNo(String assetSerialNo) {
        this.assetSerialNo = assetSerialNo;
    }

    public void setBizZoneId(Integer bizZoneId) {
        this.bizZoneId = bizZoneId;
    }

    public void setBizZoneName(String bizZoneName) {
        this.bizZoneName = bizZoneName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Lists every field, quoting the String ones; null values appear as the text null.
     */
    @Override
    public String toString() {
        return "FixAssetBean{" +
                "id=" + id +
                ", bizZoneId=" + bizZoneId +
                ", bizZoneName='" + bizZoneName + '\'' +
                ", assetCategoryCode='" + assetCategoryCode + '\'' +
                ", assetName='" + assetName + '\'' +
                ", assetSerialNo='" + assetSerialNo + '\'' +
                ", assetSequenceCode='" + assetSequenceCode + '\'' +
                ", alias='" + alias + '\'' +
                ", assetCategory1Id=" + assetCategory1Id +
                ", assetCategory1Name='" + assetCategory1Name + '\'' +
                ", assetCategory2Id=" + assetCategory2Id +
                ", assetCategory2Name='" + assetCategory2Name + '\'' +
                ", assetCategory3Id=" + assetCategory3Id +
                ", assetCategory3Name='" + assetCategory3Name + '\'' +
                ", assetCategoryId=" + assetCategoryId +
                ", assetCategoryName='" + assetCategoryName + '\'' +
                '}';
    }

    /**
     * 0 declares that the parcelled data holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so adding, removing or
     * reordering a field needs the same change there; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence flag: a lone 0 for null, otherwise 1 followed by the int, so the unboxing in
        // writeInt never meets a null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (bizZoneId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bizZoneId);
        }
        // writeString accepts null, so String fields are written without any flag.
        dest.writeString(bizZoneName);
        dest.writeString(assetCategoryCode);
        dest.writeString(assetName);
        dest.writeString(assetSerialNo);
        dest.writeString(assetSequenceCode);
        dest.writeString(alias);
        if (assetCategory1Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assetCategory1Id);
        }
        dest.writeString(assetCategory1Name);
        if (assetCategory2Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assetCategory2Id);
        }
        dest.writeString(assetCategory2Name);
        if (assetCategory3Id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assetCategory3Id);
        }
        dest.writeString(assetCategory3Name);
        if (assetCategoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assetCategoryId);
        }
        dest.writeString(assetCategoryName);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<FixAssetBean> CREATOR = new Creator<FixAssetBean>() {
        @Override
        public FixAssetBean createFromParcel(Parcel in) {
            return new FixAssetBean(in);
        }

        @Override
        public FixAssetBean[] newArray(int size) {
            return new FixAssetBean[size];
        }
    };

}
