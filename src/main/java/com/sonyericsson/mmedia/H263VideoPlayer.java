package com.sonyericsson.mmedia;

/**
 * <code>H263VideoPlayer</code> is the implementation class for H263
 * video player.
 */
public class H263VideoPlayer extends OPA_VideoPlayer {
    /**
     * Returns contenttype of object
     */
    public String getContentType() {
        return "video/3gpp";
    }

    /**
     * Returns file extention of object
     */
    protected String getFileExt() {
        return "3gp";
    }
}
