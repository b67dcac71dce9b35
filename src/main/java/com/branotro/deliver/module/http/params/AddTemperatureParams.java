/*
 * Request parameters holding a user name, a temperature reading, a mobile number and a status
 * flag, all set by the constructor.
 */
package com.branotro.deliver.module.http.params;

public class AddTemperatureParams extends BaseParams {

    private String userName;

    public AddTemperatureParams(String userName, double temperature, String mobile, boolean status) {
        this.userName = userName;
        this.temperature = temperature;
        this.mobile = mobile;
        this.status = status;
    }

    private double temperature;

    private String mobile;

    private boolean status;
}
