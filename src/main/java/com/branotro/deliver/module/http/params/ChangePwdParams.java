/*
 * Password-change parameters holding the old, new and confirmation passwords. The getters and
 * setters are named getOldPwd and getNewPwd but read and write oldPassword and newPassword.
 * confirmPassword has no accessor.
 */
package com.branotro.deliver.module.http.params;

public final class ChangePwdParams extends BaseParams {
    public ChangePwdParams(String oldPassword, String newPassword, String confirmPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public String getNewPwd() {
        return newPassword;
    }

    public String getOldPwd() {
        return oldPassword;
    }

    public void setNewPwd(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPwd(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * Prints *** for both passwords whatever they hold, and leaves confirmPassword out entirely.
     */
    @Override
    public String toString() {
        return "ChangePwdParams{" +
                "oldPwd='***'" +
                ", newPwd='***'" +
                '}';
    }

    private String oldPassword;

    private String newPassword;

    private String confirmPassword;
}
