package com.sonyericsson.mmedia;

/**
 * <code>MIDIPlayer</code> is the implementation class for MIDI player.
 */
public final class MIDIPlayer extends AC_ServerPlayer {

    /**
     * Return audio type.
     */
    protected int getAudioType(){
        return AUDIO_TYPE_MIDI;
    }

    /**
     * Return file extension.
     */
    protected String getFileExt() {
        return "mid";
    }

    /**
     * Returns contenttype of object.
     */
    public String getContentType() {
        return "audio/midi";
    }
}
