/*
 * Request body for a salary adjustment application: team, user, adjustment type and reason, amount
 * and salary date. Each field is set through its own setter and is never read inside this class.
 */
package com.branotro.deliver.module.http.params;

/**
 * 薪资调整申请
 */
public class JobAddParams extends BaseParams {
    private Integer id;
    private Integer teamId;
    private String teamName;
    private Integer userId;
    private String name;
    private String userName;
    private String userMobile;
    private String adjustType;
    private String adjustReason;
    /**
     * Boxed Integer, so an amount that was never set stays null rather than 0.
     */
    private Integer money;
    private String salaryDate;

    public void setId(Integer id) {
        this.id = id;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setAdjustType(String adjustType) {
        this.adjustType = adjustType;
    }

    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setSalaryDate(String salaryDate) {
        this.salaryDate = salaryDate;
    }
}
