package com.sonyericsson.mmedia;

import com.sun.mmedia.VolCtrl;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * <code>AC_ServerPlayer</code> is the implementation class
 * for Audio player.
 */
public abstract class AC_ServerPlayer extends SEMCPlayer {
    /*
     * Audio types
     */
    public static final int AUDIO_TYPE_MIDI           = 1;
    /**
     * Type codes run from 1 (MIDI) to 9 with no gaps, and none of them is 0.
     */
    public static final int AUDIO_TYPE_TONE           = 2;
    public static final int AUDIO_TYPE_IMELODY        = 3;
    public static final int AUDIO_TYPE_AMR            = 4;
    public static final int AUDIO_TYPE_WAVE           = 5;
    public static final int AUDIO_TYPE_MP3            = 6;
    public static final int AUDIO_TYPE_NOKIA_RINGTONE = 7;
    public static final int AUDIO_TYPE_ATRAC3         = 8;
    public static final int AUDIO_TYPE_MPEG4_AUDIO    = 9;

    /**
     * Package access, so the other players in this package can reach this control without an
     * accessor.
     */
    VolCtrl volCtrl;

    /**
     * Native method for playing file.
     * @param hnd handle of player
     * @param fileName name of tempfile to be played.
     * @param type of file.
     * @param loopCount number of loop cycles to play
     * @param vol volume level
     */
    private static native void nativePlayFile(int hnd,
            String fileName, int type, int loopCount, int vol);

    /**
     * Native method for stop playing file.
     *
     * @param hnd handle of player
     */
    private static native void nativeStopPlay(int hnd);

    /**
     * Native method for media time
     *
     * @param hnd handle of player
     * @return miliseconds of media time
     */
    private static native int nativeGetMediaTime(int hnd);


    /**
     * Native method for media level
     *
     * @param hnd handle of player
     * @param level of volume (0-100)
     * @return volume level
     */
    private static native int nativeSetLevel(int hnd, int level);

    /**
     * Native method for setting the stop time
     *
     * @param hnd handle of player
     * @param stop time of playtime
     */
    private static native void nativeSetStopTime(int hnd, int stop);

    /**
     * Media time of player
     */
    protected final long doGetMediaTime() {
        if (state == STARTED) {
            return nativeGetMediaTime(hNative) * 1000L;
        }
        return mediaTime;
    }

    /**
     * Set playtime on player
     *
     * @param now time to set
     * @return time now
     */
    protected final long doSetMediaTime(long now) throws MediaException {
        // The audio server plays a file from its start only
        if (state == STARTED) {
            nativeStopPlay(hNative);
            doStart();
        }
        mediaTime = 0;
        return 0;
    }


    /**
     * Stops playing sound
     */
    protected final void doStop() {
        mediaTime = nativeGetMediaTime(hNative) * 1000L;
        nativeStopPlay(hNative);
    }

    /**
     * Set volume on player.
     *
     * @param level to be set
     * @return level
     */
    protected final int doSetLevel(int level) {
        return nativeSetLevel(hNative, level);
    }

    /**
     * Get specified control from players.
     *
     * @param type of class
     * @return control
     */
    protected Control doGetControl(String type) {
        if (type.equals("VolumeControl")) {
            if (volCtrl == null) {
                volCtrl = new VolCtrl(this);
            }
            return volCtrl;
        }
        if (type.equals("StopTimeControl")) {
            return this;
        }
        return null;
    }

    /**
     * Calculates duration on player.
     *
     * @return duration of player time
     */
    protected long doGetDuration(){
        return duration;
    }

    /**
     * Sets stop time on player.
     *
     * @param stop time
     */
    protected final void doSetStopTime(long stop){
        nativeSetStopTime(hNative, convertStopTimeToNativeFormat(stop));
    }

    /**
     * Starts playing sound.
     *
     * @return true if sound started otherwise false
     */
    protected boolean doStart(){
        nativePlayFile(hNative, tempStorageFileName, getAudioType(),
                       loopCountSet, getVolumeForNativePlayer());
        nativeSetStopTime(hNative, getStopTimeForNativePlayer());
        return true;
    }

    /**
     * Returns audio type of sound.
     *
     * @return audio type
     */
    protected abstract int getAudioType();
}
