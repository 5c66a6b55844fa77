package com.sonyericsson.mmedia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.BeforeClass;
import org.junit.Test;

public class AudioPlayerTest implements PlayerListener {

    private Vector events = new Vector();
    private Vector data = new Vector();

    @BeforeClass
    public static void load() {
        System.loadLibrary("device");
    }

    public synchronized void playerUpdate(Player p, String evt, Object d) {
        events.addElement(evt);
        data.addElement(d);
        notifyAll();
    }

    /** Waits at most 5 s for an event and gives its data */
    synchronized Object waitFor(String evt) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!events.contains(evt) && System.currentTimeMillis() < end) {
            wait(100);
        }
        assertTrue(evt + " in " + events, events.contains(evt));
        return data.elementAt(events.indexOf(evt));
    }

    /** A MIDI player on one note of the given length, written with javax.sound.midi */
    MIDIPlayer midi(int ms) throws Exception {
        Sequence s = new Sequence(Sequence.PPQ, 480);
        Track t = s.createTrack();
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90), 0));
        t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), ms * 480 / 500));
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

    static long ms(Object microseconds) {
        return ((Long) microseconds).longValue() / 1000;
    }

    @Test
    public void playsToEndOfMediaAndRemovesItsFile() throws Exception {
        MIDIPlayer p = midi(400);
        p.start();
        File f = new File(p.tempStorageFileName);
        assertTrue(f.exists());
        assertEquals(PlayerListener.STARTED, events.elementAt(0));
        assertEquals(400, ms(waitFor(PlayerListener.END_OF_MEDIA)));
        assertEquals(Player.PREFETCHED, p.getState());
        assertEquals(400, p.getDuration() / 1000);
        p.close();
        assertFalse(f.exists());
        assertEquals(PlayerListener.CLOSED, events.lastElement());
    }

    @Test
    public void stopTimeStopsBeforeTheEnd() throws Exception {
        MIDIPlayer p = midi(400);
        p.realize();
        p.setStopTime(150000);
        p.start();
        assertEquals(150, ms(waitFor("stoppedAtTime")), 30);
        assertEquals(Player.PREFETCHED, p.getState());
        assertFalse(events.contains(PlayerListener.END_OF_MEDIA));
        assertEquals(Player.TIME_UNKNOWN, p.getDuration());
        p.close();
    }

    @Test
    public void loopCountTwoEndsAtTwiceTheLength() throws Exception {
        MIDIPlayer p = midi(300);
        p.setLoopCount(2);
        long t = System.currentTimeMillis();
        p.start();
        waitFor(PlayerListener.END_OF_MEDIA);
        assertEquals(600, System.currentTimeMillis() - t, 100);
        p.close();
    }

    @Test(expected = IllegalStateException.class)
    public void startAfterCloseIsRefused() throws Exception {
        MIDIPlayer p = midi(300);
        p.close();
        p.start();
    }

    @Test
    public void unreadableDataEndsInAnError() throws Exception {
        MIDIPlayer p = player("not a MIDI file".getBytes());
        p.start();
        assertEquals("error in sound data", waitFor(PlayerListener.ERROR));
        p.close();
    }
}
