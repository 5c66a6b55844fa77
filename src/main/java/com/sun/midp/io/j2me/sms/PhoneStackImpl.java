package com.sun.midp.io.j2me.sms;

import java.io.IOException;
import java.io.InterruptedIOException;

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
        if (instance == null) {
            instance = new PhoneStackImpl();
        }
        return instance;
    }

    /**
     * Local constructor
     */
    private PhoneStackImpl() {
        PERMIT_OPEN = 16;
        sendLock = new Integer(0);
        helper = new MessageHelper();
        msgList = new MessageListImpl();
        manager = new MessageManager(msgList, helper);
        clientID = regClientNative();
        helper.addClientID(clientID);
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
        if (!(conn instanceof Protocol)) {
            throw new IOException("Not an sms or cbs connection");
        }
        if (((Protocol) conn).readPermission && serverCount >= PERMIT_OPEN) {
            throw new IOException("Too many server connections");
        }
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
        if (read) {
            processPort(Integer.parseInt(name), true);
            serverCount++;
        }
        if (helper.getNumConns() == 0) {
            receiver = new MessageReceiver(msgList, manager);
            receiver.start();
        }
        helper.addConn(connID);
        return read;
    }



    /**
     * Closes the open connection.
     * @param connID  messaging connection ID
     * @param name  connection url
     */
    public synchronized void close(int connID, String name)
        throws IOException {
        if (helper.isConnSending(connID)) {
            sendAbortNative(connID);
        }
        helper.removeConn(connID);
        if (name.length() > 0) {
            int port = Integer.parseInt(name);
            processPort(port, false);
            manager.cleanup(port);
            serverCount--;
            synchronized (msgList) {
                msgList.notifyAll(); // a blocked receive sees its port closed
            }
        }
        if (helper.getNumConns() == 0) {
            receiver.stop();
            cleanupReceiveNative();
        }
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
        if (checkFixedDialingNative(host) == 0) {
            throw new IOException("Number barred by fixed dialing: " + host);
        }
        // the first byte tells the encoding, the rest is the payload
        char[] text = null;
        byte[] bytes = new byte[msgData.length - 1];
        System.arraycopy(msgData, 1, bytes, 0, bytes.length);
        if (msgData[0] != SmsMessage.SM_8BIT_CODING) {
            text = new String(bytes, "UTF-16BE").toCharArray();
            bytes = null;
        }
        int result;
        synchronized (sendLock) {
            helper.sending(connID, true);
            resetSendAbortNative();
            result = sendSmsNative(clientID, connID, host,
                port.length() == 0 ? 0 : Integer.parseInt(port),
                moPort.length() == 0 ? 0 : Integer.parseInt(moPort), text, bytes);
            helper.sending(connID, false);
        }
        if (result == SEND_INTERRUPT) {
            throw new InterruptedIOException("Send interrupted");
        } else if (result != SEND_SUCCESS) {
            throw new IOException("Send failed");
        }
        return SEND_SUCCESS;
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
        int port = Integer.parseInt(host);
        synchronized (msgList) {
            TransportMessage msg;
            while ((msg = msgList.removeFirst(port)) == null) {
                if (!helper.isPortValid(port)) {
                    throw new InterruptedIOException("Connection closed");
                }
                try {
                    msgList.wait();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException("Receive interrupted");
                }
            }
            return msg;
        }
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
        int port = Integer.parseInt(moPort);
        helper.regListener(msgconn, listener, port);
        if (listener != null && msgList.myMessages(port) > 0) {
            notifyListener(port);
        }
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
    char[] text = null;
    byte[] bytes = null;
    int encoding = SmsMessage.SM_8BIT_CODING;
    if (msg instanceof TextObject) {
        String s = ((TextObject) msg).getPayloadText();
        text = s == null ? new char[0] : s.toCharArray();
        encoding = SmsMessage.SM_DEFAULT_CODING;
        for (int i = 0; i < text.length; i++) {
            if (text[i] > 127) {
                encoding = SmsMessage.SM_UCS2_CODING;
            }
        }
    } else {
        bytes = ((BinaryObject) msg).getPayloadData();
        bytes = bytes == null ? new byte[0] : bytes;
    }
    int p = port.length() == 0 ? 0 : Integer.parseInt(port);
    return numOfSegmentsNative(text, bytes, p, p, encoding);

    }

    /*
     * Registers or closes ports with the phone stack.
     * To be used with setMessageListener()
     * Assumes this is always called by a synchronized method.
     */
    private boolean processPort(int port, boolean open)
        throws IOException {
    if (open) {
        regPort(port);
        helper.addPort(port);
        return true;
    }
    deRegPortNative(port);
    helper.removePort(port);
    return false;
    }

    /*
     * Check whether a port is already registered with the stack,
     * using native code
     */
    private boolean checkPort(int port) {
    return checkPortNative(port) != 0;
    }

    /*
     * Registers a port with the phone stack using native code
     */
    private void regPort(int port)
        throws IOException {
        if (checkPort(port)) {
            throw new IOException("Port " + port + " is already in use");
        }
        regPortNative(clientID, port);
    }

    /*
     * Notifies a message listener after a message arrives
     */
    private void notifyListener(int port) {
        helper.notifyListener(port);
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
