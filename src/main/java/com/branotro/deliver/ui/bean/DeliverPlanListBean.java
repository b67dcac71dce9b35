/*
 * One delivery plan in a list: solution id and name, team name, service days, a status flag, a
 * valid-contract flag and the slot details. The details reuse
 * ContractDetailBean.DeliverSolution.Detail.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 配送方案列表条目
 */
public class DeliverPlanListBean extends BaseBean {
    private int solId;
    private String solName;
    private String teamName;
    private Integer serviceDays;
    private boolean status;
    private boolean validContract;
    private List<ContractDetailBean.DeliverSolution.Detail> details;

    public int getSolId() {
        return solId;
    }

    public String getSolName() {
        return solName;
    }

    public String getTeamName() {
        return teamName;
    }

    public Integer getServiceDays() {
        return serviceDays;
    }

    /**
     * Boolean getters here are named getStatus and getValidContract rather than isStatus and
     * isValidContract.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean getValidContract() {
        return validContract;
    }

    public List<ContractDetailBean.DeliverSolution.Detail> getDetails() {
        return details;
    }

    /**
     * status is the only mutable field, so a list entry can be toggled in place.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }
}
