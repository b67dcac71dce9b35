/*
 * Holds the two settings needed to open a serial port: a device path and a baud rate kept as text.
 * SerialPortManager.open(Device) reads both and parses the rate as an integer.
 */
package com.branotro.deliver.comn;

public class Device {


    private String path;
    /**
     * Kept as a string. Text that is not a number makes open() fail and return null.
     */
    private String baudrate;

    public Device() {
    }

    public String getBaudrate() {
        return baudrate;
    }

    public String getPath() {
        return path;
    }

    public void setBaudrate(String baudrate) {
        this.baudrate = baudrate;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "Device{" +
                "path='" + path + '\'' +
                ", baudrate='" + baudrate + '\'' +
                '}';
    }

    public Device(String path, String baudrate) {
        this.path = path;
        this.baudrate = baudrate;
    }
}
