/*
 * Records one step in an order's delivery trace: a numeric type, the action, when it happened, the
 * reason, and who acted (name and mobile). It is either built empty and filled through setters, or
 * built all at once with the six-argument constructor.
 */
package com.branotro.deliver.ui.bean;

// 配送状态单据追踪
public final class TraceBean {

  /**
   * 0 – 订单; 1 – 订单状态;2 – 柜格状态
   */
  private int type;

  private String action; // 操作, PENDING 至 CONFIRMED 等

  /**
   * actionTime is kept as text and never parsed, so its format is whatever the caller supplies.
   */
  private String actionTime; // 操作时间

  private String reason; // 原因

  private String actionUserMobile;
  private String actionUserName;

  /**
   * Leaves type at 0, which matches the documented order value, and leaves every string null.
   */
  public TraceBean() {
  }

  public String getAction() {
    return action;
  }

  public String getActionTime() {
    return actionTime;
  }

  public String getActionUserMobile() {
    return actionUserMobile;
  }

  public String getActionUserName() {
    return actionUserName;
  }

  public String getReason() {
    return reason;
  }

  /**
   * type is a bare int, and the documented values 0, 1 and 2 are not checked, so any int passes
   * through setType or the constructor.
   */
  public int getType() {
    return type;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setActionTime(String actionTime) {
    this.actionTime = actionTime;
  }

  public void setActionUserMobile(String actionUserMobile) {
    this.actionUserMobile = actionUserMobile;
  }

  public void setActionUserName(String actionUserName) {
    this.actionUserName = actionUserName;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "TraceBean{" + "type=" + type + ", action='" + action + '\'' + ", actionTime='"
        + actionTime + '\'' + ", reason='" + reason + '\'' + ", actionUserMobile='"
        + actionUserMobile + '\'' + ", actionUserName='" + actionUserName + '\'' + '}';
  }

  public TraceBean(int type, String action, String actionTime, String reason, String actionUserMobile, String actionUserName) {
    this.type = type;
    this.action = action;
    this.actionTime = actionTime;
    this.reason = reason;
    this.actionUserMobile = actionUserMobile;
    this.actionUserName = actionUserName;
  }
}
