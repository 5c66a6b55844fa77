package com.sun.midp.io.j2me.sms;

import java.util.Date;

import javax.wireless.messaging.Message;

/**
 * This is the base class for a generic message object.
 */

public class MessageObject implements Message {

    String messtype;
    String messaddr;
    long sentAt;

    /**
     * Type constructor  for internal use only.
     * @param type a message type
     * @param addr a address for the message, maybe null if none
     *
     */

    public MessageObject(String type, String addr) {
        messtype = type;
        messaddr = addr;
    }

    /**
     * Gets the address string.
     * @return the address string for the message.
     */

    public String getAddress() {

        return messaddr;
    }

    /**
     * Sets the address string.
     * @param addr the string for the message.
     */

    public void setAddress(String addr) {
        messaddr = addr;
    }

    /**
     * Gets the timestamp.
     * @return the timestamp for the message.
     */

    public Date getTimestamp() {
        if (sentAt != 0) {
            return new Date(sentAt);
        }
        return null;
    }

    /*
     * Method to update the timestamp of the message object
     * based on the raw time information from phone stack
     */
    public void setTimeStamp(long timestamp) {
        sentAt = timestamp;
    }
}
