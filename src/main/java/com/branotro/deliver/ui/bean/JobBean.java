/*
 * Holds one record combining a person (id, name, mobile), a status, apply and agree times, a
 * refuse reason, an adjust type, a business zone, a team, its creator, an amount and a salary
 * date, read and written only through plain getters and setters. Every value is kept exactly as
 * given: times and dates stay Strings with no parsing, and no method checks or links one field
 * against another.
 */
package com.branotro.deliver.ui.bean;

public class JobBean extends BaseBean {

    /**
     * Ids and money are Integer, so an absent value is null; callers unboxing them to int must
     * check for null first.
     */
    private Integer id;
    private Integer userId;
    private String userName;
    private String userMobile;
    /**
     * status and statusDesc are stored separately; setting one leaves the other unchanged.
     */
    private String status;
    private String statusDesc;
    private String applyTime;
    private String agreeTime;
    /**
     * refuseReason and refuseReasonDesc are a separate pair in the same way, and nothing here
     * keeps them in step.
     */
    private String refuseReason;
    private String refuseReasonDesc;
    /**
     * adjustType and adjustTypeDesc are likewise a separate pair, while adjustReason further down
     * is a single String of its own.
     */
    private String adjustType;
    private String adjustTypeDesc;
    private Integer bizZoneId;
    private String bizZoneName;
    private Integer teamId;
    private String teamName;
    /**
     * The createUser fields are stored apart from the user fields above; nothing requires them to
     * match or to differ.
     */
    private Integer createUserId;
    private String createUserName;
    private String createUserMobile;
    private String createTime;
    private String name;
    /**
     * Integer with no unit stated in this class; the value is kept exactly as set.
     */
    private Integer money;
    private String adjustReason;
    /**
     * A String like the other times, with no format enforced.
     */
    private String salaryDate;

    /**
     * Getters return the stored value, possibly null, with no conversion.
     */
    public String getAdjustReason() {
        return adjustReason;
    }

    public String getAdjustType() {
        return adjustType;
    }

    public String getAdjustTypeDesc() {
        return adjustTypeDesc;
    }

    public String getAgreeTime() {
        return agreeTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public String getBizZoneName() {
        return bizZoneName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserMobile() {
        return createUserMobile;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRefuseReasonDesc() {
        return refuseReasonDesc;
    }

    public String getSalaryDate() {
        return salaryDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store the argument as is, null included, with no validation.
     */
    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }

    public void setAdjustType(String adjustType) {
        this.adjustType = adjustType;
    }

    public void setAdjustTypeDesc(String adjustTypeDesc) {
        this.adjustTypeDesc = adjustTypeDesc;
    }

    public void setAgreeTime(String agreeTime) {
        this.agreeTime = agreeTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBizZoneId(Integer bizZoneId) {
        this.bizZoneId = bizZoneId;
    }

    public void setBizZoneName(String bizZoneName) {
        this.bizZoneName = bizZoneName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserMobile(String createUserMobile) {
        this.createUserMobile = createUserMobile;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRefuseReasonDesc(String refuseReasonDesc) {
        this.refuseReasonDesc = refuseReasonDesc;
    }

    public void setSalaryDate(String salaryDate) {
        this.salaryDate = salaryDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
