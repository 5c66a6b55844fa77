package com.sonyericsson.mmedia;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.ToneControl;

/**
 * <code>TonePlayer</code> is the implementation class for the tone
 * player and its <code>ToneControl</code>.
 */

public final class TonePlayer extends AC_ServerPlayer
                              implements ToneControl {

    private static final byte tchnl = 0;
    private byte[] toneSeq = null;

    /**
     * The MIDI header arrays are static, so all TonePlayer instances and the static playTone share
     * them.
     */
    private static byte [] MThd;
    private static byte [] MTrk;
    private static byte [] SizeOfMTrk;
    private static byte [] EndOfMTrk;

    // midiEventTime + midiEventType + midiEventData
    private static final int sizeOfProgramEvent = 1 + 1 + 1;
    // midiEventTime + midiEventType + metaType + metaLen + metaData
    private static final int sizeOfTempoEvent = 1 + 1 + 1 + 1 + 3;

    // duration of tone
    private long totalDuration;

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
        return 0;
    }

    protected String getFileExt() {
        return null;
    }

    public String getContentType() {
        return null;
    }

    protected void doRealize() throws MediaException {

    }

    protected Control doGetControl(String controlType) {
        return null;
    }

    protected boolean doStart() {
        return false;
    }

    protected long doGetDuration() {
        return 0;
    }

    /*
     * Set the tone sequence of the player. The supplied sequence will
     * replace any previously set sequence.
     * @param sequence - byte array of tones to be used
     * @see ToneControl
     */
    public void setSequence(byte[] sequence) {

    }

    private void reportErr(int err) {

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


    }

    /**
     * Stop the current tone sequence.
     */
    public static void stopTone() {

    }

    /*
     * write MThd - header of Midi file
     * Type of midi file - 0.
     * Result: position in buf, after written data.
     */
    private static int writeMThdHeader(byte[] buf, byte noteCount) {
        return 0;
    }

    /*
     * write Midi track header
     * offset - points to size of track == 14. Result - 18.
     * Also create default track default instrument
     * Result: position in buf, after written data.
     */
    private static int writeMTrkHeader(byte[] buf, int offset) {
        return 0;
    }

    /*
     * write Midi track end
     * write delta time and Meta Event Data Byte (END OF TRACK)
     * Result: position in buf, after written data.
     */
    private static int writeTrkEnd(byte[] buf, int offset) {
        return 0;
    }


    /*
     * write Midi Event PROGRAM to default
     * Instrument
     * Result: position in buf, after written data.
     */
    private static int writeDefaultInstrumentProgram(
        byte[] buf, int offset)
    {
        return 0;
    }

    /*
     * write Midi Event TEMPO
     * set play tempo
     * Result: position in buf, after written data.
     */
    private static int writeTempoEvent(byte[] buf, int offset, int tempo) {
        return 0;
    }

    /*
     * update field containing the length of track in Midi header
     * Note: length must be > 0x1f
     */
    private static void updateLengthInMTrkHeader(
        byte[] buf, int offset, int length)
    {

    }

    /*
     * write note on and off events
     * Result: position in buf, after written data.
     */
    private static int writeNoteOnOffPair(byte[] buf, int offset,
                                          byte note, int time,
                                          byte volume)
    {
        return 0;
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
        return 0;
    }

}
