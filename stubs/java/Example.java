/*
 * The example: the host's part (what the phone's runtime does to reach this code), driven from
 * the command line. It loads the device library, then runs one command.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.StopTimeControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

import com.sonyericsson.mmedia.CameraCapturePlayer;
import com.sonyericsson.mmedia.H263VideoPlayer;
import com.sonyericsson.mmedia.MIDIPlayer;
import com.sonyericsson.mmedia.MP3Player;
import com.sonyericsson.mmedia.MPEG4VideoPlayer;
import com.sun.midp.MediaPrefs;
import com.sun.mmedia.BasicPlayer;

public class Example {

    public static void main(String[] args) throws Exception {
        System.loadLibrary("device");
        String cmd = args.length > 0 ? args[0] : "";
        if (cmd.equals("prefs") && args.length == 2) {
            String[] r = args[1].indexOf('/') < 0 ?
                MediaPrefs.getFormats(args[1]) : MediaPrefs.getProtocols(args[1]);
            System.out.println(args[1] + ": " + String.join(" ", r));
        } else if (cmd.equals("play") && args.length >= 3) {
            play(args);
        } else if (cmd.equals("snap") && args.length >= 4) {
            snap(args);
        } else {
            System.out.println("usage: prefs PROTOCOL-OR-TYPE | play FILE CONTENT-TYPE "
                + "[loops] [level] [stop-ms] | snap WIDTH HEIGHT OUT-FILE [encoding]");
            System.exit(2);
        }
    }

    /** Creates the player for a content type, as the media Manager does */
    static BasicPlayer createPlayer(String type) {
        if (type.equals("audio/midi")) return new MIDIPlayer();
        if (type.equals("audio/mpeg")) return new MP3Player();
        if (type.equals("video/3gpp")) return new H263VideoPlayer();
        if (type.equals("video/mp4")) return new MPEG4VideoPlayer();
        throw new IllegalArgumentException("no player for " + type);
    }

    static void play(String[] args) throws Exception {
        BasicPlayer p = createPlayer(args[2]);
        p.setStream(new FileInputStream(args[1]));
        final Object done = new Object();
        p.addPlayerListener(new PlayerListener() {
            public void playerUpdate(Player pl, String evt, Object data) {
                System.out.println(evt + " " + (data instanceof Long ?
                    ((Long) data).longValue() / 1000 + " ms" : data));
                if (evt.equals(END_OF_MEDIA) || evt.equals("stoppedAtTime") || evt.equals(ERROR)) {
                    synchronized (done) {
                        done.notify();
                    }
                }
            }
        });
        p.realize();
        VideoControl vc = (VideoControl) p.getControl("VideoControl");
        if (vc != null) {
            vc.setDisplayLocation(8, 16);
            vc.setDisplaySize(160, 120);
            vc.setVisible(true);
        }
        if (args.length > 3) p.setLoopCount(Integer.parseInt(args[3]));
        if (args.length > 4) ((VolumeControl) p.getControl("VolumeControl"))
            .setLevel(Integer.parseInt(args[4]));
        if (args.length > 5) ((StopTimeControl) p.getControl("StopTimeControl"))
            .setStopTime(Long.parseLong(args[5]) * 1000);
        synchronized (done) {
            p.start();
            done.wait();
        }
        long d = p.getDuration();
        System.out.println("duration " + (d < 0 ? "unknown" : d / 1000 + " ms")
            + ", media time " + p.getMediaTime() / 1000 + " ms");
        p.close();
    }

    /** Takes a camera snapshot of WIDTH x HEIGHT (the camera's setting) into OUT-FILE */
    static void snap(String[] args) throws Exception {
        System.setProperty("camera.width", args[1]);
        System.setProperty("camera.height", args[2]);
        CameraCapturePlayer p = new CameraCapturePlayer();
        p.realize();
        VideoControl vc = (VideoControl) p.getControl("VideoControl");
        vc.setDisplaySize(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        vc.setVisible(true);
        p.start();
        try {
            byte[] jpeg = vc.getSnapshot(args.length > 4 ? args[4] : null);
            FileOutputStream out = new FileOutputStream(args[3]);
            out.write(jpeg);
            out.close();
            System.out.println("snapshot " + jpeg.length + " bytes to " + args[3]);
        } finally {
            p.close();
        }
    }
}
