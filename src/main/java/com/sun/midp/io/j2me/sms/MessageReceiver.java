package com.sun.midp.io.j2me.sms;

import java.io.IOException;

/**
 * Extends SmsMessage, so each receiver carries its own copy of the message fields. It implements
 * Runnable so it can be the body of the runner thread.
 */
class MessageReceiver extends SmsMessage implements Runnable {

    // Thread for receiver
    private Thread runner;
    // Flag to exit receiver loop
    private boolean stop;
    // MessageManager object
    private MessageManager manager;
    // Message list
    private MessageList msgList;

    /**
     * Default constructor
     */
    MessageReceiver(MessageList list, MessageManager manager) {
        msgList = list;
        this.manager = manager;
    }

    /*
     * Build the thread for receiving messages
     * This does the native initialization of the phone stack
     * and receives messages from the stack
     */
    void start() throws IOException {
        stop = false;
        runner = new Thread(this);
        runner.setDaemon(true);
        runner.start();
    }

    /**
     * Handles the termination of the this thread
     * an cleanup with the native stack
     */
    void stop() {
        stop = true;
    }

    /**
     * This is the event loop for message processing
     * If any message arrives on any message connection, it will
     * get all the detailed message fields and deliver it to the
     * user.
     */
    public void run() {
        while (!stop) {
            if (waitForSmsNative() > 0) {
                clear();
                if (receiveSmsNative() == 0) {
                    // cell broadcasts are kept apart, above the 16-bit sms ports
                    port += 0x10000;
                }
                manager.newMessage(clone(), port);
            }
        }
    }

    private void clear() {
        port = msgRefNumber = senderPort = dataLength = 0;
        encoding = numOfMessages = seqNumber = 0;
        data = senderAddr = null;
        timestamp = 0;
    }

    private static native int waitForSmsNative();

    /* The receiveSmsNative() method returns 1 or 0
     * Where:
     *    1 is SMS.
     *    0 is CBS.
     */
  private native int receiveSmsNative();

}
