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
        return openPrimInternal(srcname, mode, requestTimeouts, false);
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
        parseURL(srcname, requestTimeouts);
        readPermission = host.length() == 0;
        if (smsimpl == null) {
            smsimpl = PhoneStackImpl.getInstance();
        }
        smsimpl.open(this);
        connID = ++referenceID;
        smsimpl.openPrim(connID, port, readPermission);
        open = true;
        open_count++;
        return this;
    }
    /**
     * Ensures that the message connection is open and throws
     * an IOException if it is not.
     *
     * @exception IOException  if an I/O error occurs
     */
    public void ensureOpen() throws IOException {
        if (!open) {
            throw new IOException("Connection closed");
        }
    }

    /**
     * Close this connection
     *
     * @exception IOException if there is an error closing an input
     * stream.
     */
    public void close() throws IOException {
        if (open) {
            if (readPermission) {
                smsimpl.setMessageListener(this, null, port);
            }
            open = false;
            open_count--;
            smsimpl.close(connID, readPermission ? port : "");
        }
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
        if (!readPermission) {
            return newMessage(type, "sms://" + host + (port.length() > 0 ? ":" + port : ""));
        }
        return newMessage(type, null);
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
        if (MessageConnection.TEXT_MESSAGE.equals(type)) {
            return new TextObject(address);
        } else if (MessageConnection.BINARY_MESSAGE.equals(type)) {
            return new BinaryObject(address);
        }
        throw new IllegalArgumentException("Message type not supported: " + type);
    }

    /**
     * Sends a message
     * @param msg the message to send
     * @exception IOException  if an I/O error occurs
     */
    public void send( Message msg) throws IOException {
        ensureOpen();
        String address = msg.getAddress();
        if (address == null || !address.startsWith("sms://")) {
            throw new IllegalArgumentException("Invalid address: " + address);
        }
        String to = address.substring(6);
        String toPort = "";
        if (to.indexOf(':') >= 0) {
            toPort = to.substring(to.indexOf(':') + 1);
            to = to.substring(0, to.indexOf(':'));
        }
        byte[] payload = msg instanceof TextObject ? ((TextObject) msg).getBytes()
            : ((BinaryObject) msg).getPayloadData();
        if (payload == null) {
            throw new IllegalArgumentException("Message has no payload");
        }
        byte[] data = new byte[payload.length + 1];
        data[0] = (byte) (msg instanceof TextObject ? SmsMessage.SM_UCS2_CODING
            : SmsMessage.SM_8BIT_CODING);
        System.arraycopy(payload, 0, data, 1, payload.length);
        smsimpl.send(connID, to, toPort, port, data);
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
        ensureOpen();
        if (!readPermission) {
            throw new IOException("Cannot receive on a client connection");
        }
        TransportMessage tm = smsimpl.receive(port);
        MessageObject msg;
        if (MessageConnection.TEXT_MESSAGE.equals(tm.getType())) {
            msg = new TextObject(tm.getAddress());
            ((TextObject) msg).setBytes(tm.getData());
        } else {
            msg = new BinaryObject(tm.getAddress());
            ((BinaryObject) msg).setPayloadData(tm.getData());
        }
        msg.setTimeStamp(tm.getTimeStamp());
        return msg;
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
        ensureOpen();
        if (!readPermission) {
            throw new IOException("Cannot listen on a client connection");
        }
        smsimpl.setMessageListener(this, listener, port);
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
        return smsimpl.numberOfSegments(mess, host, port);
    }


    /**
     * These stream methods exist because the class implements StreamConnection.
     */
    public InputStream openInputStream() throws IOException {
        throw new IOException("Not supported on a message connection");
    }

    public DataInputStream openDataInputStream() throws IOException{
        throw new IOException("Not supported on a message connection");
    }

    public OutputStream openOutputStream() throws IOException{
        throw new IOException("Not supported on a message connection");
    }

    public DataOutputStream openDataOutputStream() throws IOException{
        throw new IOException("Not supported on a message connection");
    }


    /**
     * Parse and validate SMS URL
     * @param name URL string to validate
     * @return URL
     * @exception  IOException with incorrect SMS URL is passed
     */
    private String parseURL(String name, boolean requestTimeouts) throws IOException{
        String url = name.startsWith("//") ? "sms:" + name : name;
        if (!url.startsWith("sms://") && !url.startsWith("cbs://")) {
            throw new IllegalArgumentException("Invalid URL: " + name);
        }
        String address = url.substring(6);
        int colon = address.indexOf(':');
        host = colon < 0 ? address : address.substring(0, colon);
        port = colon < 0 ? "" : address.substring(colon + 1);
        for (int i = host.startsWith("+") ? 1 : 0; i < host.length(); i++) {
            if (!Character.isDigit(host.charAt(i))) {
                throw new IllegalArgumentException("Invalid phone number: " + host);
            }
        }
        validatePort(url, requestTimeouts);
        if (url.startsWith("cbs:")) {
            // cell broadcasts are kept apart, above the 16-bit sms ports
            port = String.valueOf(0x10000 + Integer.parseInt(port));
        }
        return url;
    }

    /**
     * Validate port
     * @param  name  connection url
     * @exception IOException with incorrect parameters
     */
    private void validatePort(String name, boolean requestTimeouts) throws IOException{
        if (port.length() == 0 && host.length() == 0) {
            throw new IllegalArgumentException("Missing port: " + name);
        } else if (port.length() > 0) {
            int p = -1;
            try {
                p = Integer.parseInt(port);
            } catch (NumberFormatException e) {
            }
            if (p < 0 || p > 65535) {
                throw new IllegalArgumentException("Invalid port: " + port);
            }
            restrictedPorts = new int[] {2805, 2923, 2948, 2949, 5502, 5503, 5508,
                5511, 5512, 9200, 9201, 9202, 9203, 9207, 49996, 49999};
            for (int i = 0; i < restrictedPorts.length; i++) {
                if (restrictedPorts[i] == p) {
                    throw new SecurityException("Restricted port: " + p);
                }
            }
        }
    }
}
