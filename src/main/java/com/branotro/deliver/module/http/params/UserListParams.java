/*
 * Holds an organisation id, a user type filter, and optional status and free-text query fields.
 */
package com.branotro.deliver.module.http.params;

/**
 * 配送员列表接口
 */
public class UserListParams extends BaseParams {

    private Integer orgId;

    private String queryUserType;

    private String queryStatus;

    private String queryContent;

    public UserListParams(Integer orgId, String queryUserType) {
        this.orgId = orgId;
        this.queryUserType = queryUserType;
    }

    /**
     * The third argument is stored as queryContent. Neither constructor sets queryStatus, and
     * there is no setter for it, so it stays null.
     */
    public UserListParams(Integer orgId, String queryUserType, String content) {
        this.orgId = orgId;
        this.queryUserType = queryUserType;
        this.queryContent = content;
    }
}
