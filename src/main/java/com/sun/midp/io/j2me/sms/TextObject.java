package com.sun.midp.io.j2me.sms;

import java.io.UnsupportedEncodingException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class TextObject extends MessageObject implements TextMessage {

  byte[] buffer;

    public TextObject(String address) {
        super(MessageConnection.TEXT_MESSAGE, address);
    }

  /**
   * Gets a  payload
   * @return the payload text if text message otherwise null
   */

    public String getPayloadText() {
        if (buffer != null) {
            try {
                return new String(buffer, "UTF-16BE");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return null;
    }

    /**
   * Sets a payload
   */
    public void setPayloadText(String text) {
        try {
            buffer = text == null ? null : text.getBytes("UTF-16BE");
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * This method is package private so that the transport implementation
     * can fill in the data of the message.
     *
     * @return the byte[] data
     *
     */
    byte[] getBytes() {
        return buffer;
    }

    /**
     * Package-private and paired with getBytes, so only this package sets the raw payload.
     */
    void setBytes(byte[] buf) {
        buffer = buf;
    }
}
