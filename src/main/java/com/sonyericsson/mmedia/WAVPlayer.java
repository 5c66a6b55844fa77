package com.sonyericsson.mmedia;

import com.sun.midp.io.j2me.storage.RandomAccessStream;

import java.io.IOException;

/**
 * WAVPlayer is the implementation class for Audio player.
 * Wave
 */
public class WAVPlayer extends AC_ServerPlayer {

    /**
     * Format tag values from the WAVE fmt chunk: 1 is PCM and 17 (0x11) is IMA ADPCM.
     */
    public static final int FORMAT_PCM = 1;
    public static final int FORMAT_IMA_ADPCM = 17;

    /**
     * The standard PCM WAVE header is 44 bytes: a 12-byte RIFF header, a 24-byte fmt chunk (an
     * 8-byte chunk header plus 16 bytes of data) and an 8-byte data chunk header.
     */
    static final int PCM_HEADER_SIZE = 44;
    private boolean doCopy;
    private byte[] buf;
    private native static int nativeSetupConvertImaAdpcm(byte[] src,
            int pos, byte[] buffer);
    private native static int nativeConvertImaAdpcm(byte[] src,
            int pos, byte[] buffer);
    private native static boolean nativeIsADPCMSupported();

    RandomAccessStream ras;

    protected int getAudioType(){
        return 0;
    }

    protected String getFileExt() {
        return null;
    }


    /**
     * Returns contenttype of object.
     */
    public String getContentType() {
        return null;
    }

    void readBytes(int n) throws IOException {

    }

    void readBytes(int offset, int n) throws IOException {

    }

    int readInt() throws IOException {
        return 0;
    }

    int readShort() throws IOException {

        return 0;
    }


    boolean readMagic(byte[] magic) throws IOException {
        return false;
    }

    boolean readHeader() throws IOException {
        return false;
    }


    int findChunk(byte[] magic) throws IOException {

        return 0;
    }


    void convertImaAdpcm() throws IOException {

    }

    void tryConvert() throws IOException {

    }

    void copyData() throws IOException {

    }

    /**
     * Overrides the SEMCPlayer version with the same signature, so WAVE input is written by this
     * method.
     */
    protected void writeStreamToFile(String fileName)
            throws IOException {
    }
}
