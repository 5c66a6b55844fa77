package com.sun.midp.io.j2me.sms;

import java.util.Vector;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * Every method that reads or changes the six vectors is synchronized on the helper, so all of them
 * take the same lock.
 */
class MessageHelper {

    // vector to keep the open connections
    private Vector connections;
    // vector to keep the connections sending a message
    private Vector sendPending;
    // vector to keep the registered 16-bit ports
    private Vector validPorts;
    // vector to keep the client IDs registered with the stack
    private Vector clientIDs;
    // vector to keep the connections with a messagelistener
    private Vector regListeners;
    // vector to keep the connections with a registered message port
    private Vector msgConns;

    /**
     * Default constructor
     */
    MessageHelper() {
        connections = new Vector();
        sendPending = new Vector();
        validPorts = new Vector();
        clientIDs = new Vector();
        regListeners = new Vector();
        msgConns = new Vector();
    }

    /**
     * Adds a connection ID to the list of valid connections
     * @param connID a message connection ID
     */
    synchronized void addConn(int connID) {
        connections.addElement(new Integer(connID));
    }

    /**
     * Removes a connection ID from the list of valid connections
     * @param connID a message connection ID
     */
    synchronized void removeConn(int connID) {
        connections.removeElement(new Integer(connID));
    }

    /**
     * Gets the number of open sms connections.
     *
     * @return number of open sms connections
     */
    synchronized int getNumConns() {

        return connections.size();
    }

    /**
     * Checks if connection ID is on the list of valid connections
     * @param connID a message connection ID
     * @return true if a valid connection ID
     */
    synchronized boolean isConnValid(int connID) {

        return false;
    }

    /**
     * Enables or disables the flag to indicate that the connection
     * is sending a message
     * @param connID a message connection ID
     */
    synchronized void sending(int connID, boolean flag) {
        if (flag) {
            sendPending.addElement(new Integer(connID));
        } else {
            sendPending.removeElement(new Integer(connID));
        }
    }

    /**
     * Checks if connection ID is sending a message
     * @param connID a message connection ID
     * @return true if the connection is currently sending a message
     */
    synchronized boolean isConnSending(int connID) {

        return sendPending.contains(new Integer(connID));
    }

    /**
     * Adds a port to the list of registered ports for message connections
     * @param port a port number
     */
    synchronized void addPort(int port) {
        validPorts.addElement(new Integer(port));
    }

    /**
     * Removes a port from the list of registered ports for message connections
     * @param port a port number
     */
    synchronized void removePort(int port) {
        validPorts.removeElement(new Integer(port));
    }

    /**
     * Checks if a port is registered with the message stack
     * @param port a port number
     * @return true if the port is valid
     */
    synchronized boolean isPortValid(int port) {

        return validPorts.contains(new Integer(port));
    }

    /**
     * Adds a client ID to the list of registered client IDs
     * @param clientID a client ID
     */
    synchronized void addClientID(int clientID) {
        clientIDs.addElement(new Integer(clientID));
    }

    /**
     * Removes a client ID from the list of registered client IDs
     * @param clientID a client ID
     */
    synchronized void removeClientID(int clientID) {

    }

    /**
     * Gets a client ID from the list of client IDs
     * @return a client ID
     */
    synchronized int getClientID(int num) {

        return 0;
    }

    /*
     * Registers a message listener with a message connection
     * and a 16-bit port (case of server connection)
     */
    synchronized void regListener(MessageConnection msgconn,
            MessageListener listener, int port) {
        int i = msgConns.indexOf(msgconn);
        if (i >= 0) {
            msgConns.removeElementAt(i);
            regListeners.removeElementAt(i);
        }
        if (listener != null) {
            msgConns.addElement(msgconn);
            regListeners.addElement(new Object[] {new Integer(port), listener});
        }
    }

    /**
     * Handles the callback to the message listener after a
     * message arrives
     * @param destPort a destination port number
     */
    synchronized void notifyListener(int destPort) {
        for (int i = 0; i < regListeners.size(); i++) {
            Object[] reg = (Object[]) regListeners.elementAt(i);
            if (((Integer) reg[0]).intValue() == destPort) {
                ((MessageListener) reg[1]).notifyIncomingMessage(
                    (MessageConnection) msgConns.elementAt(i));
            }
        }
    }

    private native void registerCleanup();
}
