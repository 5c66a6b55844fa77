/*
 * Defines the calls that sms and cbs connections make on their message transport. Open checks come
 * first, then openPrim registers the connection; send, receive and listener calls follow, and
 * close ends it.
 */
package com.sun.midp.io.j2me.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public interface TransportImpl {

    public void open(MessageConnection conn)
        throws IOException;

    /**
     * In the shown implementation, name is the port string and read marks a receiving connection.
     */
    public boolean openPrim(int connID, String name, boolean read)
        throws IOException;

    public void close(int connID, String name) throws IOException;

    public long send(int connID,  String host, String port, String moPort, byte[] data)
        throws IOException;

    public TransportMessage receive(String host)
        throws IOException;

    public void setMessageListener(MessageConnection msgconn,
                                   MessageListener listener, String moPort)
        throws IOException;

    public int numberOfSegments(Message msg, String host, String port);
}
