package com.sonyericsson.mmedia;

import com.sun.midp.lcdui.JSREventHandler;

/** MMediaEventHandler - class for event handling in the multimedia
  * subsystem
  */
public class MMediaEventHandler implements JSREventHandler {

    /** EOM event */
    static private final int MM_EOM_EVENT                  = 1;
    /** Error in sound data event */
    static private final int MM_ERROR_IN_SOUND_DATA_EVENT  = 2;
    /** Stopped at time event */
    static private final int MM_STOPPED_AT_TIME_EVENT      = 3;

    public MMediaEventHandler() {
    }

    /**
     * Handles a multimedia event.
     * @param values event data
     */
    public void handleEvent(int[] values) {

    }
}
