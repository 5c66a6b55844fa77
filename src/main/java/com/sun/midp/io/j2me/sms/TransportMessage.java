package com.sun.midp.io.j2me.sms;

/**
 * The constructor and accessors are package-private, so only this package can create or read a
 * transport message.
 */
public class TransportMessage  {

    String messtype;
    String address;
    long sentAt;
    /**
     * A C-style array declaration; it means the same as byte[] buffer.
     */
    byte buffer[];

    /**
     * Type constructor.
     * @param type a message type
     * @param addr a address for the message, maybe null if none
     *
     */

    TransportMessage(String type, String addr, long timestamp, byte[] data) {
        messtype = type;
        address = addr;
        sentAt = timestamp;
        buffer = data;
    }

    /**
     * Gets the address string.
     * @return the address string for the message.
     */

    String getAddress() {
        return address;
    }

    /**
     * Gets the message type.
     * @return the type string for the message.
     */

    String getType() {
        return messtype;
    }

    /**
     * Gets the timestamp.
     * @return the timestamp for the message.
     */

    long getTimeStamp() {
        return sentAt;
    }

    /**
     * Gets the message data
     * @return byte array of message data
     */

    byte[] getData() {
        return buffer;
    }
}
