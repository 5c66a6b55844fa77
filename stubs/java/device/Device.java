/*
 * Stand-in for the phone's device (not a rebuilt phone): its media configuration, temp storage,
 * security token and the log line that each device action prints.
 */
package device;

import java.io.File;
import java.io.IOException;

import com.sun.midp.security.SecurityToken;

public class Device {

    /**
     * This phone's media feature bits: WAV, MIDI, MIXING, CAPTURE, VOLUME, MIDI_TONE, MP3,
     * H263, MP4.
     */
    static final int FEATURES = 0x0001 | 0x0002 | 0x0008 | 0x0010 | 0x0040
        | 0x0080 | 0x0400 | 0x0800 | 0x2000;

    public static int features() {
        log("media features 0x" + Integer.toHexString(FEATURES));
        return FEATURES;
    }

    /** Creates an empty temp storage file and gives its name */
    public static String tempFile(int size, String ext) throws IOException {
        String name = File.createTempFile("media", "." + ext).getPath();
        log("temp file " + name + " for " + size + " bytes");
        return name;
    }

    public static void removeFile(String name) {
        log("removed " + name + ": " + new File(name).delete());
    }

    public static SecurityToken securityToken() {
        return new SecurityToken();
    }

    /** Prints one line of what the device did */
    public static void log(String s) {
        System.err.println("device: " + s);
    }
}
