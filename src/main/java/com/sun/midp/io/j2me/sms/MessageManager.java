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

    }

    /**
     * Sends a new SMS message object to be processed and added
     * to the message list
     * @param smsMsg a SMS message object
     * @param destPort a destination port
     */
    synchronized void newMessage(SmsMessage smsMsg, int destPort) {

    }

    /**
     * Removes all the messages for a given port and dequeues
     * messages if the queue size is over limit
     * @param destPort a destination port
     */
    synchronized void cleanup(int destPort) {

    }

    /*
     * Finds whole or completed message.
     * Validates and sorts the split message if necessary
     */
    private boolean processMessage() {

        return false;
    }

    /*
     * Gets an index in the message array for a message from
     * a sender. Stores information about the message if needed
     */
    private int getPartIndex() {

        return 0;
    }

    /*
     * Validates the message against the arrays for starting
     * and completing messages
     */
    private boolean validateMessage(SmsMessage subSmsMsg, boolean open) {

        return false;
    }

    /*
     * Adds the received message to the arrays for starting
     * and completing messages
     */
    private void addMessage() {

    }

    /*
     * Cleans up arrays related to a port in order to remove old messages
     */
    private void removePortMessages(int destPort) {

    }

    /*
     * Cleans up arrays to remove old messages when queue full
     */
    private void removeOldMessage() {

    }

    /*
     * Cleans up arrays related to a reference number in order
     * to remove old or completed messages
     */
    private void removeMessageParts(int ref) {

    }

    /*
     * Monitors the status of stored messages and checks if the
     * all the requirements have been met to process a message
     */
    private void checkMessageReady() {

    }

    /*
     * Create a whole SMS message from the message parts
     */
    private void createWholeMessage() {

    }

    /*
     * Prepares payload from the message
     */
    private byte[] preparePayload(int num) {

        return null;
    }

    /*
     * Gets the total payload length of the message
     */
    private int getLength(Vector parts, int iparts) {

        return 0;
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
