/*
 * Builds a request object for virtual collection points or order frames and posts it through the
 * inherited httpManager, passing the tag given at construction with every request. Each public
 * method has the same shape. It creates a fresh VirtualPointParams or VirtualOrderParams, copies
 * in the arguments, and skips optional ones that are null or empty. It then calls requestPost with
 * a fixed endpoint and the caller's OnHttpCallback. Apart from the tag, no state is kept between
 * calls, so the methods can be called in any order, and any exception raised here is printed
 * rather than rethrown.
 */
package com.branotro.deliver.ui.model;

import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.virtual.VirtualOrderParams;
import com.branotro.deliver.module.http.params.virtual.VirtualPointParams;

import java.util.List;

public class VirtualBoxModel extends BaseModel {
    /**
     * Set once in the constructor and passed unchanged as the tag argument of every requestPost
     * call in this class; a null tag is stored as is.
     */
    private Object tag;

    public VirtualBoxModel(Object tag) {
        super();
        this.tag = tag;
    }

    /**
     * abandonVirtualPoint
     */
    public <T> void abandonVirtualPoint(Integer teamId, String addressCode, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualPointParams params = new VirtualPointParams();
            params.setTeamId(teamId);
            params.setAddressCode(addressCode);
            // Both teamId and addressCode are copied even when null, with no optional checks like
            // those used in acceptOrderFrame.
            httpManager.requestPost("https://api.service.example/deliver/frame/meal/collect/address/abandon", params,
                    tag, onHttpCallback);
        } catch (Exception e) {
            // Any exception from building the params or from requestPost ends here. It is printed
            // and swallowed, so the caller never sees it and this method makes no callback call of
            // its own.
            e.printStackTrace();
        }
    }

    /**
     * accept
     */
    public <T> void acceptOrderFrame(Integer teamId, Integer id, String frameType, String addressCode, Boolean accept,
                                     OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setFrameType(frameType);
            // The id is optional: when it is null the setter is skipped and the field keeps
            // whatever VirtualOrderParams starts with.
            if (id != null) {
                params.setId(id);
            }
            // The accept flag is set unconditionally, so a null Boolean is copied as null.
            params.setAccept(accept);
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the address code
            // unset.
            if (!TextUtils.isEmpty(addressCode)) {
                params.setAddressCode(addressCode);
            }
            httpManager.requestPost("https://api.service.example/deliver/frame/order/accept", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void addVirtualPoint(Integer teamId, String addressCode, String subType,
                                    OnHttpCallback<T> onHttpCallback) {
        try {
            // Uses the three-argument constructor instead of setters, and subType is passed
            // through without the empty check that getVirtualPoint applies.
            VirtualPointParams params = new VirtualPointParams(teamId, addressCode, subType);
            httpManager.requestPost("https://api.service.example/deliver/frame/meal/collect/address/add", params,
                    tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认运单
     */
    public <T> void confirmOrderFrame(
            Integer teamId, Integer id, String frameType, String endAddressType, String endAddressCode,
            List<Integer> frameOrderIds,
            String status, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setFrameType(frameType);
            if (id != null) {
                params.setId(id);
            }
            // Each end-address field is set only when non-empty. For example, endAddressType ""
            // with endAddressCode "B2" sets only the code.
            if (!TextUtils.isEmpty(endAddressType)) {
                params.setEndAddressType(endAddressType);
            }
            if (!TextUtils.isEmpty(endAddressCode)) {
                params.setEndAddressCode(endAddressCode);
            }
            // Only null skips the list; an empty list is still set on the params.
            if (frameOrderIds != null) {
                params.setFrameOrderIds(frameOrderIds);
            }
            // The status is set even when null or empty, unlike the optional fields above.
            params.setStatus(status);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/confirm", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * countOrderSorting
     */
    public <T> void countOrderSorting(
            Integer teamId, String addressCode, String frameType, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // All three fields are copied without null or empty checks.
            params.setAddressCode(addressCode);
            params.setFrameType(frameType);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/order/sorting/count", params, tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrderFrame
     */
    public <T> void createOrderFrame(Integer teamId, String frameName, String frameType, String startAddressCode,
                                     OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // No id is set here; the request carries only teamId, frameType, frameName and
            // startAddressCode.
            params.setFrameType(frameType);
            params.setFrameName(frameName);
            params.setStartAddressCode(startAddressCode);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/order/create", params, tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delivery
     */
    public <T> void deliveryOrderFrame(
            Integer teamId, Integer id, String frameType, String endAddress,
            OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setId(id);
            params.setFrameType(frameType);
            // The endAddress is routed by value. The literal "building" goes into endAddressType
            // and leaves endAddressCode unset, while any other value, such as "C7", goes into
            // endAddressCode. TextUtils.equals is null-safe, so a null endAddress takes the else
            // branch and sets a null code.
            if (TextUtils.equals("building", endAddress)) {
                params.setEndAddressType(endAddress);
            } else {
                params.setEndAddressCode(endAddress);
            }
            httpManager.requestPost("https://api.service.example/deliver/frame/order/delivery", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getAcceptOrderCount
     */
    public <T> void getAcceptOrderCount(
            Integer teamId, String addressCode, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // The team and address code are copied without checks; no frame type is sent, unlike
            // countOrderSorting.
            params.setAddressCode(addressCode);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/order/sorting/pre/accept/count", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDeliverLine
     */
    public <T> void getDeliverLine(
            Integer teamId, String startAddressCode, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // Only teamId and startAddressCode are set, both without null checks.
            params.setStartAddressCode(startAddressCode);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/deliver/line/gets", params, tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取运单订单数量
     */
    public <T> void getDeliveryOrderCount(Integer teamId, Integer id,
                                          OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // The request is keyed by team and id; both are copied even when null.
            params.setId(id);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/order/sorting/deliver/count", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取运单订单
     */
    public <T> void getDeliveryOrderFrame(Integer id, Integer startRow, Integer limitRows,
                                          OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            // No teamId is set in this overload; rows are selected by id, with startRow and
            // limitRows passed through as given.
            params.setId(id);
            params.setLimitRows(limitRows);
            params.setStartRow(startRow);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/deliver/order/gets", params,
                    tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getOrderVirtualList
     */
    public <T> void getOrderVirtualList(
            Integer teamId, String addressCode, String frameType, String endAddressType, String status,
            Integer frameSolutionLineId,
            Integer startRow, Integer limitRows, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // The four filters addressCode, endAddressType, status and frameSolutionLineId are set
            // only when present, while frameType, limitRows and startRow are always set.
            if(!TextUtils.isEmpty(addressCode)) {
                params.setAddressCode(addressCode);
            }
            if (!TextUtils.isEmpty(endAddressType)) {
                params.setEndAddressType(endAddressType);
            }
            if (!TextUtils.isEmpty(status)) {
                params.setStatus(status);
            }
            if (frameSolutionLineId != null) {
                params.setFrameSolutionLineId(frameSolutionLineId);
            }
            params.setFrameType(frameType);
            params.setLimitRows(limitRows);
            params.setStartRow(startRow);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/order/gets", params, tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * The status here is a Boolean, unlike the String status used by the order requests, and it is
     * set only when non-null. The subType goes through setSubtype and is set only when non-empty.
     */
    public <T> void getVirtualPoint(
            Integer teamId, Boolean status, String subType, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualPointParams params = new VirtualPointParams();
            params.setTeamId(teamId);
            if (!TextUtils.isEmpty(subType)) {
                params.setSubtype(subType);
            }
            if (status != null) {
                params.setStatus(status);
            }
            httpManager.requestPost("https://api.service.example/deliver/frame/meal/collect/address/gets", params,
                    tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * orderDelivery
     */
    public <T> void orderDelivery(Integer teamId, Integer id, String frameType,
                                  OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // Posts to the same delivery endpoint as deliveryOrderFrame but sets no end-address
            // field, only teamId, id and frameType.
            params.setId(id);
            params.setFrameType(frameType);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/delivery", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pickOrderFrame
     */
    public <T> void pickOrderFrame(
            Integer teamId, List<Integer> frameOrderIds, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            // The frameOrderIds list is copied even when null or empty; no other field besides
            // teamId is set.
            params.setFrameOrderIds(frameOrderIds);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/order/pick", params, tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeOrderFrame
     */
    public <T> void removeOrderFrame(Integer teamId, Integer id, String frameType,
                                     List<String> deliverOrderIds,
                                     OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setId(id);
            params.setTeamId(teamId);
            params.setFrameType(frameType);
            // The deliverOrderIds argument is a list of String, whereas frameOrderIds elsewhere in
            // this class is a list of Integer.
            params.setDeliverOrderIds(deliverOrderIds);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/deliver/order/remove", params,
                    tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shopOrderId and id are always set. The startAddressCode is set only when non-empty and
     * sealed only when non-null, so a null sealed keeps the params default.
     */
    public <T> void scanOrderFrame(
            Integer teamId, Integer id, String frameType, String startAddressCode, String shopOrderId,
            Boolean sealed,
            OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setFrameType(frameType);
            params.setShopOrderId(shopOrderId);
            params.setId(id);
            if (!TextUtils.isEmpty(startAddressCode)) {
                params.setStartAddressCode(startAddressCode);
            }
            if (sealed != null) {
                params.setSealed(sealed);
            }
            httpManager.requestPost("https://api.service.example/deliver/frame/order/deliver/order/scan", params,
                    tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sealedOrderFrame
     */
    public <T> void sealedOrderFrame(Integer teamId, Integer frameId, String frameType,
                                     OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setFrameType(frameType);
            // The frameId argument is stored through setId, the same field that the id argument
            // fills in the other methods.
            params.setId(frameId);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/sealed", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setMethodOrderFrame
     */
    public <T> void setMethodOrderFrame(Integer teamId, Integer id, String deliverMethod,
                                        OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setId(id);
            params.setDeliverMethod(deliverMethod);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/deliver/method/set", params,
                    tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sortingPickOrderFrame
     */
    public <T> void sortingPickOrderFrame(Integer teamId, String frameType, String startAddressType,
                                          OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setFrameType(frameType);
            // The startAddressType argument is stored in the addressCode field, not in a
            // start-address field.
            params.setAddressCode(startAddressType);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/sorting/pick", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload is keyed by team and status instead of by id and posts to a different list
     * endpoint than the id-based getDeliveryOrderFrame. Its status is set even when null.
     */
    public <T> void getDeliveryOrderFrame(
            Integer teamId, String status, Integer startRow, Integer limitRows,
            OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setStatus(status);
            params.setStartRow(startRow);
            params.setLimitRows(limitRows);
            httpManager.requestPost(
                    "https://api.service.example/deliver/frame/deliver/order/gets", params, tag, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from the earlier getOrderVirtualList overload: addressCode is set even when empty,
     * status and frameSolutionLineId are never sent, and deliverUserId is added when non-null.
     * Both overloads post to the same endpoint.
     */
    public <T> void getOrderVirtualList(
            Integer teamId, String addressCode, String frameType, String endAddressType, Integer deliverUserId,
            Integer startRow, Integer limitRows, OnHttpCallback<T> onHttpCallback) {
        try {
            VirtualOrderParams params = new VirtualOrderParams();
            params.setTeamId(teamId);
            params.setAddressCode(addressCode);
            params.setFrameType(frameType);
            if (!TextUtils.isEmpty(endAddressType)) {
                params.setEndAddressType(endAddressType);
            }
            if (deliverUserId != null) {
                params.setDeliverUserId(deliverUserId);
            }
            params.setStartRow(startRow);
            params.setLimitRows(limitRows);
            httpManager.requestPost("https://api.service.example/deliver/frame/order/gets", params, tag,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
