/*
 * Checks MediaPrefs against the device library: which content types each protocol offers, which
 * protocols each type offers, and how filterProperty trims a space-separated type list.
 */
package com.sun.midp;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MediaPrefsTest {

    static {
        System.loadLibrary("device");
    }

    @Test
    public void typesAndProtocolsFollowTheDeviceFeatures() {
        List http = Arrays.asList(MediaPrefs.getFormats("http"));
        assertEquals(6, http.size());
        assertTrue(http.containsAll(Arrays.asList(new String[] { "audio/midi", "audio/mpeg",
            "audio/x-wav", "audio/x-tone-seq", "video/3gpp", "video/mp4" })));
        assertArrayEquals(new String[] { "capture://video" }, MediaPrefs.getFormats("capture"));
        assertArrayEquals(new String[] { "http" }, MediaPrefs.getProtocols("video/3gpp"));
        assertEquals(0, MediaPrefs.getProtocols("audio/flac").length);
        assertEquals(0, MediaPrefs.getFormats("rtsp").length);
    }

    @Test
    public void filterPropertyDropsUnsupportedTypes() {
        // audio/amr is dropped, the doubled space becomes one, and x-wav, with no major type, is
        // kept.
        assertEquals("audio/midi x-wav audio/x-wav",
            MediaPrefs.filterProperty("audio/midi audio/amr x-wav  audio/x-wav"));
        assertNull(MediaPrefs.filterProperty(null));
    }
}
