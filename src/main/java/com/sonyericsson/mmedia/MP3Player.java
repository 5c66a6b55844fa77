package com.sonyericsson.mmedia;

/**
 * <code>MP3Player</code> is the implementation class for MP3 player.
 */
public class MP3Player extends AC_ServerPlayer {
    /**
     * Returns audiotype of object.
     */
    protected int getAudioType(){
        return AUDIO_TYPE_MP3;
    }

    /**
     * Returns file extention of object.
     */
    protected String getFileExt() {
        return "mp3";
    }

    /**
     * Returns contenttype of object.
     */
    public String getContentType() {
        return "audio/mpeg";
    }
}
