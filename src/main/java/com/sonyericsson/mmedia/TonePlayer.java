package com.sonyericsson.mmedia;

import com.sun.midp.io.j2me.storage.RandomAccessStream;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.ToneControl;

/**
 * <code>TonePlayer</code> is the implementation class for the tone
 * player and its <code>ToneControl</code>.
 */

public final class TonePlayer extends AC_ServerPlayer
                              implements ToneControl {

    private static final byte channel = 0;
    private byte[] toneSeq = null;

    /**
     * The MIDI header arrays are static, so all TonePlayer instances and the static playTone share
     * them.
     */
    private static byte [] MThd;
    private static byte [] MTrk;
    private static byte [] SizeOfMTrk;
    private static byte [] EndOfMTrk;

    static {
        MThd = new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 0};
        MTrk = new byte[] {'M', 'T', 'r', 'k'};
        SizeOfMTrk = new byte[] {0, 0, 0, 0};
        EndOfMTrk = new byte[] {0, (byte) 0xFF, 0x2F, 0};
    }

    // midiEventTime + midiEventType + midiEventData
    private static final int sizeOfProgramEvent = 1 + 1 + 1;
    // midiEventTime + midiEventType + metaType + metaLen + metaData
    private static final int sizeOfTempoEvent = 1 + 1 + 1 + 1 + 3;

    // duration of tone
    private long totalDuration;
    // file of the single tone
    private static String toneFile;

    /**
     * A separate native from the one in AC_ServerPlayer: that one is private there, so this class
     * cannot call it.
     */
    private static native void nativePlayFile(int hnd, String fileName,
                                        int type,int loopCount, int vol);

    private static native void nativeWriteMidiEvent(int hnd,
                                                    int htype,
                                                    int rtype);

    private static native boolean nativeIsMidiSynthFree();

    private static native void nativeStopTone();

    protected int getAudioType() {
        return AUDIO_TYPE_TONE;
    }

    protected String getFileExt() {
        return "mid";
    }

    public String getContentType() {
        return "audio/x-tone-seq";
    }

    protected void doRealize() throws MediaException {
        tempStorageFileName = nativeGetTempStorageFileName(0, getFileExt());
    }

    protected Control doGetControl(String controlType) {
        if (controlType.equals("ToneControl")) {
            return this;
        }
        return super.doGetControl(controlType);
    }

    protected boolean doStart() {
        if (toneSeq == null) {
            return false;
        }
        try {
            writeStreamToFile(toneSeq, toneSeq.length, tempStorageFileName);
        } catch (IOException e) {
            return false;
        }
        return super.doStart();
    }

    protected long doGetDuration() {
        return totalDuration;
    }

    /*
     * Set the tone sequence of the player. The supplied sequence will
     * replace any previously set sequence.
     * @param sequence - byte array of tones to be used
     * @see ToneControl
     */
    public void setSequence(byte[] sequence) {
        if (state >= PREFETCHED) {
            throw new IllegalStateException("player is prefetched or started");
        }
        if (sequence == null) {
            throw new IllegalArgumentException("sequence is null");
        }
        int len = sequence.length;
        if (len < 2 || sequence[0] != VERSION || sequence[1] != 1) {
            reportErr(0);
        }
        int tempo = 30, res = 64, p = 2;
        if (p < len - 1 && sequence[p] == TEMPO && sequence[p + 1] >= 5) {
            tempo = sequence[p + 1];
            p += 2;
        }
        if (p < len - 1 && sequence[p] == RESOLUTION && sequence[p + 1] >= 1) {
            res = sequence[p + 1];
            p += 2;
        }
        // Check the events: block definitions first, then the sequence itself
        Hashtable blocks = new Hashtable();
        int block = -1, start = 0, first = -1;
        for (int i = p; i < len; i += 2) {
            if (i + 1 >= len) {
                reportErr(i);
            }
            byte b = sequence[i], v = sequence[i + 1];
            if (b == BLOCK_START && first < 0 && block < 0 && v >= 0
                && !blocks.containsKey(new Integer(v))) {
                block = v;
                start = i + 2;
            } else if (b == BLOCK_END && block >= 0 && v == block && i > start) {
                blocks.put(new Integer(v), new Integer(start));
                block = -1;
            } else if (b == PLAY_BLOCK && blocks.containsKey(new Integer(v))
                       || b == SET_VOLUME && v >= 0 && v <= 100
                       || b == REPEAT && v >= 2 && i + 3 < len
                          && sequence[i + 2] >= SILENCE && sequence[i + 3] > 0
                       || b >= SILENCE && v > 0) {
                if (block < 0 && first < 0) {
                    first = i;
                }
                if (b == REPEAT) {
                    i += 2;
                }
            } else {
                reportErr(i);
            }
        }
        if (block >= 0 || first < 0) {
            reportErr(len);
        }
        // Count the note pairs, then write them; a tick is one unit of the resolution, and the
        // track's events start at 22, after the file header and the track header
        byte[] buf = null;
        int off = 0;
        for (int pass = 0; pass < 2; pass++) {
            if (pass > 0) {
                buf = new byte[22 + sizeOfProgramEvent + sizeOfTempoEvent + off
                               + EndOfMTrk.length];
                off = writeMThdHeader(buf, (byte) res);
                off = writeMTrkHeader(buf, off);
                // a MIDI quarter note stands for a whole note
                off = writeTempoEvent(buf, off, 60000000 / tempo);
            }
            int[] stack = new int[blocks.size()];
            int sp = 0, vol = 127;
            long ticks = 0;
            for (int i = first; i < len || sp > 0; ) {
                byte b = sequence[i];
                if (b == BLOCK_END) {
                    i = stack[--sp];
                } else if (b == PLAY_BLOCK) {
                    stack[sp++] = i + 2;
                    i = ((Integer) blocks.get(new Integer(sequence[i + 1]))).intValue();
                } else if (b == SET_VOLUME) {
                    vol = sequence[i + 1] * 127 / 100;
                    i += 2;
                } else {
                    int n = 1;
                    if (b == REPEAT) {
                        n = sequence[i + 1];
                        i += 2;
                    }
                    byte note = sequence[i], d = sequence[i + 1];
                    for (; n > 0; n--) {
                        // a silence is a note of volume 0
                        off = buf == null ? off + 8 : writeNoteOnOffPair(buf, off,
                            note == SILENCE ? 0 : note, d, (byte) (note == SILENCE ? 0 : vol));
                        ticks += d;
                    }
                    i += 2;
                }
            }
            totalDuration = ticks * (60000000 / tempo) / res;
        }
        off = writeTrkEnd(buf, off);
        updateLengthInMTrkHeader(buf, 18, off - 22);
        toneSeq = buf;
    }

    private void reportErr(int err) {
        throw new IllegalArgumentException("malformed tone sequence at byte " + err);
    }

    /**
     * Play a tone for a specified duration at a requested volume.
     * This tone does not need to have been defined previously.
     *
     * @param note
     *            Note is the predefined logical note
     * @param duration
     *            is the duration in milliseconds
     * @param volume
     *            is the volume to use (0-100)
     */
    public static void playTone(int note, int duration, int volume)
        throws MediaException {
        if (note < 0 || note > 127 || duration <= 0) {
            throw new IllegalArgumentException("note or duration out of range");
        }
        volume = volume < 0 ? 0 : volume > 100 ? 100 : volume;
        if (!nativeIsMidiSynthFree()) {
            throw new MediaException("MIDI synthesizer is busy");
        }
        // One tick a millisecond: one tick a quarter note of 1000 us
        byte[] buf = new byte[22 + sizeOfProgramEvent + sizeOfTempoEvent + 11
                              + EndOfMTrk.length];
        int off = writeMThdHeader(buf, (byte) 1);
        off = writeMTrkHeader(buf, off);
        off = writeTempoEvent(buf, off, 1000);
        off = writeNoteOnOffPair(buf, off, (byte) note, duration, (byte) 127);
        off = writeTrkEnd(buf, off);
        updateLengthInMTrkHeader(buf, 18, off - 22);
        try {
            // the tone before is over
            if (toneFile != null) {
                nativeRemoveTempStorageFile(toneFile);
            }
            toneFile = nativeGetTempStorageFileName(off, "mid");
            RandomAccessStream file = new RandomAccessStream();
            file.connect(toneFile);
            file.writeBytes(buf, 0, off);
            file.disconnect();
            // the single tone plays under handle 0, which no player has
            nativePlayFile(0, toneFile, AUDIO_TYPE_TONE, 1, volume);
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }

    }

    /**
     * Stop the current tone sequence.
     */
    public static void stopTone() {
        nativeStopTone();
    }

    /*
     * write MThd - header of Midi file
     * Type of midi file - 0.
     * Result: position in buf, after written data.
     */
    private static int writeMThdHeader(byte[] buf, byte resolution) {
        System.arraycopy(MThd, 0, buf, 0, MThd.length);
        // ticks a quarter note
        buf[MThd.length - 1] = resolution;
        return MThd.length;
    }

    /*
     * write Midi track header
     * offset - points to size of track == 14. Result - 18.
     * Also create default track default instrument
     * Result: position in buf, after written data.
     */
    private static int writeMTrkHeader(byte[] buf, int offset) {
        System.arraycopy(MTrk, 0, buf, offset, MTrk.length);
        offset += MTrk.length;
        System.arraycopy(SizeOfMTrk, 0, buf, offset, SizeOfMTrk.length);
        return writeDefaultInstrumentProgram(buf, offset + SizeOfMTrk.length);
    }

    /*
     * write Midi track end
     * write delta time and Meta Event Data Byte (END OF TRACK)
     * Result: position in buf, after written data.
     */
    private static int writeTrkEnd(byte[] buf, int offset) {
        System.arraycopy(EndOfMTrk, 0, buf, offset, EndOfMTrk.length);
        return offset + EndOfMTrk.length;
    }


    /*
     * write Midi Event PROGRAM to default
     * Instrument
     * Result: position in buf, after written data.
     */
    private static int writeDefaultInstrumentProgram(
        byte[] buf, int offset)
    {
        buf[offset++] = 0;
        buf[offset++] = (byte) (0xC0 | channel);
        buf[offset++] = 0;
        return offset;
    }

    /*
     * write Midi Event TEMPO
     * set play tempo
     * Result: position in buf, after written data.
     */
    private static int writeTempoEvent(byte[] buf, int offset, int tempo) {
        buf[offset++] = 0;
        buf[offset++] = (byte) 0xFF;
        buf[offset++] = 0x51;
        buf[offset++] = 3;
        buf[offset++] = (byte) (tempo >> 16);
        buf[offset++] = (byte) (tempo >> 8);
        buf[offset++] = (byte) tempo;
        return offset;
    }

    /*
     * update field containing the length of track in Midi header
     * Note: length must be > 0x1f
     */
    private static void updateLengthInMTrkHeader(
        byte[] buf, int offset, int length)
    {
        for (int i = 0; i < 4; i++) {
            buf[offset + i] = (byte) (length >> (24 - 8 * i));
        }
    }

    /*
     * write note on and off events
     * Result: position in buf, after written data.
     */
    private static int writeNoteOnOffPair(byte[] buf, int offset,
                                          byte note, int time,
                                          byte volume)
    {
        offset = writeVarLen(buf, offset, 0);
        buf[offset++] = (byte) (0x90 | channel);
        buf[offset++] = note;
        buf[offset++] = volume;
        offset = writeVarLen(buf, offset, time);
        buf[offset++] = (byte) (0x80 | channel);
        buf[offset++] = note;
        buf[offset++] = 0;
        return offset;
    }

    /*
     * write Varible Length (<= 0x0FFFFFFF)
     * to output stream according Midi specification
     * Result: position in buf, after written data.
     */
    private static int writeVarLen(byte[] buf, int offset, int value) {
        // Under the MIDI variable-length rule each byte holds 7 bits and all but the last byte
        // have the high bit set; for example 200 becomes 0x81 0x48, and 0x0FFFFFFF needs all 4
        // bytes.
        int shift = 0;
        while ((value >> (shift + 7)) > 0) {
            shift += 7;
        }
        for (; shift > 0; shift -= 7) {
            buf[offset++] = (byte) (0x80 | (value >> shift) & 0x7F);
        }
        buf[offset++] = (byte) (value & 0x7F);
        return offset;
    }

}
