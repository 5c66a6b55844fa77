/*
 * Stand-in for the phone runtime's com.sun.mmedia.VidCtrl: the VideoControl of a video player,
 * on the player's vid* methods; the video is hidden until setVisible(true).
 */
package com.sun.mmedia;

import com.sonyericsson.mmedia.OPA_VideoPlayer;

import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

public class VidCtrl implements VideoControl {
    private OPA_VideoPlayer player;
    private int x, y, w, h;
    private boolean visible;

    public VidCtrl(OPA_VideoPlayer p) {
        player = p;
    }

    public void setDisplayLocation(int x, int y) {
        this.x = x;
        this.y = y;
        show();
    }

    /**
     * Unlike JSR-135's VideoControl, which throws IllegalArgumentException for a zero or negative
     * size, this stub stores and shows it.
     */
    public void setDisplaySize(int w, int h) {
        this.w = w;
        this.h = h;
        show();
    }

    public void setVisible(boolean v) {
        visible = v;
        if (v) {
            show();
        } else {
            player.vidHide();
        }
    }

    /** Shows the video at its location; the clip area is the whole display area */
    private void show() {
        if (visible) {
            player.vidLoc(x, y, w, h, x, y, w, h);
        }
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        return player.vidGetSnapshot(imageType);
    }
}
