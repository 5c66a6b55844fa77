package com.sun.midp.io.j2me.sms;

import java.util.Vector;

/**
 * All public methods are synchronized on the list, so callers on different threads take the same
 * lock.
 */
class MessageListImpl implements MessageList {

    // List of messages
    private Vector list;
    // List of destination ports to track the aging of messages
    private Vector ports;

    /**
     * Default constructor
     */
    public MessageListImpl() {
        list = new Vector();
        ports = new Vector();
    }

    /**
     * Constructor with time to live for messages
     */
    public MessageListImpl(int ttl) {
        this();
    }

    /**
     * Puts a message to the list
     * @param msg -- a message.
     * @param port -- port number in the message header.
     */
    public synchronized void add(TransportMessage msg, int port) {
        list.addElement(msg);
        ports.addElement(new Integer(port));
        notifyAll();
    }

    /*
     * Removes the first message of a given port from the list.
     * Returns null if no message to find.
     * @param port -- destination port of the message.
     * @return message.
     */
    public synchronized TransportMessage removeFirst(int port) {
        int i = ports.indexOf(new Integer(port));
        if (i >= 0) {
            TransportMessage msg = (TransportMessage) list.elementAt(i);
            list.removeElementAt(i);
            ports.removeElementAt(i);
            return msg;
        }
        return null;
    }

    /**
     * Remove all messages of a given port from the list
     * @param port -- destination port of the messages
     */
    public synchronized void removeMyMessages(int port) {
        while (removeFirst(port) != null) {
        }
    }

  /**
   * Remove the oldest message which has been waiting the longest
   */
  public synchronized boolean removeOldest() {
      if (!list.isEmpty()) {
          list.removeElementAt(0);
          ports.removeElementAt(0);
          return true;
      }
      return false;
  }

  /**
   * Return number of messages of a given port in the queue
   */
  public synchronized int myMessages(int port) {
      int n = 0;
      for (int i = 0; i < ports.size(); i++) {
          if (((Integer) ports.elementAt(i)).intValue() == port) {
              n++;
          }
      }
      return n;
  }

  /**
   * Return the total messages in the queue
   */
  public synchronized int size() {
      return list.size();
  }

  /**
   * Returns true if the queue is empty.
   */
  public synchronized boolean empty() {
      return list.isEmpty();
  }
}
