/*
 * Stand-in for the media API's javax.microedition.media.control.VideoControl, which the served
 * MIDP subset lacks. Called members only.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {
}
