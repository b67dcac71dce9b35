/*
 * Carries one signed shop record (status, shop name, three nullable integer ids and an
 * accept-method flag) and passes it between Android components as a Parcelable. A Parcel holds
 * values without field names, so writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order. CREATOR is the hook the framework calls to rebuild the object on the
 * other side.
 */
package com.branotro.deliver.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

//签约商家信息
public class ShopBean implements Parcelable {

  private String status; // signed

  private String shopName;

  private Integer id;

  private Integer shopId;

  private Integer contractId;

  private boolean acceptMethod; // 接单方式

  /**
   * Reads values back in writeToParcel's order. Each nullable Integer is preceded by a presence
   * byte: 0 means null, and any other value means an int follows.
   */
  protected ShopBean(Parcel in) {
    status = in.readString();
    shopName = in.readString();
    if (in.readByte() == 0) {
      id = null;
    } else {
      id = in.readInt();
    }
    if (in.readByte() == 0) {
      shopId = null;
    } else {
      shopId = in.readInt();
    }
    if (in.readByte() == 0) {
      contractId = null;
    } else {
      contractId = in.readInt();
    }
    // acceptMethod travels as a single byte, where 1 becomes true and 0 becomes false.
    acceptMethod = in.readByte() != 0;
  }

  public Integer getContractId() {
    return contractId;
  }

  public Integer getId() {
    return id;
  }

  public Integer getShopId() {
    return shopId;
  }

  public String getShopName() {
    return shopName;
  }

  public String getStatus() {
    return status;
  }

  public boolean isAcceptMethod() {
    return acceptMethod;
  }

  public void setAcceptMethod(boolean acceptMethod) {
    this.acceptMethod = acceptMethod;
  }

  public void setContractId(Integer contractId) {
    this.contractId = contractId;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setShopId(Integer shopId) {
    this.shopId = shopId;
  }

  public void setShopName(String shopName) {
    this.shopName = shopName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @Override
  public String toString() {
    return "ShopBean{"
            + "status='" + status + '\''
            + ", shopName='" + shopName + '\''
            + ", id=" + id
            + ", contractId=" + contractId
            + ", acceptMethod=" + acceptMethod
            + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Example: id=7, shopId=null and contractId=3 write byte 1, int 7, byte 0, byte 1, int 3. The
   * null shopId costs a byte but no int.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(status);
    dest.writeString(shopName);
    if (id == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(id);
    }
    if (shopId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(shopId);
    }
    if (contractId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(contractId);
    }
    dest.writeByte((byte) (acceptMethod ? 1 : 0));
  }

  /**
   * createFromParcel hands the Parcel to the protected constructor, and newArray returns an array
   * of nulls of the requested size.
   */
  public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
    @Override
    public ShopBean createFromParcel(Parcel in) {
      return new ShopBean(in);
    }

    @Override
    public ShopBean[] newArray(int size) {
      return new ShopBean[size];
    }
  };
}
