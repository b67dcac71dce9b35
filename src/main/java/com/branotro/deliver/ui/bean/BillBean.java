/*
 * Carries one bill-list entry: activity name, dates, cost totals, zone and team identifiers, and
 * any refusal reason or remark. It is a plain getter/setter holder with no derivation or
 * validation, so counts and amounts come back exactly as set. Inheriting from BaseBean makes it
 * Serializable.
 */
package com.branotro.deliver.ui.bean;

/**
 * 账单列表
 */
public class BillBean extends BaseBean {

    //    活动开始日期
    private String applyTime;
    //场地费评价区域编码
    private Integer bizZoneId;
    //场地费评价区域名称
    private String bizZoneName;
    //活动总件数
    private Integer costItemQuantity;
    //活动总费用
    private Integer costTotalAmount;

    //    是否免考核
    private boolean exemptionAssessment;
    //场地费评价说明
    private String exemptionAssessmentDesc;
    //最后活动日期
    private String happenDate;
    //主键ID
    private Integer id;
    //    活动名称或项目名称
    private String name;
    //    场地费拒绝原因
    private String refuseReason;
    //场地费备注
    private String remark;
    //    组织编码
    private Integer teamId;
    //    组织名称
    private String teamName;

    /**
     * Dates such as applyTime and happenDate stay as raw strings; nothing here parses them or
     * checks their format.
     */
    public String getApplyTime() {
        return applyTime;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public String getBizZoneName() {
        return bizZoneName;
    }

    public Integer getCostItemQuantity() {
        return costItemQuantity;
    }

    /**
     * costTotalAmount and costItemQuantity are boxed and are null until set, so callers that unbox
     * them must check first.
     */
    public Integer getCostTotalAmount() {
        return costTotalAmount;
    }

    public String getExemptionAssessmentDesc() {
        return exemptionAssessmentDesc;
    }

    public String getHappenDate() {
        return happenDate;
    }

    /**
     * The id is boxed too, so a bill built without one returns null here.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * Uses the is- prefix for the primitive flag, which reads false until
     * setExemptionAssessment(true) is called.
     */
    public boolean isExemptionAssessment() {
        return exemptionAssessment;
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

    public void setCostItemQuantity(Integer costItemQuantity) {
        this.costItemQuantity = costItemQuantity;
    }

    public void setCostTotalAmount(Integer costTotalAmount) {
        this.costTotalAmount = costTotalAmount;
    }

    public void setExemptionAssessment(boolean exemptionAssessment) {
        this.exemptionAssessment = exemptionAssessment;
    }

    public void setExemptionAssessmentDesc(String exemptionAssessmentDesc) {
        this.exemptionAssessmentDesc = exemptionAssessmentDesc;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * refuseReason is only stored; this class does not tie it to any status.
     */
    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
