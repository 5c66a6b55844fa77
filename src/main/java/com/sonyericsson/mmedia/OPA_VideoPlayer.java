/*
 * Plays video for its subclasses through native calls keyed by the inherited handle hNative and
 * the temporary media file. The inherited mediaTime keeps positions in microseconds while the
 * native side uses milliseconds, so each crossing divides or multiplies by 1000. doStop and
 * doSetMediaTime store the position that the next doStart resumes from.
 */
package com.sonyericsson.mmedia;

import com.sun.mmedia.VidCtrl;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * <code>OPA_VideoPlayer</code> is the base class for the video
 * players and the camera capture player.
 */
public abstract class OPA_VideoPlayer extends SEMCPlayer {

    private VidCtrl vidCtrl;

    private native int nativeStart(int hnd, String fileName, int from);

    private native int nativeStop(int hnd);

    private native int nativeGetMediaTime(int hnd);

    private native int nativeGetDuration(String fileName);

    private native void nativeSetLoc(int hnd,
            int x, int y, int w, int h,
            int clipX, int clipY, int clipW, int clipH);

    private native void nativeHide(int hnd);

    protected boolean doStart() {
        // Started again after the end of media, the video plays from its start
        int from = mediaTime == duration ? 0 : (int) (mediaTime / 1000);
        // Native start takes milliseconds, so a mediaTime of 2500000 gives from 2500. A negative
        // native result makes this false, which start turns into a MediaException.
        return nativeStart(hNative, tempStorageFileName, from) >= 0;
    }

    protected void doStop() {
        mediaTime = nativeStop(hNative) * 1000L;
    }

    protected long doGetMediaTime() {
        if (state == STARTED) {
            return nativeGetMediaTime(hNative) * 1000L;
        }
        return mediaTime;
    }

    protected long doSetMediaTime(long now) throws MediaException {
        // A running video is stopped and restarted at now/1000 milliseconds. Otherwise only
        // mediaTime changes, and the next doStart uses it.
        if (state == STARTED) {
            nativeStop(hNative);
            nativeStart(hNative, tempStorageFileName, (int) (now / 1000));
        }
        mediaTime = now;
        return now;
    }

    protected long doGetDuration() {
        // With no temporary file yet, or a negative native answer, the result is TIME_UNKNOWN; a
        // 1000 ms clip gives 1000000.
        int ms = tempStorageFileName == null ? -1 : nativeGetDuration(tempStorageFileName);
        return ms < 0 ? TIME_UNKNOWN : ms * 1000L;
    }

    protected Control doGetControl(String type) {
        // getControl strips any package prefix before calling here, so a fully qualified
        // VideoControl name matches too; every other type gives null.
        if (type.equals("VideoControl")) {
            if (vidCtrl == null) {
                vidCtrl = new VidCtrl(this);
            }
            return vidCtrl;
        }
        return null;
    }

    protected void doClose() {
        nativeStop(hNative);
        super.doClose();
    }

    /**
     * Sets the display location of the video, then its clip area.
     */
    public void vidLoc(int x, int y, int w, int h,
                       int viewX, int viewY, int viewW, int viewH) {
        nativeSetLoc(hNative, x, y, w, h, viewX, viewY, viewW, viewH);
    }

    /**
     * Hides the video.
     */
    public void vidHide() {
        nativeHide(hNative);
    }

    /**
     * Takes a snapshot of the video; the video renderer takes none.
     */
    public byte[] vidGetSnapshot(String imageType) throws MediaException {
        return null;
    }
}
