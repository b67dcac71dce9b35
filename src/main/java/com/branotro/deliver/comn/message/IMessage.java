/*
 * Common contract for serial-port messages: each one yields a single display string.
 */
package com.branotro.deliver.comn.message;

public interface IMessage {

    String getMessage();
}
