/*
 * Holds the payload of a binary SMS message; its MessageObject base is given the BINARY_MESSAGE
 * type and the address.
 */
package com.sun.midp.io.j2me.sms;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

/**
 * The binary message: <code>newMessage</code>'s type 1, beside <code>TextObject</code>.
 */
public class BinaryObject extends MessageObject implements BinaryMessage {

    byte[] buffer;

    public BinaryObject(String address) {
        super(MessageConnection.BINARY_MESSAGE, address);
    }

    /**
     * Gets the payload
     * @return the payload data
     */
    public byte[] getPayloadData() {
        return buffer;
    }

    /**
     * Sets the payload
     */
    public void setPayloadData(byte[] data) {
        // The array is kept as given, not copied, so later changes by the caller show in the
        // message.
        buffer = data;
    }
}
