/*
 * Stand-in for the phone's video renderer (not a rebuilt one): it "plays" a 3GP or MP4 file for
 * its real length (read with isoparser) by the clock, and shows where the video is.
 */
package device;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

public class VideoRenderer extends TimerTask {
    /** What plays, by player handle */
    private static Hashtable plays = new Hashtable();
    private static Timer clock = new Timer(true);

    private int hnd, length;
    private long began;

    /** Length of a 3GP or MP4 file in ms, -1 if unreadable */
    public static int duration(String file) {
        try (IsoFile iso = new IsoFile(file)) {
            MovieHeaderBox h = iso.getMovieBox().getMovieHeaderBox();
            return (int) (h.getDuration() * 1000 / h.getTimescale());
        } catch (Exception e) {
            Device.log("unreadable video " + file + ": " + e);
            return -1;
        }
    }

    /** Plays a file from a position in ms; returns its length in ms, -1 if unreadable */
    public static int start(int hnd, String file, int from) {
        VideoRenderer v = new VideoRenderer();
        v.hnd = hnd;
        v.length = duration(file);
        if (v.length >= 0) {
            Device.log("play video " + hnd + " " + file + ", " + v.length + " ms, from " + from);
            v.began = System.currentTimeMillis() - from;
            plays.put(new Integer(hnd), v);
            clock.schedule(v, Math.max(v.length - from, 0));
        }
        return v.length;
    }

    /** Posts the end of media */
    public void run() {
        Device.log("end of media " + hnd + " at " + length + " ms");
        EventQueue.post(new int[] { AudioServer.EOM, hnd, length });
    }

    /** Stops a video; returns its position in ms */
    public static int stop(int hnd) {
        int pos = mediaTime(hnd);
        VideoRenderer v = (VideoRenderer) plays.remove(new Integer(hnd));
        if (v != null) {
            v.cancel();
            Device.log("stop video " + hnd + " at " + pos + " ms");
        }
        return pos;
    }

    /** Position in ms, by the clock */
    public static int mediaTime(int hnd) {
        VideoRenderer v = (VideoRenderer) plays.get(new Integer(hnd));
        return v == null ? 0 : (int) Math.min(System.currentTimeMillis() - v.began, v.length);
    }

    public static void setLoc(int hnd, int x, int y, int w, int h,
                              int clipX, int clipY, int clipW, int clipH) {
        Device.log("video " + hnd + " at " + x + "," + y + " " + w + "x" + h + ", clip "
            + clipX + "," + clipY + " " + clipW + "x" + clipH);
    }

    public static void hide(int hnd) {
        Device.log("video " + hnd + " hidden");
    }
}
