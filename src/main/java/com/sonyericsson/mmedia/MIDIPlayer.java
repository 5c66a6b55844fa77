package com.sonyericsson.mmedia;

/**
 * <code>MIDIPlayer</code> is the implementation class for MIDI player.
 */
public final class MIDIPlayer extends AC_ServerPlayer {

    /**
     * Return audio type.
     */
    protected int getAudioType(){
        return 0;
    }

    /**
     * Return file extension.
     */
    protected String getFileExt() {
        return null;
    }

    /**
     * Returns contenttype of object.
     */
    public String getContentType() {
        return null;
    }
}
