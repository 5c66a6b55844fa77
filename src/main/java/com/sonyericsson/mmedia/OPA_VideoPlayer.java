package com.sonyericsson.mmedia;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * <code>OPA_VideoPlayer</code> is the base class for the video
 * players and the camera capture player.
 */
public abstract class OPA_VideoPlayer extends SEMCPlayer {

    protected boolean doStart() {
        return false;
    }

    protected void doStop() {

    }

    protected long doGetMediaTime() {
        return 0;
    }

    protected long doSetMediaTime(long now) throws MediaException {
        return 0;
    }

    protected long doGetDuration() {
        return 0;
    }

    protected Control doGetControl(String type) {
        return null;
    }

    /**
     * Sets the display location of the video, then its clip area.
     */
    public void vidLoc(int x, int y, int w, int h,
                       int viewX, int viewY, int viewW, int viewH) {

    }

    /**
     * Hides the video.
     */
    public void vidHide() {

    }

    /**
     * Takes a snapshot of the video.
     */
    public byte[] vidGetSnapshot(String imageType) throws MediaException {
        return null;
    }
}
