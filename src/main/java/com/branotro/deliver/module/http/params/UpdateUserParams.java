/*
 * Pairs a user id with a boolean status, both fixed at construction and not read in this class.
 */
package com.branotro.deliver.module.http.params;

public final class UpdateUserParams extends BaseParams {

    private int id;

    private boolean status;

    public UpdateUserParams(int id, boolean status) {
        this.id = id;
        this.status = status;
    }
}
