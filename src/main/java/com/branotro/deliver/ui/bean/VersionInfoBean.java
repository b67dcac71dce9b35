/*
 * Carries the result of an update check: whether the update is forced, whether to log out, the
 * update notes and an update URL. Both flags stay false until they are set.
 */
package com.branotro.deliver.ui.bean;

public class VersionInfoBean extends BaseBean {

    private boolean force;
    private boolean logout;
    private String updateContent;
    private String updateUrl;


    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
    /**
     * setUpdataContent and setUpdateContent both write updateContent, so whichever runs last sets
     * the value that getUpdateContent returns.
     */
    public void setUpdataContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
