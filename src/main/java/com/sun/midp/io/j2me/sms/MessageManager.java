package com.sun.midp.io.j2me.sms;

import java.util.Vector;

/**
 * Only newMessage and cleanup are synchronized; the private helpers take no lock of their own and
 * share the fields below with them.
 */
class MessageManager {
    private int MAX_WHOLE_MESSAGES;
    private int MAX_MESSAGE_PARTS;
    private int MAX_CONCUR_MESSAGES;

    // SMS message object created from the native message
    private SmsMessage message;
    // Received message list.
    private MessageList msgList;
    // MessageHelper object
    private MessageHelper helper;
    // vector to hold partial messages until all parts received
    private Vector msgParts;
    // vector to keep the reference numbers for message parts
    private Vector refNumbers;
    // vector to keep the sender addresses for message parts
    private Vector senderAddrs;
    // vector to keep the sent times for message parts
    private Vector timeStamps;
    // time stamp as an Integer
    private Integer receivedTS;
    // time stamp as a long
    private long sentTS;
    // sender phone number
    private String senderAddress;
    // sender port number
    private int senderPort;
    // Index of a message part
    private int msgIndex;
    private boolean single;

    /**
     * Default constructor
     */
    MessageManager(MessageList list, MessageHelper helper) {
        MAX_WHOLE_MESSAGES = 10;
        MAX_MESSAGE_PARTS = 10;
        MAX_CONCUR_MESSAGES = 5;
        msgList = list;
        this.helper = helper;
        msgParts = new Vector();
        refNumbers = new Vector();
        senderAddrs = new Vector();
        timeStamps = new Vector();
    }

    /**
     * Sends a new SMS message object to be processed and added
     * to the message list
     * @param smsMsg a SMS message object
     * @param destPort a destination port
     */
    synchronized void newMessage(SmsMessage smsMsg, int destPort) {
        if (!helper.isPortValid(destPort)) {
            return; // no connection listens on this port
        }
        message = smsMsg;
        senderAddress = new String(smsMsg.getSenderAddr());
        senderPort = smsMsg.getSenderPort();
        sentTS = smsMsg.getSentTimestamp();
        if (processMessage()) {
            createWholeMessage();
        }
    }

    /**
     * Removes all the messages for a given port and dequeues
     * messages if the queue size is over limit
     * @param destPort a destination port
     */
    synchronized void cleanup(int destPort) {
        msgList.removeMyMessages(destPort);
        removePortMessages(destPort);
        while (msgList.size() > MAX_WHOLE_MESSAGES) {
            msgList.removeOldest();
        }
    }

    /*
     * Finds whole or completed message.
     * Validates and sorts the split message if necessary
     */
    private boolean processMessage() {
        if (!validateMessage(message, true)) {
            return false;
        }
        single = message.getNumOfMessages() <= 1;
        if (single) {
            return true;
        }
        msgIndex = getPartIndex();
        addMessage();
        checkMessageReady();
        return false;
    }

    /*
     * Gets an index in the message array for a message from
     * a sender. Stores information about the message if needed
     */
    private int getPartIndex() {
        for (int i = 0; i < refNumbers.size(); i++) {
            if (((Integer) refNumbers.elementAt(i)).intValue()
                    == message.getMsgRefNumber()
                    && senderAddrs.elementAt(i).equals(senderAddress)) {
                return i;
            }
        }
        if (refNumbers.size() >= MAX_CONCUR_MESSAGES) {
            removeOldMessage();
        }
        refNumbers.addElement(new Integer(message.getMsgRefNumber()));
        senderAddrs.addElement(senderAddress);
        timeStamps.addElement(new Long(System.currentTimeMillis()));
        msgParts.addElement(new SmsMessage[message.getNumOfMessages()]);
        return refNumbers.size() - 1;
    }

    /*
     * Validates the message against the arrays for starting
     * and completing messages
     */
    private boolean validateMessage(SmsMessage subSmsMsg, boolean open) {
        if (SmsMessage.validEncoding(subSmsMsg.getEncoding())
                && subSmsMsg.getNumOfMessages() <= MAX_MESSAGE_PARTS
                && subSmsMsg.getSeqNumber() >= 1
                && subSmsMsg.getSeqNumber() <= subSmsMsg.getNumOfMessages()) {
            return true;
        }
        return false;
    }

    /*
     * Adds the received message to the arrays for starting
     * and completing messages
     */
    private void addMessage() {
        SmsMessage[] parts = (SmsMessage[]) msgParts.elementAt(msgIndex);
        if (message.getSeqNumber() <= parts.length) {
            parts[message.getSeqNumber() - 1] = message;
        }
    }

    /*
     * Cleans up arrays related to a port in order to remove old messages
     */
    private void removePortMessages(int destPort) {
        for (int i = msgParts.size() - 1; i >= 0; i--) {
            SmsMessage[] parts = (SmsMessage[]) msgParts.elementAt(i);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j] != null && parts[j].getPort() == destPort) {
                    removeMessageParts(i);
                    break;
                }
            }
        }
    }

    /*
     * Cleans up arrays to remove old messages when queue full
     */
    private void removeOldMessage() {
        if (!refNumbers.isEmpty()) {
            removeMessageParts(0);
        }
    }

    /*
     * Cleans up arrays related to a reference number in order
     * to remove old or completed messages
     */
    private void removeMessageParts(int ref) {
        msgParts.removeElementAt(ref);
        refNumbers.removeElementAt(ref);
        senderAddrs.removeElementAt(ref);
        timeStamps.removeElementAt(ref);
    }

    /*
     * Monitors the status of stored messages and checks if the
     * all the requirements have been met to process a message
     */
    private void checkMessageReady() {
        SmsMessage[] parts = (SmsMessage[]) msgParts.elementAt(msgIndex);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) {
                return;
            }
        }
        createWholeMessage();
    }

    /*
     * Create a whole SMS message from the message parts
     */
    private void createWholeMessage() {
        byte[] payload = single ? message.data : preparePayload(msgIndex);
        if (!single) {
            removeMessageParts(msgIndex);
        }
        if (message.isGSM7Bit()) {
            // one character a byte, kept as UCS-2 like the other texts
            byte[] ucs2 = new byte[payload.length * 2];
            for (int i = 0; i < payload.length; i++) {
                ucs2[2 * i + 1] = payload[i];
            }
            payload = ucs2;
        }
        int port = message.getPort();
        String address = port > 0xFFFF ? "cbs://:" + (port - 0x10000)
            : "sms://" + senderAddress + ":" + senderPort;
        if (msgList.size() >= MAX_WHOLE_MESSAGES) {
            msgList.removeOldest();
        }
        msgList.add(new TransportMessage(message.isText() ? "text" : "binary",
            address, sentTS, payload), port);
        helper.notifyListener(port);
    }

    /*
     * Prepares payload from the message
     */
    private byte[] preparePayload(int num) {
        SmsMessage[] parts = (SmsMessage[]) msgParts.elementAt(num);
        byte[] payload = new byte[getLength(msgParts, num)];
        for (int i = 0, off = 0; i < parts.length; off += parts[i++].getDataLength()) {
            System.arraycopy(parts[i].data, 0, payload, off, parts[i].getDataLength());
        }
        return payload;
    }

    /*
     * Gets the total payload length of the message
     */
    private int getLength(Vector parts, int index) {
        SmsMessage[] msg = (SmsMessage[]) parts.elementAt(index);
        int len = 0;
        for (int i = 0; i < msg.length; i++) {
            len += msg[i].getDataLength();
        }
        return len;
    }

    /*
     * Gets the length of a buffer as the string length
     */
    private int bufLength(byte[] buf) {

        return 0;
    }

    /*
     * Module debugging method prints out message arrays
     */
    private void printMessage(String s, SmsMessage mess) {

    }
}
