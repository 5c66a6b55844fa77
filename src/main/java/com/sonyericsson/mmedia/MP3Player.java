package com.sonyericsson.mmedia;

/**
 * <code>MP3Player</code> is the implementation class for MP3 player.
 */
public class MP3Player extends AC_ServerPlayer {
    /**
     * Returns audiotype of object.
     */
    protected int getAudioType(){
        return 0;
    }

    /**
     * Returns file extention of object.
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
