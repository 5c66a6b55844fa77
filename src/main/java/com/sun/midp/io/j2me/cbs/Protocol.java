package com.sun.midp.io.j2me.cbs;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageListener;

/**
 * The <code>cbs</code> (cell broadcast) protocol for use with the
 * GCF (Generic Connection Framework).
 * <p>
 * An address of the form "cbs://" as passed to
 * <code>Connector.open</code> might
 * be used if one wanted to receive all cell broadcasts sent to this device.
 * <p>
 * An address that looks like
 * "cbs://:50" might be used if you wanted to receive any
 * cell broadcasts sent on port 50.
 */

public class Protocol extends com.sun.midp.io.j2me.sms.Protocol {

    String cbsport;

    /**
     *
     * <p>
     * Call <code>Connector.open()</code>
     * to create a connection and open it.
     *
     * @param name the target of the connection URL for the network
     *             addresses. The address format is described in this
     *             interface.  A valid address parameter must be present.
     *
     * @param mode parameter is ignored for both read and write permission.
     *
     * @param timeouts boolean to indicate if the caller wants
     *             timeout exceptions
     *
     * @return a new Connection object.
     *
     * @exception IOException is thrown if an invalid address, or the
     *            required permission is not there to let this be opened.
     *
     */
    public Connection openPrim(String name, int mode, boolean timeouts)
                throws IOException
    {
        if (!name.startsWith("//:")) {
            throw new IllegalArgumentException("A cbs address holds no number: " + name);
        }
        cbsport = name.substring(3);
        return openPrimInternal("cbs:" + name, mode, timeouts, false);
    }

    /**
     * Overrides the inherited sms send, so calls on a cbs connection never reach the sms version.
     */
    public void send(Message msg) throws IOException {
        throw new IOException("Cannot send on a cbs connection");
    }

    /**
     * Overrides the inherited sms listener registration for cbs connections.
     */
    public void setMessageListener(MessageListener listener)
        throws IOException {
        ensureOpen();
        smsimpl.setMessageListener(this, listener, port);
    }
}
