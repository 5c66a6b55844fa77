/*
 * Plays MIDI through the device library and checks the events that result. Data built with
 * javax.sound.midi feeds a MIDIPlayer that has this class as its listener. playerUpdate records
 * each event and wakes waitFor, so tests can block on END_OF_MEDIA, stoppedAtTime or ERROR.
 */
package com.sonyericsson.mmedia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.sound.midi.*;

import org.junit.Test;

public class AudioPlayerTest implements PlayerListener {

    /** Data of each event that came, by event */
    private Hashtable events = new Hashtable();

    static {
        System.loadLibrary("device");
    }

    public synchronized void playerUpdate(Player p, String evt, Object d) {
        // Hashtable takes no null values, so null data is stored as an empty string; a repeated
        // event keeps only its latest data.
        events.put(evt, d == null ? "" : d);
        notifyAll();
    }

    /** Waits at most 5 s for an event and gives its data */
    synchronized Object waitFor(String evt) throws InterruptedException {
        // Fifty waits of 100 ms make the five-second limit. A notify ends a wait early, and null
        // is returned if the event never came.
        for (int i = 0; i < 50 && !events.containsKey(evt); i++) {
            wait(100);
        }
        return events.get(evt);
    }

    /** A MIDI player on one note of the given length, written with javax.sound.midi */
    MIDIPlayer midi(int ms) throws Exception {
        // At 500 ticks a quarter note and the default 120 bpm a tick is 1 ms, so the NOTE_OFF at
        // tick ms ends the sequence after ms milliseconds.
        Sequence s = new Sequence(Sequence.PPQ, 500);
        s.createTrack().add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), ms));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MidiSystem.write(s, 0, out);
        return player(out.toByteArray());
    }

    MIDIPlayer player(byte[] b) {
        MIDIPlayer p = new MIDIPlayer();
        p.setStream(new ByteArrayInputStream(b));
        p.addPlayerListener(this);
        return p;
    }

    @Test
    public void playsToEndOfMediaAndRemovesItsFile() throws Exception {
        MIDIPlayer p = midi(400);
        p.start();
        File f = new File(p.tempStorageFileName);
        assertTrue(f.exists() && events.containsKey(STARTED));
        assertEquals(new Long(400000), waitFor(END_OF_MEDIA));
        assertEquals(Player.PREFETCHED, p.getState());
        assertEquals(400, p.getDuration() / 1000);
        p.close();
        assertFalse(f.exists());
        assertTrue(events.containsKey(CLOSED));
    }

    @Test
    public void stopTimeStopsBeforeTheEnd() throws Exception {
        MIDIPlayer p = midi(400);
        p.realize();
        p.setStopTime(150000);
        p.start();
        // The stop may land up to 30 ms either side of 150 ms.
        assertEquals(150000, ((Long) waitFor("stoppedAtTime")).longValue(), 30000);
        assertFalse(events.containsKey(END_OF_MEDIA));
        p.close();
    }

    @Test
    public void loopCountTwoEndsAtTwiceTheLength() throws Exception {
        MIDIPlayer p = midi(300);
        p.setLoopCount(2);
        long t = System.currentTimeMillis();
        p.start();
        waitFor(END_OF_MEDIA);
        // Two loops of 300 ms must take 600 ms, give or take 100.
        assertEquals(600, System.currentTimeMillis() - t, 100);
        p.close();
    }

    @Test
    public void unreadableDataEndsInAnError() throws Exception {
        MIDIPlayer p = player("not a MIDI file".getBytes());
        p.start();
        assertEquals("error in sound data", waitFor(ERROR));
        p.close();
    }
}
