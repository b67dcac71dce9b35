/*
 * Carries one pickup route entry as a Parcelable so it can pass between Android components. The
 * entry holds its id, status, order count, time window, pickup place, line name, and lists of
 * buildings and time ranges. writeToParcel flattens the fields in a fixed order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together. The nullable id travels behind a presence byte, and the switch travels as a
 * byte.
 */
package com.branotro.deliver.ui.bean.clockJob;

import android.os.Parcel;
import android.os.Parcelable;

import com.branotro.deliver.ui.bean.BaseBean;

import java.util.List;

public class DrawRouteBean extends BaseBean implements Parcelable {
    /**
     * Rebuilds the bean from a parcel made by writeToParcel. Each read must match the type and
     * position of its write, or every later field shifts and decodes wrongly or throws.
     */
    protected DrawRouteBean(Parcel in) {
        // A zero marker byte means the id was null when written; otherwise the int follows. For
        // example, an id of 2 arrives as byte 1, then int 2.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        type = in.readString();
        statusDesc = in.readString();
        status = in.readString();
        orderNum = in.readInt();
        drawTimeRange = in.readString();
        drawTime = in.readString();
        pickPlaceName = in.readString();
        drawLineName = in.readString();
        buildingNames = in.createStringArrayList();
        drawTimeRanges = in.createStringArrayList();
        showTime = in.readInt();
        drawDownTime = in.readInt();
        // Any nonzero byte becomes true, which matches the 1 or 0 written for the switch.
        drawRouteSwitch = in.readByte() != 0;
    }

    /**
     * id : 2
     * type : 取个菜
     * statusDesc : 已取号
     * status : PICKED
     * orderNum : 3
     * drawTimeRange : 11.30-12.00
     * drawTime :
     * pickPlaceName : 顺丰驿站
     * drawLineName : 路线一
     * buildingNames : ["顺丰驿站"]
     * drawTimeRanges : ["11.30-12.00"]
     * drawRouteSwitch : false
     */

    private Integer id;
    private String type;
    private String statusDesc;
    private String status;
    private int orderNum;
    private String drawTimeRange;
    private String drawTime;
    private String pickPlaceName;
    private String drawLineName;
    private List<String> buildingNames;
    private List<String> drawTimeRanges;
    private int showTime;
    private int drawDownTime;
    private boolean drawRouteSwitch;

    /**
     * Android uses this factory to unparcel instances. createFromParcel delegates to the protected
     * constructor, and newArray allocates a typed array of the requested size with null slots.
     */
    public static final Creator<DrawRouteBean> CREATOR = new Creator<DrawRouteBean>() {
        @Override
        public DrawRouteBean createFromParcel(Parcel in) {
            return new DrawRouteBean(in);
        }

        @Override
        public DrawRouteBean[] newArray(int size) {
            return new DrawRouteBean[size];
        }
    };

    public List<String> getBuildingNames() {
        return buildingNames;
    }

    public int getDrawDownTime() {
        return drawDownTime;
    }

    public String getDrawLineName() {
        return drawLineName;
    }

    public String getDrawTime() {
        return drawTime;
    }

    public String getDrawTimeRange() {
        return drawTimeRange;
    }

    public List<String> getDrawTimeRanges() {
        return drawTimeRanges;
    }

    public Integer getId() {
        return id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getPickPlaceName() {
        return pickPlaceName;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getType() {
        return type;
    }

    public boolean isDrawRouteSwitch() {
        return drawRouteSwitch;
    }

    public void setBuildingNames(List<String> buildingNames) {
        this.buildingNames = buildingNames;
    }

    public void setDrawDownTime(int drawDownTime) {
        this.drawDownTime = drawDownTime;
    }

    public void setDrawLineName(String drawLineName) {
        this.drawLineName = drawLineName;
    }

    public void setDrawRouteSwitch(boolean drawRouteSwitch) {
        this.drawRouteSwitch = drawRouteSwitch;
    }

    public void setDrawTime(String drawTime) {
        this.drawTime = drawTime;
    }

    public void setDrawTimeRange(String drawTimeRange) {
        this.drawTimeRange = drawTimeRange;
    }

    public void setDrawTimeRanges(List<String> drawTimeRanges) {
        this.drawTimeRanges = drawTimeRanges;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPickPlaceName(String pickPlaceName) {
        this.pickPlaceName = pickPlaceName;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes presence byte 0 for a null id, or 1 followed by the int, mirroring the
        // constructor's check. Writing the Integer directly would throw on null through unboxing.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(type);
        dest.writeString(statusDesc);
        dest.writeString(status);
        dest.writeInt(orderNum);
        dest.writeString(drawTimeRange);
        dest.writeString(drawTime);
        dest.writeString(pickPlaceName);
        dest.writeString(drawLineName);
        // The lists are written buildingNames first, then drawTimeRanges, which is the order the
        // constructor reads them back with createStringArrayList.
        dest.writeStringList(buildingNames);
        dest.writeStringList(drawTimeRanges);
        dest.writeInt(showTime);
        dest.writeInt(drawDownTime);
        // Encodes the switch as 1 or 0, since the constructor only tests the byte against zero.
        dest.writeByte((byte) (drawRouteSwitch ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that needs special parcel handling.
        return 0;
    }
}
