/*
 * Stand-in for the phone runtime's com.sun.mmedia.VolCtrl: the VolumeControl of a player. It
 * sets the level through the player's doSetLevel and posts VOLUME_CHANGED.
 */
package com.sun.mmedia;

import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class VolCtrl implements VolumeControl {
    private BasicPlayer player;
    private int level = 100;
    private boolean muted;

    public VolCtrl(BasicPlayer p) {
        player = p;
    }

    public void setMute(boolean mute) {
        if (mute != muted) {
            muted = mute;
            player.doSetLevel(mute ? 0 : level);
            player.sendEvent(PlayerListener.VOLUME_CHANGED, this);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int l) {
        l = l < 0 ? 0 : (l > 100 ? 100 : l);
        if (l != level) {
            level = l;
            if (!muted) {
                player.doSetLevel(l);
            }
            player.sendEvent(PlayerListener.VOLUME_CHANGED, this);
        }
        return level;
    }

    public int getLevel() {
        return level;
    }
}
