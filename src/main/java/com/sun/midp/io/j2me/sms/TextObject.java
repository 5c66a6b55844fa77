package com.sun.midp.io.j2me.sms;

import javax.wireless.messaging.TextMessage;

public class TextObject extends MessageObject implements TextMessage {

  byte[] buffer;

    public TextObject(String address) {
        super(null, null);
    }

  /**
   * Gets a  payload
   * @return the payload text if text message otherwise null
   */

    public String getPayloadText() {
        return null;
    }

    /**
   * Sets a payload
   */
    public void setPayloadText(String text) {

    }

    /**
     * This method is package private so that the transport implementation
     * can fill in the data of the message.
     *
     * @return the byte[] data
     *
     */
    byte[] getBytes() {
        return null;
    }

    /**
     * Package-private and paired with getBytes, so only this package sets the raw payload.
     */
    void setBytes(byte[] buf) {

    }
}
