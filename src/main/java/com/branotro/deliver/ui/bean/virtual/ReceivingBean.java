/*
 * Describes one frame in the receiving flow: id, status and description, frame type, order count,
 * countdown, handover person and method, start and end addresses, route buildings, order
 * buildings, a selection flag and registration-point line data. The status string is compared
 * against the STATUS_ constants declared here. It is Parcelable; writeToParcel and the Parcel
 * constructor walk the fields in the same order, and each nullable Integer is encoded as a
 * presence byte followed by the value only when present.
 */
package com.branotro.deliver.ui.bean.virtual;

import android.os.Parcel;
import android.os.Parcelable;

import com.branotro.deliver.ui.bean.BaseBean;

import java.util.List;

public class ReceivingBean extends BaseBean implements Parcelable {
    /**
     * Nullable id; parcelled with a presence byte so a null id survives the round trip as null.
     */
    private Integer id;
    private String status;
    private String statusDesc;
    private String frameName;
    private String frameType;
    //货架订单数
    private int deliverOrderCount;
    //倒计时
    private Integer countdownTime;
    //交接人
    private String deliverName;
    //交接人手机号
    private String deliverMobile;
    //交接方式
    private String deliverMethod;
    //交接方式描述
    private String deliverMethodDesc;
    //配送起点
    private String startAddress;
    //配送终点
    private String endAddress;
    //配送路线
    private List<String> deliverBuildings;
    //货架订单建筑物列表
    private List<OrderBuildings> orderBuildings;
    /**
     * Primitive selection flag for the UI, parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean isSelect;
    // 登记配置标识英文名
    private String frameSolutionName;
    //登记点线路类型编码
    private Integer frameSolutionLineId;
    //登记点名称
    private String frameSolutionLineName;

    public String getFrameSolutionName() {
        return frameSolutionName;
    }

    public void setFrameSolutionName(String frameSolutionName) {
        this.frameSolutionName = frameSolutionName;
    }

    public Integer getFrameSolutionLineId() {
        return frameSolutionLineId;
    }

    public void setFrameSolutionLineId(Integer frameSolutionLineId) {
        this.frameSolutionLineId = frameSolutionLineId;
    }

    public String getFrameSolutionLineName() {
        return frameSolutionLineName;
    }

    public void setFrameSolutionLineName(String frameSolutionLineName) {
        this.frameSolutionLineName = frameSolutionLineName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null-aware Integer encoding: a 0 byte means null and nothing follows, a 1 byte is
        // followed by the int. Example: id 42 writes byte 1 then int 42, while a null id writes
        // only byte 0. The constructor checks this byte before deciding whether to read an int.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeString(this.status);
        dest.writeString(this.statusDesc);
        dest.writeString(this.frameName);
        dest.writeString(this.frameType);
        // A primitive, so it is written directly with no presence byte.
        dest.writeInt(this.deliverOrderCount);
        if (this.countdownTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.countdownTime);
        }
        dest.writeString(this.deliverName);
        dest.writeString(this.deliverMobile);
        dest.writeString(this.deliverMethod);
        dest.writeString(this.deliverMethodDesc);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
        // Written between endAddress and the frameSolutionLineId presence byte; moving it here
        // without moving the matching read in the constructor shifts every later field.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        if (this.frameSolutionLineId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.frameSolutionLineId);
        }
        dest.writeString(this.frameSolutionLineName);
        // The line name goes before frameSolutionName, the reverse of their declaration order; the
        // constructor reads them in this same order.
        dest.writeString(this.frameSolutionName);
        // A null list is written as length -1 and read back as null by createStringArrayList.
        // orderBuildings is not written at all, so an instance rebuilt from a Parcel has it null.
        dest.writeStringList(this.deliverBuildings);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; each Integer field reads its presence byte
     * first and only then an int.
     */
    protected ReceivingBean(Parcel in) {
        // A 0 byte means the id was null and no int follows; any other value means an int follows.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        this.status = in.readString();
        this.statusDesc = in.readString();
        this.frameName = in.readString();
        this.frameType = in.readString();
        this.deliverOrderCount = in.readInt();
        if (in.readByte() == 0) {
            this.countdownTime = null;
        } else {
            this.countdownTime = in.readInt();
        }
        this.deliverName = in.readString();
        this.deliverMobile = in.readString();
        this.deliverMethod = in.readString();
        this.deliverMethodDesc = in.readString();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        // Any non-zero byte reads as true.
        this.isSelect = in.readByte() != 0;
        if (in.readByte() == 0) {
            this.frameSolutionLineId = null;
        } else {
            this.frameSolutionLineId = in.readInt();
        }
        this.frameSolutionLineName = in.readString();
        this.frameSolutionName = in.readString();
        // Builds a new ArrayList from the parcel, or null when a null list was written.
        this.deliverBuildings = in.createStringArrayList();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ReceivingBean> CREATOR = new Parcelable.Creator<ReceivingBean>() {
        @Override
        public ReceivingBean createFromParcel(Parcel source) {
            return new ReceivingBean(source);
        }

        @Override
        public ReceivingBean[] newArray(int size) {
            return new ReceivingBean[size];
        }
    };

    //未封箱
    public static final String STATUS_UNSEALED = "unsealed";
    //已封箱
    public static final String STATUS_SEALED = "sealed";
    //配送中
    public static final String STATUS_DELIVERING = "delivering";
    //未确认送达
    public static final String STATUS_UNCONFIRMDELIVER = "unConfirmDeliver";
    //已送达
    public static final String STATUS_DELIVERED = "delivered";
    //盛停区预接收
    public static final String STATUS_SORTINGPREACCEPT = "sortingPreAccept";
    //盛停区确认接收
    public static final String STATUS_SORTINGACCEPT = "sortingAccept";
    //集包中转预接收
    public static final String STATUS_TRANSFERPREACCEPT = "transferPreAccept";
    //集包中转确认接收
    public static final String STATUS_TRANSFERACCEPT = "transferAccept";

    /**
     * Unboxes with a default: a null countdown yields 0, so callers get an int without a null
     * check.
     */
    public int getCountdownTime() {
        return countdownTime == null ? 0 : countdownTime;
    }

    /**
     * The int overload autoboxes and can never store null; a call with a plain int argument picks
     * this one over the Integer overload.
     */
    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by this
     * bean.
     */
    public List<String> getDeliverBuildings() {
        return deliverBuildings;
    }

    public String getDeliverMethod() {
        return deliverMethod;
    }

    public String getDeliverMethodDesc() {
        return deliverMethodDesc;
    }

    public String getDeliverMobile() {
        return deliverMobile;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public int getDeliverOrderCount() {
        return deliverOrderCount;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getFrameName() {
        return frameName;
    }

    public String getFrameType() {
        return frameType;
    }

    public Integer getId() {
        return id;
    }

    public List<OrderBuildings> getOrderBuildings() {
        return orderBuildings;
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * Compare with equals against the STATUS_ constants; the field may be null if it was never
     * set.
     */
    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Integer overload: passing null clears the countdown, which getCountdownTime then reports as
     * 0.
     */
    public void setCountdownTime(Integer countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setDeliverBuildings(List<String> deliverBuildings) {
        this.deliverBuildings = deliverBuildings;
    }

    public void setDeliverMethod(String deliverMethod) {
        this.deliverMethod = deliverMethod;
    }

    public void setDeliverMethodDesc(String deliverMethodDesc) {
        this.deliverMethodDesc = deliverMethodDesc;
    }

    public void setDeliverMobile(String deliverMobile) {
        this.deliverMobile = deliverMobile;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public void setDeliverOrderCount(int deliverOrderCount) {
        this.deliverOrderCount = deliverOrderCount;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderBuildings(List<OrderBuildings> orderBuildings) {
        this.orderBuildings = orderBuildings;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
