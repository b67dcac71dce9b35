/*
 * Request body for a fee bill draft, holding the bill header fields and its list of cost items.
 * Each field has a setter and no getter is declared.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

/**
 * 费用单草稿
 */
public class BillAddParams extends BaseParams {
    private Integer id;
    private String name;
    private String happenDate;
    private Integer teamId;
    /**
     * Primitive boolean, so it is false when never set, while the boxed fields stay null.
     */
    private boolean exemptionAssessment;
    private List<FinCostItems> finCostItems;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setExemptionAssessment(boolean exemptionAssessment) {
        this.exemptionAssessment = exemptionAssessment;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show up here.
     */
    public void setFinCostItems(List<FinCostItems> finCostItems) {
        this.finCostItems = finCostItems;
    }
}
