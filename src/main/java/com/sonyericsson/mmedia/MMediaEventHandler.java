package com.sonyericsson.mmedia;

import com.sun.midp.lcdui.JSREventHandler;
import com.sun.mmedia.BasicPlayer;

import javax.microedition.media.PlayerListener;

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
     * @param values event data: event code, player handle, media time in ms
     */
    public void handleEvent(int[] values) {
        SEMCPlayer p = (SEMCPlayer) BasicPlayer.get(values[1]);
        if (p == null) {
            return;
        }
        switch (values[0]) {
        case MM_EOM_EVENT:
            p.endOfMedia(values[2]);
            break;
        case MM_ERROR_IN_SOUND_DATA_EVENT:
            p.sendEvent(PlayerListener.ERROR, "error in sound data");
            break;
        case MM_STOPPED_AT_TIME_EVENT:
            p.stoppedAtTime(values[2]);
            break;
        }
    }
}
