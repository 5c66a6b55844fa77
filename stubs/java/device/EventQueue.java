/*
 * Stand-in for the phone runtime's event queue: it delivers the device's media events on its own
 * thread to the media event handler, which it creates by class name as the phone creates a JSR's
 * handler.
 */
package device;

import java.util.Vector;

import com.sun.midp.lcdui.JSREventHandler;

public class EventQueue extends Thread {
    static final String MEDIA_HANDLER = "com.sonyericsson.mmedia.MMediaEventHandler";

    private static EventQueue queue;
    private Vector events = new Vector();
    private JSREventHandler handler;

    /** Creates the media event handler and starts the queue, once */
    public static synchronized void init() throws Exception {
        if (queue == null) {
            queue = new EventQueue();
            queue.handler = (JSREventHandler) Class.forName(MEDIA_HANDLER).newInstance();
            queue.setDaemon(true);
            queue.start();
            Device.log("media events go to " + MEDIA_HANDLER);
        }
    }

    /** Posts an event: code, player handle, media time in ms */
    static void post(int[] event) {
        synchronized (queue) {
            queue.events.addElement(event);
            queue.notify();
        }
    }

    public void run() {
        while (true) {
            int[] event;
            synchronized (this) {
                while (events.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                event = (int[]) events.elementAt(0);
                events.removeElementAt(0);
            }
            handler.handleEvent(event);
        }
    }
}
