/*
 * Holds a team id and a list of address type strings, both set by the constructor and exposed
 * through getters and setters. The list is stored as the caller's reference.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

public class TeamParams extends BaseParams {

    private Integer teamId;

    private List<String> addressTypes;

    public TeamParams(Integer teamId, List<String> addressTypes) {
        this.teamId = teamId;
        this.addressTypes = addressTypes;
    }

    public List<String> getAddressTypes() {
        return addressTypes;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setAddressTypes(List<String> addressTypes) {
        this.addressTypes = addressTypes;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }
}
