/*
 * Bundles a user name, mobile number, new password with its confirmation and a verification code,
 * all fixed by one constructor. No method reads them, and the two passwords are not compared here.
 */
package com.branotro.deliver.module.http.params;

public final class ResetPwdParams extends BaseParams {

    private String userName;
    private String mobile;
    private String newPassword;
    private String confirmPassword;
    private String verifyCode;

    public ResetPwdParams(String userName, String mobile, String newPassword, String confirmPassword, String verifyCode) {
        this.userName = userName;
        this.mobile = mobile;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.verifyCode = verifyCode;
    }
}
