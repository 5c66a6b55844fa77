/*
 * Stand-in for the phone runtime's com.sun.cldc.io.ConnectionBaseInterface: the interface through
 * which Connector opens a protocol's connection.
 */
package com.sun.cldc.io;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface ConnectionBaseInterface {
    public Connection openPrim(String name, int mode, boolean timeouts)
        throws IOException;
}
