/*
 * Groups a deliverer's name, mobile and user id with the frames picked for them and an id of its
 * own. Integer fields and the frame list stay null until set, so callers must check before
 * unboxing or iterating.
 */
package com.branotro.deliver.ui.bean.virtual;

import com.branotro.deliver.ui.bean.BaseBean;

import java.util.List;

public class SortingPickBean extends BaseBean {
    private String deliverMobile;
    private String deliverName;
    private Integer deliverUserId;
    private List<FrameOrdersBean> frameOrders;
    private Integer id;

    public String getDeliverMobile() {
        return deliverMobile;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public Integer getDeliverUserId() {
        return deliverUserId;
    }

    /**
     * Returns the stored list reference, so edits a caller makes change this bean's contents; null
     * if never set.
     */
    public List<FrameOrdersBean> getFrameOrders() {
        return frameOrders;
    }

    public Integer getId() {
        return id;
    }

    public void setDeliverMobile(String deliverMobile) {
        this.deliverMobile = deliverMobile;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public void setDeliverUserId(Integer deliverUserId) {
        this.deliverUserId = deliverUserId;
    }

    public void setFrameOrders(List<FrameOrdersBean> frameOrders) {
        this.frameOrders = frameOrders;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
