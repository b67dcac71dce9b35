/*
 * Immutable record of a command sent to the serial port; getMessage joins both parts as the
 * message, a colon and a space, then the command.
 */
package com.branotro.deliver.comn.message;

/**
 * 发往串口的命令
 */
public class SendMessage implements IMessage {

    private final String message;
    private final String command;

    public SendMessage(String message, String command) {
        this.message = message;
        this.command = command;
    }

    @Override
    public String getMessage() {
        return message + ": " + command;
    }
}
