/*
 * Tests the video players through the device library. An MP4 resource plays to END_OF_MEDIA in
 * about its one-second length. The camera capture player gives a snapshot that ImageIO can read,
 * refuses a PNG one, and prints its location, hide, stop and close steps to System.err.
 */
package com.sonyericsson.mmedia;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.imageio.ImageIO;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

import org.junit.Test;

public class VideoPlayerTest implements PlayerListener {

    private Object eom;

    static {
        System.loadLibrary("device");
    }

    public synchronized void playerUpdate(Player p, String evt, Object d) {
        if (evt.equals(END_OF_MEDIA)) {
            eom = d;
            notifyAll();
        }
    }

    @Test
    public void mp4PlaysToEndOfMediaAtItsLength() throws Exception {
        MPEG4VideoPlayer p = new MPEG4VideoPlayer();
        p.setStream(getClass().getResourceAsStream("/tiny.mp4"));
        p.addPlayerListener(this);
        p.realize();
        ((VideoControl) p.getControl("VideoControl")).setVisible(true);
        long t = System.currentTimeMillis();
        // start runs inside this lock, so the synchronized playerUpdate cannot deliver
        // END_OF_MEDIA before wait begins; wait gives up after 3 s.
        synchronized (this) {
            p.start();
            wait(3000);
        }
        assertEquals(new Long(1000000), eom);
        assertEquals(1000, System.currentTimeMillis() - t, 150);
        assertEquals(1000000, p.getDuration());
        p.close();
    }

    @Test
    public void cameraSnapshotLocationAndClose() throws Exception {
        System.setProperty("camera.width", "64");
        CameraCapturePlayer p = new CameraCapturePlayer();
        p.start();
        VideoControl vc = (VideoControl) p.getControl("VideoControl");
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(vc.getSnapshot(null)));
        assertEquals(64, img.getWidth());
        assertEquals(144, img.getHeight());
        try {
            vc.getSnapshot("encoding=png");
            fail("png snapshot taken");
        } catch (MediaException e) {
        }
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for an autoflushing buffer so that the lines printed by vidLoc and
        // close can be matched, then it is restored.
        System.setErr(new PrintStream(log, true));
        p.vidLoc(1, 2, 3, 4, 5, 6, 7, 8);
        p.close();
        System.setErr(err);
        assertTrue(log.toString(), log.toString()
            .matches("(?s).*at 1,2 3x4, clip 5,6 7x8.*hidden.*stopped.*closed.*"));
        assertEquals(Player.CLOSED, p.getState());
    }
}
