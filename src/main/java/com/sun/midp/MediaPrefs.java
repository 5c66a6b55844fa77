/*
 * Holds the multimedia feature flags and maps each supported content type to the protocols that
 * can deliver it. Flags come once from the native configuration through getFeatures. initMap
 * lazily fills the map, adding a type only when its feature bit is set. getFormats, getProtocols
 * and filterProperty each call initMap first and then answer from the map.
 */
package com.sun.midp;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Class containing the preferences of the multimedia subsystem.
 */
public class MediaPrefs {
    /**
     * One bit flag per feature; getFeatures returns these combined.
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

    static {
        WAV = 0x0001;
        MIDI = 0x0002;
        ATRAC3 = 0x0004;
        MIXING = 0x0008;
        CAPTURE = 0x0010;
        RECORD = 0x0020;
        VOLUME = 0x0040;
        MIDI_TONE = 0x0080;
        IMELODY = 0x0100;
        AMR = 0x0200;
        MP3 = 0x0400;
        H263 = 0x0800;
        NOKIA_RINGTONE = 0x1000;
        MP4 = 0x2000;
        MPEG4_AUDIO = 0x4000;
        SP_MIDI = 0x8000;
    }

    /** Adds a content type and its protocols to the map if the feature is there */
    private static void add(int feature, String type, String[] p) {
        // Example: if the features are 0x0403, MIDI and MP3 are added, but H263 (0x0800) is not.
        if ((getFeatures() & feature) != 0) {
            map.put(type, p);
        }
    }

    /** Returns a set of feature bit flags */
    private static native int getFeaturesFromMMediaConfiguration();
    private static void initMap() {
        if (map != null) {
            return;
        }
        map = new Hashtable();
        // One array is shared by every type served only over http.
        String[] http = { "http" };
        add(MIDI, "audio/midi", http);
        add(MP3, "audio/mpeg", http);
        add(WAV, "audio/x-wav", http);
        add(MIDI_TONE, "audio/x-tone-seq", new String[] { "device", "http" });
        add(H263, "video/3gpp", http);
        add(MP4, "video/mp4", http);
        add(CAPTURE, "capture://video", new String[] { "capture" });
        // This protocol list is fixed and does not depend on which features were found.
        protocols = new String[] { "capture", "device", "http" };
	}

    private static String[] toArray(Vector v) {
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }
    public static String[] getFormats(String protocol) {
        initMap();
        Vector r = new Vector();
        for (java.util.Enumeration e = map.keys(); e.hasMoreElements();) {
            String type = (String) e.nextElement();
            String[] p = (String[]) map.get(type);
            for (int i = 0; i < p.length; i++) {
                // A null protocol matches any entry, so every mapped type is returned; the order
                // follows Hashtable enumeration.
                if (protocol == null || p[i].equals(protocol)) {
                    r.addElement(type);
                    break;
                }
            }
        }
        return toArray(r);
    }
    public static String[] getProtocols(String contentType) {
        initMap();
        if (contentType == null) {
            // Returns the stored arrays themselves, not copies; an unknown type gives an empty
            // array.
            return protocols;
        }
        String[] p = (String[]) map.get(contentType);
        return p == null ? new String[0] : p;
    }
    public static synchronized int getFeatures() {
        // Zero means not yet read, so a configuration that reports no features is queried again on
        // each call.
        if (features == 0) {
            features = getFeaturesFromMMediaConfiguration();
        }
        return features;
    }
    public static int getPolyphony() {
        return polyphony;
    }
    public static String getHttpProxy() {
        return proxy;
    }
    /**
     * Process a property value string.
     * <p>
     * Content types that the device does not support are left out of
     * the space separated value; other words stay as they are.
     * @param value String to be processed
     * @return The processed string.
     */
    public static String filterProperty(String value) {
        if (value == null) {
            return null;
        }
        initMap();
        StringBuffer sb = new StringBuffer();
        String[] w = value.split(" ");
        for (int i = 0; i < w.length; i++) {
            // Empty words from repeated spaces are dropped. A word without '/' is kept as it is. A
            // word with '/' is kept only if it is a mapped type. For example, "audio/midi
            // audio/x-foo text" becomes "audio/midi text" when MIDI is present.
            if (w[i].length() > 0 && (w[i].indexOf('/') < 0 || map.get(w[i]) != null)) {
                sb.append(sb.length() > 0 ? " " : "").append(w[i]);
            }
        }
        return sb.toString();
    }
}
