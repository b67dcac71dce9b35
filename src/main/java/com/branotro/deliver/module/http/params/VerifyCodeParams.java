/*
 * Holds a product, device type and number, two verification strings, a mobile number and a user
 * name, each with a getter and setter. The three constructors set nothing, only the mobile number,
 * or the user name and mobile number. Every other field starts null until its setter runs.
 */
package com.branotro.deliver.module.http.params;

public final class VerifyCodeParams extends BaseParams {


    private String product;

    private String deviceType;

    private String deviceNumber;

    /**
     * A separate field from verifyCode, and neither is derived from the other within the class.
     */
    private String verify;

    private String verifyCode;

    private String mobile;

    private String userName;

    /**
     * Leaves every field null so callers can fill them through the setters.
     */
    public VerifyCodeParams() {
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProduct() {
        return product;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerify() {
        return verify;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public VerifyCodeParams(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The user name comes first and the mobile number second.
     */
    public VerifyCodeParams(String userName, String mobile) {
        this.userName = userName;
        this.mobile = mobile;
    }
}
