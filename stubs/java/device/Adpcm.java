/*
 * Stand-in for the phone's IMA ADPCM decoder, behind the WAV player's conversion natives: it
 * turns IMA ADPCM blocks into 16-bit PCM with the standard IMA step and index tables.
 */
package device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Adpcm {
    static final int[] STEPS = { 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31,
        34, 37, 41, 45, 50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209,
        230, 253, 279, 307, 337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060,
        1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026,
        4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
        15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767 };
    static final int[] INDEX = { -1, -1, -1, -1, 2, 4, 6, 8 };

    /** Channels and samples a block of what is being converted */
    private static int channels, samples;

    /** This phone's audio server plays no ADPCM, so WAV players convert it */
    public static boolean supported() {
        return false;
    }

    static ByteBuffer le(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Sets the decoder up from the IMA ADPCM fmt chunk data at src[pos], writes the 16-bit PCM
     * header (sizes left to the caller) into head and gives the PCM bytes of one block.
     */
    public static int setup(byte[] src, int pos, byte[] head) {
        channels = le(src).getShort(pos + 2);
        int rate = le(src).getInt(pos + 4);
        samples = (le(src).getShort(pos + 12) - 4 * channels) * 2 / channels + 1;
        le(head).put("RIFF    WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
            .putShort((short) channels).putInt(rate).putInt(rate * 2 * channels)
            .putShort((short) (2 * channels)).putShort((short) 16).put("data".getBytes());
        Device.log("IMA ADPCM to 16-bit PCM, " + channels + " channel(s), " + rate + " Hz");
        return samples * 2 * channels;
    }

    /** Decodes the block at src[pos] into out and gives the PCM bytes written */
    public static int convert(byte[] src, int pos, byte[] out) {
        ByteBuffer o = le(out);
        for (int c = 0; c < channels; c++) {
            int p = le(src).getShort(pos + 4 * c);
            int index = Math.min(88, Math.max(0, src[pos + 4 * c + 2]));
            o.putShort(2 * c, (short) p);
            for (int s = 1; s < samples; s++) {
                // after the headers, 4 bytes (8 samples) of each channel in turn
                int b = src[pos + 4 * channels + ((s - 1) / 8 * channels + c) * 4
                    + (s - 1) % 8 / 2] >> (s - 1) % 2 * 4;
                int step = STEPS[index];
                int d = step >> 3;
                if ((b & 4) != 0) d += step;
                if ((b & 2) != 0) d += step >> 1;
                if ((b & 1) != 0) d += step >> 2;
                p = Math.min(32767, Math.max(-32768, (b & 8) != 0 ? p - d : p + d));
                index = Math.min(88, Math.max(0, index + INDEX[b & 7]));
                o.putShort(2 * (s * channels + c), (short) p);
            }
        }
        return samples * 2 * channels;
    }
}
