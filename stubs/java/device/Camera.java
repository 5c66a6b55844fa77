/*
 * Stand-in for the phone's camera (not a rebuilt one): its view finder has the size of the
 * settings camera.width and camera.height (default 176x144); a picture is a blank JPEG.
 */
package device;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Camera {

    public static int width() {
        return Integer.getInteger("camera.width", 176).intValue();
    }

    public static int height() {
        return Integer.getInteger("camera.height", 144).intValue();
    }

    /** Sets the camera up for a player; its handle is the player's */
    public static int setup(int hnd) {
        Device.log("camera " + hnd + " set up, " + width() + "x" + height());
        return hnd;
    }

    /** Colour depth of the view finder in bits */
    public static int color(int hnd) {
        return 16;
    }

    public static int startViewFinder(int hnd) {
        Device.log("camera " + hnd + " view finder on");
        return 0;
    }

    public static int takePicture(int hnd, String file) throws IOException {
        ImageIO.write(new BufferedImage(width(), height(), BufferedImage.TYPE_INT_RGB), "jpeg",
            new File(file));
        Device.log("camera " + hnd + " picture " + file);
        return 0;
    }

    /** Stops (close false) or closes the camera */
    public static void release(int hnd, boolean close) {
        Device.log("camera " + hnd + (close ? " closed" : " stopped"));
    }
}
