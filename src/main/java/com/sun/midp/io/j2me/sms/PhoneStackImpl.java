package com.sun.midp.io.j2me.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * A singleton: the constructor is private, and the synchronized static getInstance is the only way
 * in from outside.
 */
class PhoneStackImpl implements TransportImpl {

   // An instance of the class
    private static PhoneStackImpl instance;
    // current number of SMS server connections allowed
    private static int PERMIT_OPEN;
    // current number of send SMS requests allowed on a single open connection
    private static int PERMIT_SEND;
    // current number of receive SMS requests allowed on a a single open connection
    private static int PERMIT_RECEIVE;
    // counts how many open server connections we currently have
    private static int serverCount;
    // List of messages used in by receiver and manager either on Modes
    private static MessageList msgList;
    // Message receiver for modes
    private static MessageReceiver receiver;
    // Message manager used by the receiver for its operations.
    private static MessageManager manager;
    // Message helper object
    private static MessageHelper helper;
    // Object used to serialize calls to the dial api.
    private static Integer sendLock;
    // client ID registered with the phone stack
    private static int clientID;

    // constants for notifying whether a send was interrupted
    private static final int SEND_SUCCESS   = 0;
    /**
     * Failure codes are negative and differ from each other, so a caller can tell an interrupted
     * send from a failed one.
     */
    private static final int SEND_FAILURE   = -1;
    private static final int SEND_INTERRUPT = -2;

    /**
     * Gets an instance of the implementation class.
     * @return instance of the implementation class
     */
    public static synchronized PhoneStackImpl getInstance() {

        return null;
    }

    /**
     * Local constructor
     */
    private PhoneStackImpl() {

    }

    /**
     * Checks the open connection for the given parameters against this
     * set of permissions.
     *
     * @param conn is the connection to be opened.
     *
     * @exception IOException if the URL contains any other pattern then
     * the sms or cbs urls.
     *
     */
    public void open(MessageConnection conn)
        throws IOException {

    }

    /**
     * Checks messaging connection is open
     * @param connID  messaging connection ID
     * @param name  connection url
     * @param read if this connection is for read
     * @return true if this connection is on server port
     */
    public synchronized boolean openPrim(int connID,
                                         String name,
                                         boolean read)
        throws IOException {

        return false;
    }



    /**
     * Closes the open connection.
     * @param connID  messaging connection ID
     * @param name  connection url
     */
    public synchronized void close(int connID, String name)
        throws IOException {

    }

    /**
     * Sends the message.
     *
     * @param connID messaging connection ID
     * @param host destination address
     * @param port destination port
     * @param moPort source port
     * @param msgData message data
     * @return the transaction ID for the send operation
     */
    public long send(int connID, String host, String port,
                     String moPort, byte[] msgData)
        throws IOException {
        return 0;
    }

    /**
     * Receives a message.
     *
     * This method returns the message immediately if one is available
     * otherwise it blocks the calling thread until a message is ready to be
     * returned.
     *
     * @param host a host address or ""
     * @return a new SMS incoming message object
     * @exception IOException  is thrown if an I/O error occurs
     */
    public TransportMessage receive(String host)
        throws IOException {

        return null;
    }

    /**
     * Registers a message listener with a message connection
     * and 16bit port.
     *
     * <b>Note:</b> The listener method will be called from a
     * separate thread than the one the listener was set from.
     *
     * @param msgconn a message connection
     * @param listener an listener object
     * @param moPort a port number to listen for or null for all messages
     * @exception IOException  is thrown if an I/O error occurs
     */
    public synchronized void setMessageListener(
        MessageConnection msgconn,
        MessageListener listener,
        String moPort)
        throws IOException {

    }

    /**
     * Determines the number of segments a message needs to be split
     * into before being sent.
     *
     * @param msg a message object.
     * @param host the host part of the address
     * @param port SMS port or ""
     * @return the number of segments the message needs to be broken
     * into before sending
     */
    public int numberOfSegments(Message msg, String host, String port) {
    return 0;

    }

    /*
     * Registers or closes ports with the phone stack.
     * To be used with setMessageListener()
     * Assumes this is always called by a synchronized method.
     */
    private boolean processPort(int port, boolean open)
        throws IOException {

    return false;
    }

    /*
     * Check whether a port is already registered with the stack,
     * using native code
     */
    private boolean checkPort(int port) {
    return false;
    }

    /*
     * Registers a port with the phone stack using native code
     */
    private void regPort(int port)
        throws IOException {

    }

    /*
     * Notifies a message listener after a message arrives
     */
    private void notifyListener(int port) {

    }

  /**
   * Native method to check a number against fixed dialing
   */
  private static native int checkFixedDialingNative(String number);

    /**
    * Sends an SMS message using Phone stack and native methods
    *
    */
  private static native int sendSmsNative(int clientID ,int connID,
            String destAddr, int destPort, int srcPort,
            char[] textMessage, byte[] byteMessage);

  /**
   * Native method to register a client with the stack
   */
  private static native int regClientNative();

  /**
   * Native method to deregister a client with the stack
   */
  private static native int deRegClientNative(int clientID);

  /**
   * Native method to register a client port with the stack
   */
  private static native int regPortNative(int clientID, int port);

  /**
   * Native method to deregister a client port with the stack
   */
  private static native int deRegPortNative(int port);

  /**
   * Native method to check if a port is already registered
   */
  private static native int checkPortNative(int port);

  /**
   * Native method to calculate the number of segments for an SMS
   */
  private static native int numOfSegmentsNative(char[] textMessage,
                                        byte[] byteMessage,
                                        int srcPort,
                                        int dstPort,
                                        int encoding
                                        );

  private static native void initNative();

  private static native void cleanupNative();

  private static native void cleanupReceiveNative();

  private static native int sendAbortNative(int connId);

  /**
   * clear the resetSendAbort flag
   *
   */
  private static native void resetSendAbortNative();
}
