/*
 * Stand-in for the phone runtime's com.sun.midp.lcdui.JSREventHandler: the handler that the
 * event queue hands an optional package's native events to.
 */
package com.sun.midp.lcdui;

public interface JSREventHandler {
    public void handleEvent(int[] values);
}
