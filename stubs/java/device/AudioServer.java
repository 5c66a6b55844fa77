/*
 * Stand-in for the phone's audio server (not a rebuilt one): it "plays" a file for its real
 * length, read through javax.sound (MIDI; WAV and, through mp3spi, MP3 as sampled audio), times
 * the position with the clock, honours loop count and stop time, and posts media events.
 */
package device;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.sound.midi.MidiSystem;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class AudioServer extends Thread {
    /** Media event codes */
    static final int EOM = 1, ERROR_IN_SOUND_DATA = 2, STOPPED_AT_TIME = 3;

    /** What plays, by player handle */
    private static Hashtable plays = new Hashtable();

    private int hnd, type, loops, stop = -1, end = -1;
    private long length, began;

    /** Length in ms of one pass of the file; types 1 and 2 (MIDI, tones) are MIDI files */
    static long length(File f, int type) throws Exception {
        if (type <= 2) {
            return MidiSystem.getSequence(f).getMicrosecondLength() / 1000;
        }
        // counted in PCM, as mp3spi's duration is read off the first frame
        AudioInputStream in = AudioSystem.getAudioInputStream(f);
        AudioFormat pcm = new AudioFormat(in.getFormat().getSampleRate(), 16,
            in.getFormat().getChannels(), true, false);
        in = AudioSystem.getAudioInputStream(pcm, in);
        long n = 0, r;
        while ((r = in.read(new byte[8192])) > 0) {
            n += r;
        }
        return n * 1000 / pcm.getFrameSize() / (long) pcm.getSampleRate();
    }

    static AudioServer get(int hnd) {
        return (AudioServer) plays.get(new Integer(hnd));
    }

    public static void play(int hnd, String file, int type, int loops, int level) {
        AudioServer p = new AudioServer();
        p.hnd = hnd;
        p.type = type;
        p.loops = loops;
        try {
            p.length = length(new File(file), type);
        } catch (Exception e) {
            Device.log("error in sound data, player " + hnd + ": " + e);
            EventQueue.post(new int[] { ERROR_IN_SOUND_DATA, hnd, 0 });
            return;
        }
        Device.log("play " + hnd + " " + file + " type " + type + ", " + p.length
            + " ms, loops " + loops + ", level " + level);
        p.began = System.currentTimeMillis();
        plays.put(new Integer(hnd), p);
        p.start();
    }

    /** Whether no MIDI or tone file plays: the device has one MIDI synthesizer */
    public static boolean synthFree() {
        boolean free = true;
        for (Enumeration e = plays.elements(); e.hasMoreElements(); ) {
            AudioServer p = (AudioServer) e.nextElement();
            free &= p.type > 2 || p.end >= 0;
        }
        return free;
    }

    public static void stop(int hnd) {
        AudioServer p = get(hnd);
        if (p != null) {
            p.halt();
            Device.log("stop " + hnd + " at " + p.position() + " ms");
        }
    }

    public static int mediaTime(int hnd) {
        AudioServer p = get(hnd);
        return p == null ? 0 : p.position();
    }

    public static int setLevel(int hnd, int level) {
        Device.log("level " + hnd + " " + level);
        return level;
    }

    public static void setStopTime(int hnd, int stop) {
        Device.log("stop time " + hnd + " " + (stop < 0 ? "none" : stop + " ms"));
        AudioServer p = get(hnd);
        if (p != null) {
            synchronized (p) {
                p.stop = stop;
                p.notify();
            }
        }
    }

    synchronized void halt() {
        if (end < 0) {
            end = position();
            notify();
        }
    }

    /** Position in the file in ms, by the clock */
    synchronized int position() {
        long e = System.currentTimeMillis() - began;
        if (end >= 0) {
            return end;
        }
        if (loops > 0 && e >= length * loops) {
            return (int) length;
        }
        return (int) (e % Math.max(length, 1));
    }

    public synchronized void run() {
        while (end < 0) {
            long left = loops > 0 ? began + length * loops - System.currentTimeMillis()
                : Long.MAX_VALUE;
            int pos = position();
            if (left <= 0 || (stop >= 0 && pos >= stop)) {
                end = pos;
                int code = left <= 0 ? EOM : STOPPED_AT_TIME;
                Device.log((code == EOM ? "end of media " : "stopped at time ") + hnd
                    + " at " + pos + " ms");
                EventQueue.post(new int[] { code, hnd, pos });
            } else {
                try {
                    long w = Math.min(left, stop >= 0 ? stop - pos : Long.MAX_VALUE);
                    wait(w == Long.MAX_VALUE ? 0 : w);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
