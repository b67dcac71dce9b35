/*
 * Request parameters carrying a single primitive team id.
 */
package com.branotro.deliver.module.http.params;

public final class DeliverTeamDetailParams extends BaseParams {
    public DeliverTeamDetailParams(int teamId) {
        this.teamId = teamId;
    }

    private int teamId;

}
