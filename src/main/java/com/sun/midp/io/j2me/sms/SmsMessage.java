package com.sun.midp.io.j2me.sms;

class SmsMessage implements Cloneable {

    /** Text encoding type */
    static final short SM_DEFAULT_CODING = 0;
    /** Binary message 8bit encoding */
    static final short SM_8BIT_CODING = 1;
    /** UCS2 encoding */
    static final short SM_UCS2_CODING = 2;

    /** length of a phone address string */
    static final short MAX_MSG_ADDRESS_LENGTH   = 10;
    /** Length of a phone number -- used in a message */
    static final short MAX_DIGITS_IN_MSG_NUMBER = 20;

    /** client ID */
    protected int clientID;
    /** destination port */
    protected int port;
    /** Used to identify segments of a segmented message */
    protected int msgRefNumber;
    /** source port number of sender */
    protected int senderPort;

    /** Encoding of the payload */
    protected short encoding;
    /** Total number of segments */
    protected short numOfMessages;
    /** current segment number */
    protected short seqNumber;

    /** message size in bytes */
    protected int dataLength;

    /** Binary message payload */
    protected byte[] data;
    /** The sender phone number */
    protected byte[] senderAddr;

    /** Time stamp of the message */
    protected long timestamp;

    /**
     * Default constructor.
     */
    SmsMessage() {
    }

    /**
     * Constructor that sets the clientID.
     * @param clientID the clientID to be set
     */
    private SmsMessage(int clientID) {
        this.clientID = clientID;
    }

    /**
     * Override default clone.
     * @return clone object
     */
    public SmsMessage clone() {
        try {
            return (SmsMessage) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }


    /**
     * Retrieve the message content from the input buffer.
     * @param buf the input message buffer
     * @param messageStart the position to begin reading in the buffer
     * @param messageSize the number of bytes to be read in
     * @return true if copying was successful
     */
    boolean copyBuf(byte[] buf, int messageStart, int messageSize) {
        if (messageStart >= 0 && messageSize >= 0
                && messageStart + messageSize <= buf.length) {
            data = new byte[messageSize];
            System.arraycopy(buf, messageStart, data, 0, messageSize);
            dataLength = messageSize;
            return true;
        }
        return false;
    }


    /**
     * Retrieves the corresponding client ID.
     * @return client ID
     */
    int getClientID() {
        return clientID;
    }

    /**
     * Retrieves the destination port.
     * @return destination port
     */
    int getPort() {
        return port;
    }

    /**
     * Retrieves the encoding type
     * @return encoding type
     */
    short getEncoding() {
        return encoding;
    }

    /**
     * Retrieves the current message reference number.
     * @return message reference number
     */
    int getMsgRefNumber() {
        return msgRefNumber;
    }

    /**
     * Retrieves the total number of segments this message consists of.
     * @return total number of segments
     */
    short getNumOfMessages() {
        return numOfMessages;
    }

    /**
     * Retrieves the current segment number.
     * @return current segment number
     */
    short getSeqNumber() {
        return seqNumber;
    }

    /**
     * Retrieves the message data length.
     * @return data length
     */
    int getDataLength () {
        return dataLength;
    }

    /**
     * Method to retrieve the sender phone number.
     * @return senderAddr sender phone number
     */
    byte[] getSenderAddr() {
        return senderAddr;
    }

    /**
     * Retrieves the sender source port
     * @return the sender source port
     */
    int getSenderPort() {
        return senderPort;
    }

    /**
     * Retrieves the time stamp of this message.
     * @return the time stamp of this message
     */
    long getSentTimestamp() {
        return timestamp;
    }

    /**
     * Determines if this message is a text message
     * @return true if text message
     */
    boolean isText() {
        return encoding != SM_8BIT_CODING;
    }

    /**
     * Determines if this is a default encoding
     */
    boolean isGSM7Bit() {
        return encoding == SM_DEFAULT_CODING;
    }

    /**
     * Validates the encoding of a message
     */
    static boolean validEncoding(short enc) {
        return enc == SM_DEFAULT_CODING || enc == SM_8BIT_CODING
            || enc == SM_UCS2_CODING;
    }
}
