/*
 * Stand-in for the media API's javax.microedition.media.control.StopTimeControl, which the served
 * MIDP subset lacks. Called members only.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface StopTimeControl extends Control {
    /** No stop time is set */
    long RESET = Long.MAX_VALUE;

    void setStopTime(long stopTime);

    long getStopTime();
}
