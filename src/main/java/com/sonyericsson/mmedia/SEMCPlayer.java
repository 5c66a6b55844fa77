package com.sonyericsson.mmedia;

import com.sun.midp.io.j2me.storage.RandomAccessStream;
import com.sun.midp.security.SecurityToken;
import com.sun.mmedia.BasicPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.media.MediaException;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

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

    static {
        nativeInitializeClass();
        securityToken = nativeGetSecurityToken();
    }

    // State of player
    // {

    /** Media time */
    protected long mediaTime;

    /** Duration, known once the end of media is reached */
    protected long duration = TIME_UNKNOWN;

    // }

    /**
     * Called when playing stopped at the set stop time.
     */
    void stoppedAtTime(int time) {
        synchronized (this) {
            if (state != STARTED) {
                return;
            }
            state = PREFETCHED;
            mediaTime = time * 1000L;
        }
        sendEvent("stoppedAtTime", new Long(mediaTime));
    }

    /**
     * Called when file is succesfully ended.
     */
    void endOfMedia(int time) {
        synchronized (this) {
            if (state != STARTED) {
                return;
            }
            state = PREFETCHED;
            mediaTime = time * 1000L;
            duration = mediaTime;
        }
        sendEvent(PlayerListener.END_OF_MEDIA, new Long(mediaTime));
    }

    /**
     * Not final, so a subclass may supply its own volume value for the native player.
     */
    protected int getVolumeForNativePlayer() {
        VolumeControl vc = (VolumeControl) doGetControl("VolumeControl");
        if (vc == null) {
            return 100;
        }
        return vc.isMuted() ? 0 : vc.getLevel();
    }

    /**
     * Converts stop time to the native format
     *
     * @param stopTime stop time
     */
    protected int convertStopTimeToNativeFormat(long stopTime) {
        if (stopTime == RESET) {
            return -1;
        }
        return (int) (stopTime / 1000);
    }

    protected int getStopTimeForNativePlayer() {
        return convertStopTimeToNativeFormat(stopTime);
    }

    protected void writeStreamToFile(String fileName) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = stream.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        writeStreamToFile(out.toByteArray(), out.size(), fileName);
    }


    protected void writeStreamToFile(byte[] buffer,
                                    int length,
                                    String fileName) throws IOException
    {
        RandomAccessStream file = new RandomAccessStream();
        file.connect(fileName);
        try {
            file.writeBytes(buffer, 0, length);
        } finally {
            file.disconnect();
        }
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
        try {
            tempStorageFileName = nativeGetTempStorageFileName(
                stream.available(), getFileExt());
            writeStreamToFile(tempStorageFileName);
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
    }

    protected void doPrefetch() throws MediaException {

    }

    protected void doClose() {
        if (tempStorageFileName != null) {
            nativeRemoveTempStorageFile(tempStorageFileName);
            tempStorageFileName = null;
        }
    }

    protected void doDeallocate() {

    }
}
