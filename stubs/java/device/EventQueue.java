/*
 * Stand-in for the phone runtime's event queue: it delivers the device's media events on its own
 * thread to the media event handler, which it creates by class name.
 */
package device;

import java.util.Timer;
import java.util.TimerTask;

import com.sun.midp.lcdui.JSREventHandler;

public class EventQueue {
    static final String MEDIA_HANDLER = "com.sonyericsson.mmedia.MMediaEventHandler";

    private static Timer thread;
    private static JSREventHandler handler;

    /** Creates the media event handler and starts the queue, once */
    public static synchronized void init() throws Exception {
        if (handler == null) {
            handler = (JSREventHandler) Class.forName(MEDIA_HANDLER).newInstance();
            thread = new Timer(true);
            Device.log("media events go to " + MEDIA_HANDLER);
        }
    }

    /** Posts an event: code, player handle, media time in ms */
    static void post(final int[] event) {
        thread.schedule(new TimerTask() {
            public void run() {
                handler.handleEvent(event);
            }
        }, 0);
    }
}
