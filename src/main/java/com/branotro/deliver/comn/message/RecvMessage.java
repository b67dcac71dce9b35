/*
 * Immutable holder for data received on the serial port; getMessage returns the text unchanged.
 */
package com.branotro.deliver.comn.message;

/**
 * 串口收到的数据
 */
public class RecvMessage implements IMessage {

    private final String message;

    public RecvMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
