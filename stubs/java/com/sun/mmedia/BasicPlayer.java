/*
 * Stand-in for the phone runtime's com.sun.mmedia.BasicPlayer: the media API's generic player
 * (states, listeners, loop count, stop time, controls, a handle per player), calling the do*
 * methods that the phone's players override.
 */
package com.sun.mmedia;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.StopTimeControl;

public abstract class BasicPlayer implements Player, StopTimeControl {

    private static Hashtable players = new Hashtable();
    private static int nextHandle = 1;

    private static final String[] CONTROL_NAMES = {
        "VolumeControl", "StopTimeControl", "ToneControl", "VideoControl" };

    /** Handle of this player, known to the device */
    protected int hNative;
    protected int state = UNREALIZED;
    /** Number of times to play, -1 for ever */
    protected int loopCountSet = 1;
    protected long stopTime = RESET;
    /** The media data, given by the host */
    protected InputStream stream;

    private Vector listeners = new Vector();

    protected BasicPlayer() {
        synchronized (players) {
            hNative = nextHandle++;
            players.put(new Integer(hNative), this);
        }
    }

    /** The player of a handle, null if closed or unknown */
    public static BasicPlayer get(int hnd) {
        return (BasicPlayer) players.get(new Integer(hnd));
    }

    /** Gives the player its media data; the host calls it before realize */
    public void setStream(InputStream in) {
        stream = in;
    }

    protected abstract void doRealize() throws MediaException;
    protected abstract void doPrefetch() throws MediaException;
    protected abstract boolean doStart();
    protected abstract void doStop();
    protected abstract void doDeallocate();
    protected abstract void doClose();
    protected abstract long doSetMediaTime(long now) throws MediaException;
    protected abstract long doGetMediaTime();
    protected abstract long doGetDuration();
    protected abstract Control doGetControl(String type);

    /** Sets the volume on the device */
    protected int doSetLevel(int level) {
        return level;
    }

    /** Sets the stop time on the device. */
    protected void doSetStopTime(long stop) {
    }

    private void chkClosed(boolean unrealized) {
        if (state == CLOSED || (unrealized && state == UNREALIZED)) {
            throw new IllegalStateException("state " + state);
        }
    }

    public synchronized void realize() throws MediaException {
        chkClosed(false);
        if (state >= REALIZED) {
            return;
        }
        doRealize();
        state = REALIZED;
    }

    public synchronized void prefetch() throws MediaException {
        chkClosed(false);
        if (state >= PREFETCHED) {
            return;
        }
        realize();
        doPrefetch();
        state = PREFETCHED;
    }

    public synchronized void start() throws MediaException {
        chkClosed(false);
        if (state == STARTED) {
            return;
        }
        prefetch();
        if (!doStart()) {
            throw new MediaException("cannot start the player");
        }
        state = STARTED;
        sendEvent(PlayerListener.STARTED, new Long(getMediaTime()));
    }

    public synchronized void stop() throws MediaException {
        chkClosed(false);
        if (state != STARTED) {
            return;
        }
        doStop();
        state = PREFETCHED;
        sendEvent(PlayerListener.STOPPED, new Long(getMediaTime()));
    }

    public synchronized void deallocate() {
        chkClosed(false);
        if (state == STARTED) {
            doStop();
            state = PREFETCHED;
        }
        if (state == PREFETCHED) {
            doDeallocate();
            state = REALIZED;
        }
    }

    public synchronized void close() {
        if (state == CLOSED) {
            return;
        }
        deallocate();
        doClose();
        state = CLOSED;
        players.remove(new Integer(hNative));
        sendEvent(PlayerListener.CLOSED, null);
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        chkClosed(true);
        return doSetMediaTime(now < 0 ? 0 : now);
    }

    public long getMediaTime() {
        chkClosed(false);
        return doGetMediaTime();
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        chkClosed(false);
        return doGetDuration();
    }

    public synchronized void setLoopCount(int count) {
        chkClosed(false);
        if (state == STARTED) {
            throw new IllegalStateException("player is started");
        }
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        loopCountSet = count;
    }

    public synchronized void setStopTime(long stop) {
        chkClosed(true);
        if (state == STARTED && stopTime != RESET && stop != RESET) {
            throw new IllegalStateException("stop time already set");
        }
        stopTime = stop;
        doSetStopTime(stop);
    }

    public long getStopTime() {
        return stopTime;
    }

    public void addPlayerListener(PlayerListener l) {
        chkClosed(false);
        if (l != null && !listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void removePlayerListener(PlayerListener l) {
        chkClosed(false);
        listeners.removeElement(l);
    }

    public Control getControl(String type) {
        chkClosed(true);
        if (type == null) {
            throw new IllegalArgumentException("control type null");
        }
        return doGetControl(type.substring(type.lastIndexOf('.') + 1));
    }

    public Control[] getControls() {
        chkClosed(true);
        Vector v = new Vector();
        for (int i = 0; i < CONTROL_NAMES.length; i++) {
            Control c = doGetControl(CONTROL_NAMES[i]);
            if (c != null) {
                v.addElement(c);
            }
        }
        Control[] a = new Control[v.size()];
        v.copyInto(a);
        return a;
    }

    /** Posts an event to every listener */
    public void sendEvent(String evt, Object data) {
        // Listeners run at once on the caller's thread, inside the player's lock when called from
        // start, stop or close. This differs from the phone runtime's BasicPlayer, which queues
        // events to its own delivery thread.
        Vector v = (Vector) listeners.clone();
        for (int i = 0; i < v.size(); i++) {
            ((PlayerListener) v.elementAt(i)).playerUpdate(this, evt, data);
        }
    }
}
