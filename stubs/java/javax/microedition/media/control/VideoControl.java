/*
 * Stand-in for the media API's javax.microedition.media.control.VideoControl, which the served
 * MIDP subset lacks. Called members only.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Lacks JSR-135's initDisplayMode, required before display calls.
 */
public interface VideoControl extends Control {
    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height);

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
