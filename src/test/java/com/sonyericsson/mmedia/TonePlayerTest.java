/*
 * Tests TonePlayer through the device library. A sequence set via ToneControl is written to the
 * temporary file as a MIDI file, played to END_OF_MEDIA and timed from its tempo and resolution.
 * Malformed or late sequences are refused, and the static playTone checks its arguments and a busy
 * synthesizer.
 */
package com.sonyericsson.mmedia;

import static javax.microedition.media.control.ToneControl.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.ToneControl;

import org.junit.Test;

public class TonePlayerTest implements PlayerListener {

    private Object endOfMedia;

    static {
        System.loadLibrary("device");
    }

    public synchronized void playerUpdate(Player p, String evt, Object d) {
        if (evt.equals(END_OF_MEDIA)) {
            endOfMedia = d;
            notifyAll();
        }
    }

    @Test
    public synchronized void playsASequenceWrittenAsMidiToItsEnd() throws Exception {
        TonePlayer p = new TonePlayer();
        p.addPlayerListener(this);
        p.realize();
        // 240 bpm: a whole note of 32 ticks is 1 s
        ((ToneControl) p.getControl("ToneControl")).setSequence(new byte[] {
            VERSION, 1, TEMPO, 60, RESOLUTION, 32, SET_VOLUME, 50, C4, 8, SILENCE, 4 });
        p.start();
        assertArrayEquals(new byte[] {
            'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 32,
            'M', 'T', 'r', 'k', 0, 0, 0, 30, 0, (byte) 0xC0, 0,
            0, (byte) 0xFF, 0x51, 3, 0x0F, 0x42, 0x40,
            0, (byte) 0x90, 60, 63, 8, (byte) 0x80, 60, 0,
            0, (byte) 0x90, 0, 0, 4, (byte) 0x80, 0, 0,
            0, (byte) 0xFF, 0x2F, 0 }, Files.readAllBytes(Paths.get(p.tempStorageFileName)));
        // wait releases this lock, so the synchronized playerUpdate can record END_OF_MEDIA and
        // wake the test early.
        wait(2000);
        // An 8-tick note and 4 ticks of silence are 12 of the 32 ticks in the 1 s whole note,
        // giving 375000 microseconds.
        assertEquals(new Long(375000), endOfMedia);
        assertEquals(375000, p.getDuration());
        p.close();
    }

    @Test
    public void blocksAndRepeatsAddUpToTheDuration() {
        TonePlayer p = new TonePlayer();
        // REPEAT 2 doubles the following note, each PLAY_BLOCK replays the notes between
        // BLOCK_START and BLOCK_END, and SET_VOLUME takes no time. Without RESOLUTION, the default
        // of 64 ticks per whole note makes each tick 15.625 ms at this tempo.
        p.setSequence(new byte[] { VERSION, 1, TEMPO, 60,
            BLOCK_START, 0, C4, 8, REPEAT, 2, 62, 4, BLOCK_END, 0,
            PLAY_BLOCK, 0, SET_VOLUME, 80, PLAY_BLOCK, 0, 64, 16 });
        // (8 + 2 * 4) * 2 + 16 = 48 ticks of 15.625 ms
        assertEquals(750000, p.getDuration());
    }

    @Test
    public void malformedSequencesAreRefused() throws Exception {
        // Each case breaks one rule: version 2, tempo value 4, a zero note length, playing an
        // undefined block, ending a block under another number, volume 101 and repeat count 1.
        byte[][] bad = {
            { VERSION, 2, C4, 8 },
            { VERSION, 1, TEMPO, 4, C4, 8 },
            { VERSION, 1, C4, 0 },
            { VERSION, 1, PLAY_BLOCK, 0 },
            { VERSION, 1, BLOCK_START, 0, C4, 8, BLOCK_END, 1, PLAY_BLOCK, 0 },
            { VERSION, 1, SET_VOLUME, 101, C4, 8 },
            { VERSION, 1, REPEAT, 1, C4, 8 } };
        TonePlayer p = new TonePlayer();
        for (int i = 0; i < bad.length; i++) {
            try {
                p.setSequence(bad[i]);
                fail("sequence " + i + " taken");
            } catch (IllegalArgumentException e) {
            }
        }
        p.setSequence(new byte[] { VERSION, 1, C4, 8 });
        p.prefetch();
        try {
            p.setSequence(new byte[] { VERSION, 1, C4, 8 });
            fail("changed once prefetched");
        } catch (IllegalStateException e) {
        }
        p.close();
    }

    @Test
    public void playToneChecksItsArgumentsAndTheSynthesizer() throws Exception {
        int[][] bad = { { -1, 100, 50 }, { 128, 100, 50 }, { 60, 0, 50 } };
        for (int i = 0; i < bad.length; i++) {
            try {
                TonePlayer.playTone(bad[i][0], bad[i][1], bad[i][2]);
                fail("tone " + i + " taken");
            } catch (IllegalArgumentException e) {
            }
        }
        // The first tone lasts 300 ms, so the next call, made at once, finds the synthesizer busy
        // and must throw MediaException.
        TonePlayer.playTone(60, 300, 150);
        try {
            TonePlayer.playTone(62, 300, 50);
            fail("synthesizer busy, tone taken");
        } catch (MediaException e) {
        }
        TonePlayer.stopTone();
    }
}
