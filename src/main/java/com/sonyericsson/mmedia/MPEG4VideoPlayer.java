package com.sonyericsson.mmedia;

/**
 * <code>MPEG4VideoPlayer</code> is the implementation class for MPEG4
 * video player.
 */
public class MPEG4VideoPlayer extends OPA_VideoPlayer {
    /**
     * Returns contenttype of object
     */
    public String getContentType() {
        return "video/mp4";
    }

    /**
     * Returns file extention of object
     */
    protected String getFileExt() {
        return "mp4";
    }
}
