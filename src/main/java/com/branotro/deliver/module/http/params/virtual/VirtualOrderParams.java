/*
 * Parameter object for virtual frame order requests, with one setter per field and only the
 * default constructor. A caller sets just the filters and values its request needs, and every
 * untouched field stays null. Boxed Boolean and Integer fields therefore have three states: unset,
 * false and true for the Booleans, unset or a value for the numbers.
 */
package com.branotro.deliver.module.http.params.virtual;

import com.branotro.deliver.module.http.params.BaseParams;
import java.util.List;

/**
 * 虚拟框运单
 */
public class VirtualOrderParams extends BaseParams {
    private Integer id;
    private Integer teamId;
    private String frameType;
    private String frameName;
    /**
     * Boxed Boolean, so leaving accept unset is distinct from setting it to false.
     */
    private Boolean accept;
    private String status;
    private String addressCode;
    private String startAddressCode;
    private String endAddressType;
    private String endAddressCode;
    /**
     * Frame order ids hold Integers while deliver order ids hold Strings; keep these element types
     * when filling the lists.
     */
    private List<Integer> frameOrderIds;
    private List<String> deliverOrderIds;
    private String shopOrderId;
    private Boolean sealed;
    private String deliverMethod;
    private Integer deliverUserId;
    private Integer frameSolutionLineId;
    /**
     * Paging window as a start row and a row limit, both nullable so a request can leave paging
     * out.
     */
    private Integer startRow;
    private Integer limitRows;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public void setAccept(Boolean accept) {
        this.accept = accept;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setStartAddressCode(String startAddressCode) {
        this.startAddressCode = startAddressCode;
    }

    public void setEndAddressType(String endAddressType) {
        this.endAddressType = endAddressType;
    }

    public void setEndAddressCode(String endAddressCode) {
        this.endAddressCode = endAddressCode;
    }

    /**
     * Both list setters store the caller's reference directly, so later changes to those lists are
     * visible here.
     */
    public void setFrameOrderIds(List<Integer> frameOrderIds) {
        this.frameOrderIds = frameOrderIds;
    }

    public void setDeliverOrderIds(List<String> deliverOrderIds) {
        this.deliverOrderIds = deliverOrderIds;
    }

    public void setShopOrderId(String shopOrderId) {
        this.shopOrderId = shopOrderId;
    }

    public void setSealed(Boolean sealed) {
        this.sealed = sealed;
    }

    public void setDeliverMethod(String deliverMethod) {
        this.deliverMethod = deliverMethod;
    }

    public void setDeliverUserId(Integer deliverUserId) {
        this.deliverUserId = deliverUserId;
    }

    public void setFrameSolutionLineId(Integer frameSolutionLineId) {
        this.frameSolutionLineId = frameSolutionLineId;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setLimitRows(Integer limitRows) {
        this.limitRows = limitRows;
    }
}
