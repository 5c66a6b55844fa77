package com.sonyericsson.mmedia;

import com.sun.midp.security.SecurityToken;
import com.sun.mmedia.BasicPlayer;

import java.io.IOException;

import javax.microedition.media.MediaException;

/**
 * <code>SEMCPlayer</code> is the implementation class for Sony Ericsson
 * multimedia player classes.
 */

public abstract class SEMCPlayer extends BasicPlayer {

    /**
     * Name of the temporary storage file.
     */
    protected String tempStorageFileName;

    /**
     * Creates file path name with an available name.
     */
    protected static final native String nativeGetTempStorageFileName(int size,
                                                         String fileType);

    /**
     * Native method to remove temporary storage file.
     */
    protected static final native void nativeRemoveTempStorageFile(
                                                         String fileName);

    /**
     * Native method to register cleanup
     */
    private native void nativeRegisterCleanup();

    /**
     * Security token of the player classes
     */
    protected static SecurityToken securityToken;

    // State of player
    // {

    /** Media time */
    protected long mediaTime;

    // }

    /**
     * Called when playing stopped at the set stop time.
     */
    void stoppedAtTime(int time) {

    }

    /**
     * Called when file is succesfully ended.
     */
    void endOfMedia(int time) {

    }

    /**
     * Not final, so a subclass may supply its own volume value for the native player.
     */
    protected int getVolumeForNativePlayer() {
        return 0;
    }

    /**
     * Converts stop time to the native format
     *
     * @param stopTime stop time
     */
    protected int convertStopTimeToNativeFormat(long stopTime) {
        return 0;
    }

    protected int getStopTimeForNativePlayer() {
        return 0;
    }

    protected void writeStreamToFile(String fileName) throws IOException
    {

    }


    protected void writeStreamToFile(byte[] buffer,
                                    int length,
                                    String fileName) throws IOException
    {

    }

    /**
     * Abstract, so every concrete player class must supply its own file extension.
     */
    protected abstract String getFileExt();

    /**
     * Static, so it needs no player instance.
     */
    private static native void nativeInitializeClass();

    private static native SecurityToken  nativeGetSecurityToken();

    /**
     * These four are not final here, so subclasses can override them; CameraCapturePlayer and
     * TonePlayer do.
     */
    protected void doRealize() throws MediaException {

    }

    protected void doPrefetch() throws MediaException {

    }

    protected void doClose() {

    }

    protected void doDeallocate() {

    }
}
