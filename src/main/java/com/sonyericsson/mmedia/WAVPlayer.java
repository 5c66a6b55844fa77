/*
 * Turns a WAVE stream into a temporary file that the audio server can play, by overriding the
 * stream-to-file step of realizing the player. The RIFF header is parsed into buf, with pos
 * marking how much has been read. A PCM file, or an IMA ADPCM file the device can play, is then
 * copied byte for byte. Any other IMA ADPCM file is decoded block by block into 16-bit PCM behind
 * a new header. Any other format is rejected with an IOException.
 */
package com.sonyericsson.mmedia;

import com.sun.midp.io.j2me.storage.RandomAccessStream;

import java.io.IOException;

/**
 * WAVPlayer is the implementation class for Audio player.
 * Wave
 */
public class WAVPlayer extends AC_ServerPlayer {

    /**
     * WAVE format tags, read from the first two bytes of the fmt chunk.
     */
    public static final int FORMAT_PCM = 1;
    public static final int FORMAT_IMA_ADPCM = 17;

    /**
     * Size of the canonical PCM header that convertImaAdpcm writes: RIFF, WAVE, a fmt chunk and
     * the data chunk header.
     */
    static final int PCM_HEADER_SIZE = 44;
    /**
     * True when the format is PCM, so the data is copied without conversion.
     */
    private boolean doCopy;
    private byte[] buf;
    /** Bytes of the header held in buf, where the fmt chunk's data starts, the data size */
    private int pos, fmtPos, dataSize;
    private static final byte[] RIFF = "RIFF".getBytes(), WAVE = "WAVE".getBytes(),
        FMT = "fmt ".getBytes(), DATA = "data".getBytes();
    private native static int nativeSetupConvertImaAdpcm(byte[] src,
            int pos, byte[] buffer);
    private native static int nativeConvertImaAdpcm(byte[] src,
            int pos, byte[] buffer);
    private native static boolean nativeIsADPCMSupported();

    RandomAccessStream ras;

    protected int getAudioType(){
        return AUDIO_TYPE_WAVE;
    }

    protected String getFileExt() {
        return "wav";
    }


    /**
     * Returns contenttype of object.
     */
    public String getContentType() {
        return "audio/x-wav";
    }

    void readBytes(int n) throws IOException {
        readBytes(pos, n);
        pos += n;
    }

    /**
     * Reads n bytes of the stream into buf at offset, growing buf when needed.
     */
    void readBytes(int offset, int n) throws IOException {
        // buf grows and keeps its old bytes, so the header read so far stays intact even when a
        // chunk is larger than 4096 bytes.
        if (offset + n > buf.length) {
            byte[] b = new byte[offset + n];
            System.arraycopy(buf, 0, b, 0, buf.length);
            buf = b;
        }
        while (n > 0) {
            int r = stream.read(buf, offset, n);
            if (r < 0) {
                throw new IOException("unexpected end of WAVE data");
            }
            offset += r;
            n -= r;
        }
    }

    int readInt() throws IOException {
        // Little-endian: Java evaluates the left call first, so the first short is the low half.
        return readShort() | readShort() << 16;
    }

    int readShort() throws IOException {
        readBytes(2);
        return buf[pos - 2] & 0xff | (buf[pos - 1] & 0xff) << 8;
    }


    boolean readMagic(byte[] magic) throws IOException {
        readBytes(4);
        return new String(buf, pos - 4, 4).equals(new String(magic));
    }

    /**
     * Reads the header up to the data: false unless it is a PCM or IMA ADPCM WAVE file.
     */
    boolean readHeader() throws IOException {
        if (!readMagic(RIFF)) {
            return false;
        }
        readInt();
        if (!readMagic(WAVE)) {
            return false;
        }
        int n = findChunk(FMT);
        fmtPos = pos;
        int format = readShort();
        // Skips the rest of the fmt chunk after its 2-byte format field, plus one pad byte when
        // the size is odd. For example, a 20-byte IMA ADPCM fmt chunk skips 18 bytes.
        readBytes(n - 2 + (n & 1));
        doCopy = format == FORMAT_PCM;
        if (!doCopy && format != FORMAT_IMA_ADPCM) {
            return false;
        }
        dataSize = findChunk(DATA);
        return true;
    }


    /**
     * Skips chunks up to the one named magic and gives its size.
     */
    int findChunk(byte[] magic) throws IOException {
        while (!readMagic(magic)) {
            int n = readInt();
            // Chunks are padded to an even length, so a chunk of size 17 skips 18 bytes.
            readBytes(n + (n & 1));
        }
        return readInt();
    }


    /**
     * Writes a 16-bit PCM header and the blocks converted by the device.
     */
    void convertImaAdpcm() throws IOException {
        byte[] out = new byte[PCM_HEADER_SIZE];
        int size = nativeSetupConvertImaAdpcm(buf, fmtPos, out);
        // Block align sits 12 bytes into the fmt data, after format, channels, sample rate and
        // byte rate.
        int align = buf[fmtPos + 12] & 0xff | (buf[fmtPos + 13] & 0xff) << 8;
        int blocks = dataSize / align;
        for (int i = 0; i < 4; i++) {
            // Both fields are little-endian. With 4 blocks that decode to 2000 bytes each, the
            // data size is 8000 and the RIFF size is 8036 (8000 + 44 − 8).
            out[4 + i] = (byte) ((blocks * size + PCM_HEADER_SIZE - 8) >> 8 * i);
            out[PCM_HEADER_SIZE - 4 + i] = (byte) (blocks * size >> 8 * i);
        }
        ras.writeBytes(out, 0, PCM_HEADER_SIZE);
        out = new byte[size];
        while (blocks-- > 0) {
            // Each block is read to offset 0, overwriting the header bytes, which are no longer
            // needed once the output header has been built.
            readBytes(0, align);
            ras.writeBytes(out, 0, nativeConvertImaAdpcm(buf, 0, out));
        }
    }

    void tryConvert() throws IOException {
        if (doCopy || nativeIsADPCMSupported()) {
            copyData();
        } else {
            convertImaAdpcm();
        }
    }

    void copyData() throws IOException {
        // The header bytes already read from the stream sit in buf[0..pos) and are written first,
        // so the file starts exactly like the source.
        ras.writeBytes(buf, 0, pos);
        int n;
        while ((n = stream.read(buf)) > 0) {
            ras.writeBytes(buf, 0, n);
        }
    }

    protected void writeStreamToFile(String fileName)
            throws IOException {
        // Resets the header buffer for each call; readHeader must run before the file is opened,
        // so a bad header fails without creating output.
        buf = new byte[4096];
        pos = 0;
        if (!readHeader()) {
            throw new IOException("not a PCM or IMA ADPCM WAVE file");
        }
        ras = new RandomAccessStream();
        ras.connect(fileName);
        try {
            tryConvert();
        } finally {
            ras.disconnect();
        }
    }
}
