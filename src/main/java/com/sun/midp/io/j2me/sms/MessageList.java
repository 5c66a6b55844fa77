/*
 * Lets received messages be stored by destination port and taken out one at a time per port.
 */
package com.sun.midp.io.j2me.sms;

/**
 * The list of received messages, kept by destination port.
 */
interface MessageList {

    void add(TransportMessage msg, int port);

    TransportMessage removeFirst(int port);

    void removeMyMessages(int port);

    boolean removeOldest();

    int myMessages(int port);

    int size();

    boolean empty();
}
