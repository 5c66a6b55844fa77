package com.sonyericsson.mmedia;

import com.sun.midp.io.j2me.storage.RandomAccessStream;
import com.sun.mmedia.VidCtrl;

import java.io.IOException;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * The class is final, so its do* overrides are the last word for camera capture.
 */
public final class CameraCapturePlayer extends OPA_VideoPlayer {

    private VidCtrl vidc;
    private boolean paused;
    private String fileName;

    /**
     * handle for camera
     */
    private int hnd;

    private int videoWidth;
    private int videoHeight;
    private int videoColor;

    /**
     * A compile-time false constant, so any code guarded by it is left out of the compiled class.
     */
    private static final boolean DEBUG = false;

    protected String tempPictureFileName;

    private Control[] controls;

    private native int nativeSetupCamera(int hnd);

    private native int nativeStartViewFinder(int hnd);

    private native int nativeTakePicture(int hnd, String filename);

    private native void nativeCloseCamera(int hnd);

    private native void nativeStopCamera(int hnd);

    /**
     * Takes the screen rectangle first, then the clip rectangle, in the same order as the vidLoc
     * parameters.
     */
    private native void nativeSetLoc(int hnd,
            int x, int y, int w, int h,
            int clipX, int clipY, int clipW, int clipH);

    private native int nativeGetVideoColor(int hnd);

    private native void nativeHideViewFinder(int hnd);

    private native int nativeGetDispW();

    private native int nativeGetDispH();

    protected final void doRealize() throws MediaException {
        hnd = nativeSetupCamera(hNative);
        videoWidth = nativeGetDispW();
        videoHeight = nativeGetDispH();
        videoColor = nativeGetVideoColor(hnd);
    }

    protected final void doPrefetch() throws MediaException {

    }

    protected final boolean doStart() {
        return nativeStartViewFinder(hnd) == 0;
    }

    /**
     * Synchronized like vidHide, vidLoc and vidGetSnapshot, so these calls take the same player
     * lock and never run at once on one player.
     */
    protected synchronized void doStop() {
        nativeHideViewFinder(hnd);
    }

    protected Control doGetControl(String controlType) {
        return super.doGetControl(controlType);
    }

    public String getContentType() {
        return "capture://video";
    }

    protected void doDeallocate() {
        nativeStopCamera(hnd);
    }

    protected final void doClose() {
        nativeCloseCamera(hnd);
    }

    /**
    * The vidHide method is used to hide the view finder
    */
    public synchronized void vidHide()
    {
        nativeHideViewFinder(hnd);
    }

    /**
    * The vidLoc method is used to set the view finder display location
    *
    * @param x xpos on screen (pixels)
    * @param y ypos on screen (pixels)
    * @param w width (pixels)
    * @param h height (pixels)
    * @param viewX clip area xpos (pixels)
    * @param viewY clip area ypos (pixels)
    * @param viewW clip area width (pixels)
    * @param viewH clip area height (pixels)
    */
    public synchronized void vidLoc(int x, int y, int w, int h,
                                    int viewX, int viewY, int viewW, int viewH)
    {
        nativeSetLoc(hnd, x, y, w, h, viewX, viewY, viewW, viewH);
    }

    /**
     * Synchronized on the player, so a snapshot cannot overlap a stop, hide or move of the view
     * finder.
     */
    public synchronized byte[] vidGetSnapshot(String imageType)
        throws MediaException
    {
        // The camera takes JPEG pictures only
        if (imageType != null && !imageType.equals("encoding=jpeg")) {
            throw new MediaException("unsupported snapshot encoding " + imageType);
        }
        tempPictureFileName = nativeGetTempStorageFileName(0, getFileExt());
        try {
            nativeTakePicture(hnd, tempPictureFileName);
            return readFromFile();
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        } finally {
            nativeRemoveTempStorageFile(tempPictureFileName);
            tempPictureFileName = null;
        }
    }

    protected byte[] readFromFile() throws IOException {
        RandomAccessStream file = new RandomAccessStream();
        file.connect(tempPictureFileName);
        try {
            byte[] data = new byte[file.getSizeOf()];
            file.readBytes(data, 0, data.length);
            return data;
        } finally {
            file.disconnect();
        }
    }

    protected String getFileExt()
    {
        return "jpg";
    }
}
