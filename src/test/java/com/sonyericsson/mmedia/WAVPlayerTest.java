/*
 * Tests WAVPlayer through the device library. PCM silence written with javax.sound.sampled plays
 * and reports its length, and an IMA ADPCM resource is turned into a 16-bit PCM temporary file at
 * realize. A wrong magic or a non-PCM format makes realize throw MediaException.
 */
package com.sonyericsson.mmedia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.microedition.media.MediaException;
import javax.sound.sampled.*;

import org.junit.Test;

public class WAVPlayerTest {

    static {
        System.loadLibrary("device");
    }

    /** A WAV file of 16-bit 8 kHz mono PCM silence */
    static byte[] pcm(int ms) throws Exception {
        // 8000 Hz 16-bit mono is 2 bytes a frame and 8 frames a millisecond, so ms*16 bytes and
        // ms*8 frames; 300 ms is 4800 bytes.
        AudioFormat f = new AudioFormat(8000, 16, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[ms * 16]),
            f, ms * 8), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    static WAVPlayer player(InputStream in) {
        WAVPlayer p = new WAVPlayer();
        p.setStream(in);
        return p;
    }

    @Test
    public void playsPcmToEndOfMedia() throws Exception {
        WAVPlayer p = player(new ByteArrayInputStream(pcm(300)));
        p.start();
        // Polls for up to 3 s while the duration is still negative, that is, unknown.
        for (int i = 0; i < 30 && p.getDuration() < 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(300000, p.getDuration());
        p.close();
    }

    @Test
    public void convertsImaAdpcmToPcm() throws Exception {
        WAVPlayer p = player(getClass().getResourceAsStream("/adpcm.wav"));
        p.realize();
        File t = new File(p.tempStorageFileName);
        AudioFileFormat f = AudioSystem.getAudioFileFormat(t);
        assertEquals("PCM_SIGNED 8000.0 Hz, 16 bit, mono, 2 bytes/frame, little-endian",
            f.getFormat().toString());
        assertEquals(4 * 505, f.getFrameLength());
        // 4 * 505 frames of 2 bytes each follow a 44-byte header.
        assertEquals(44 + 4 * 505 * 2, t.length());
        p.close();
    }

    @Test
    public void wrongMagicAndOtherFormatsAreRefused() throws Exception {
        byte[] b = pcm(100);
        // Offset 20 holds the WAV format code, and 3 replaces PCM.
        b[20] = 3;
        byte[][] bad = { "RIFX".getBytes(), b };
        for (int i = 0; i < bad.length; i++) {
            WAVPlayer p = player(new ByteArrayInputStream(bad[i]));
            try {
                p.realize();
                fail();
            } catch (MediaException e) {
            }
            p.close();
        }
    }
}
