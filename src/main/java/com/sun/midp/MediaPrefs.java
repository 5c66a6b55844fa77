package com.sun.midp;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Class containing the preferences of the multimedia subsystem.
 */
public class MediaPrefs {
    /**
     * These flags are not final, so they are not compile-time constants; callers read whatever
     * value they hold at run time.
     */
    public static int WAV;
    public static int MIDI;
    public static int ATRAC3;
    public static int MIXING;
    public static int CAPTURE;
    public static int RECORD;
    public static int VOLUME;
    public static int MIDI_TONE;
    public static int IMELODY;
    public static int AMR;
    public static int MP3;
    public static int H263;
    public static int NOKIA_RINGTONE;
    public static int MP4;
    public static int MPEG4_AUDIO;
    public static int SP_MIDI;
    static int polyphony;
    static String proxy;
    private static Hashtable map;
    private static String[] protocols;
    static int features;

    /** Returns a set of feature bit flags */
    private static native int getFeaturesFromMMediaConfiguration();
    private static void initMap() {
	}

    private static String[] v2a(Vector v) {
        return null;
    }
    public static String[] getFormats(String v) {
        return null;
    }
    public static String[] getProtocols(String v) {
        return null;
    }
    public static int getFeatures() {
        return 0;
    }
    public static int getPolyphony() {
        return 0;
    }
    public static String getHttpProxy() {
        return null;
    }
    /**
     * Process a property value string.
     * <p>
     * @param v String to be processed
     * @return The processed string.
     */
    public static String filterProperty(String v) {
        return null;
    }
}
