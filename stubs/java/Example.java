/*
 * The example: the host's part (what the phone's runtime does to reach this code), driven from
 * the command line. It loads the device library, then runs one command.
 */
import com.sun.midp.MediaPrefs;

public class Example {

    public static void main(String[] args) throws Exception {
        System.loadLibrary("device");
        String cmd = args.length > 0 ? args[0] : "";
        if (cmd.equals("prefs") && args.length == 2) {
            String[] r = args[1].indexOf('/') < 0 ?
                MediaPrefs.getFormats(args[1]) : MediaPrefs.getProtocols(args[1]);
            System.out.println(args[1] + ": " + String.join(" ", r));
        } else {
            System.out.println("usage: prefs PROTOCOL-OR-TYPE");
            System.exit(2);
        }
    }
}
