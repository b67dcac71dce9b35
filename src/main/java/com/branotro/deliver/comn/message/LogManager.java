/*
 * Process-wide singleton that forwards any IMessage to the default EventBus, where subscribers
 * receive it by its concrete class.
 */
package com.branotro.deliver.comn.message;

import org.greenrobot.eventbus.EventBus;

/**
 * 把串口收发的消息分发给订阅者
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager instance() {
        return INSTANCE;
    }

    public void post(IMessage message) {
        EventBus.getDefault().post(message);
    }
}
