package com.sun.midp.io.j2me.sms;

import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * The Wireless Messaging API <code>sms</code> (short message service)
 * protocol for use with the GCF (Generic Connection Framework).
 *
 * The destination phone number is in the address of the URL and the port
 * number is in the parameters.
 */


public class Protocol implements MessageConnection,
                                    ConnectionBaseInterface ,
                                    StreamConnection {

    /** SMS protocol Transport */
    protected static TransportImpl smsimpl;
    /** Count of how many instances of this connection are open. */
    protected static int open_count;
    /** receive sms count */
    protected volatile static int receiveCount;
    /** send sms count */
    protected volatile static int sendCount;
    /**
     * Reference ID for connections.
     */
    protected static int referenceID;


    /** The ID for this connection */
    protected int connID;
    /**
     * Whether or not the connection is open.
      */
    protected volatile boolean open;
    /**
     * Whether or not the connection is opened to receive.
     * this is used for validating setting of message listeners
     */
    protected boolean readPermission;
    /**
     * Whether or not the connection is opened to return profiling info.
     * this is used for profiling natives
     */
    protected boolean profiling;
    /**
     * Holds the destination address passed in
     * from the connect string.
     */
    protected String host;
    /**
     * Holds the destination port passed in
     * from the connect string.
     */
    protected String port;
    /**
     * Whether port restriction is active.
     */
    protected volatile boolean portRestricted;
    /**
     * The port number that the tunnel will receive at.
     */
    protected String tunnelport;
    /**
     * Whether or not the tunneling is in use.
     */
    protected boolean usetunnel;
    /**
     * Restricted ports
     */
    int[] restrictedPorts;

    protected static final int CLIENT_RESERVED = 0;
    /**
     * <p>
     * Call <code>Connector.open()</code> to create a connection and open
     * it.
     *
     * @param srcname the target of the connection URL for the network
     *             addresses. The address format is described in this
     *             interface.  A valid address parameter must be present.
     *
     * @param mode Mode parameter is ignored for both read and write
     * permission.
     *
     * @param requestTimeouts parameter is ignored.
     *
     * @return a new Connection object.
     *
     * @exception IOException is thrown if an invalid address, or the
     *            required permission is not there to let this be opened.
     *
     */
    public Connection openPrim( String srcname, int mode, boolean requestTimeouts)
    throws IOException {
        return null;
    }
    /**
     * <p>
     * Opens the connection with loopback control.
     *
     * @param srcname the target of the connection URL
     * @param mode Mode parameter is ignored for both read and write
     *             permission.
     * @param requestTimeouts parameter is ignored.
     * @param loopback should loopback or not.
     * @return a new Connection object.
     * @exception IOException is thrown if an invalid address, or the
     *            required permission is not there to let this be opened.
     */
    public Connection openPrimInternal(
            String srcname, int mode, boolean requestTimeouts,
            boolean loopback)
    throws IOException {
        return null;
    }
    /**
     * Ensures that the message connection is open and throws
     * an IOException if it is not.
     *
     * @exception IOException  if an I/O error occurs
     */
    public void ensureOpen() throws IOException {

    }

    /**
     * Close this connection
     *
     * @exception IOException if there is an error closing an input
     * stream.
     */
    public void close() throws IOException {
    }

    /**
     * Returns a new sms message object.
     *
     * @param type
     *            0 - sms text message<br>
     *            1 - sms binary message
     * @return a new message object
     */
    public Message newMessage( String type) {
        return null;
    }

    /**
     * Returns a new message object.
     * The connection address is filled in with the address given.
     * the message does not have payload at this time.
     *
     * @param type
     *            0 - sms text message<br>
     *            1 - sms binary message
     * @param address
     *            the phone number of the recipient.
     * @return a new message object
     */
    public Message newMessage( String type, String address) {
        return null;
    }

    /**
     * Sends a message
     * @param msg the message to send
     * @exception IOException  if an I/O error occurs
     */
    public void send( Message msg) throws IOException {

    }

    /**
     * Receives a message.
     *
     * This method returns the message immediately
     * if one is available otherwise it blocks the calling
     * thread until a message is ready to be returned.
     *
     * @return a new SMS incoming message object
     * @exception IOException  is thrown if an I/O error occurs
     */
    public Message receive()
    throws IOException {
        return null;
    }

    /**
     * Registers a message listener with a
     * message connection, so that messages are delivered
     * asynchronously to the listener.
     *
     * <b>Note:</b> The listener method will be called from a
     * separate thread than the one the listener was set from.
     *
     * @param listener an object that implements a message interface
     * @exception IOException  is thrown if an I/O error occurs
     */
    public void setMessageListener(MessageListener listener) throws IOException {
    }

    /**
     * Determines the number of segments a messages needs to be split into
     * before being sent.
     *
     * @param mess is the message
     *
     * @return the number of segments the message needs to be broken into
     * before sending
     */
    public int numberOfSegments( Message mess ) {
        return 0;
    }


    /**
     * These stream methods exist because the class implements StreamConnection.
     */
    public InputStream openInputStream() throws IOException {
        return null;
    }

    public DataInputStream openDataInputStream() throws IOException{
        return null;
    }

    public OutputStream openOutputStream() throws IOException{
        return null;
    }

    public DataOutputStream openDataOutputStream() throws IOException{
        return null;
    }


    /**
     * Parse and validate SMS URL
     * @param type URL string to validate
     * @return URL
     * @exception  IOException with incorrect SMS URL is passed
     */
    private String parseURL(String type, boolean requestTimeouts) throws IOException{
        return null;
    }

    /**
     * Validate port
     * @param  name  connection url
     * @exception IOException with incorrect parameters
     */
    private void validatePort(String name, boolean requestTimeouts) throws IOException{

    }
}
