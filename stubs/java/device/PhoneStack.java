/*
 * Stand-in for the phone's messaging stack and the network (not a rebuilt phone): ports, GSM
 * segment counts, sends to this phone's own number (setting phone.number) coming back part by
 * part, and the network's cell broadcast.
 */
package device;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

public class PhoneStack {

    /** This phone's own number */
    public static final String NUMBER = System.getProperty("phone.number", "+15550100");

    /** The receiver's fields that a part fills, after the part's kind (1 sms, 0 broadcast) */
    static final String[] FIELDS = {"port", "msgRefNumber", "senderPort", "encoding",
        "numOfMessages", "seqNumber", "dataLength", "data", "senderAddr", "timestamp"};

    static final Vector ports = new Vector();
    static final Vector inbox = new Vector();
    static int clients, refs;
    static boolean woken;
    static volatile boolean abort;

    public static synchronized int regClient() {
        Device.log("sms client " + ++clients + " registered, number " + NUMBER);
        return clients;
    }

    public static synchronized int regPort(int client, int port) {
        ports.addElement(port);
        Device.log("message port " + port + " registered");
        return 0;
    }

    public static synchronized int deRegPort(int port) {
        ports.removeElement(port);
        Device.log("message port " + port + " closed");
        return 0;
    }

    public static synchronized int checkPort(int port) {
        return ports.contains(port) ? 1 : 0;
    }

    /** Fixed dialing allows every number */
    public static int checkFixedDialing(String number) {
        return 1;
    }

    /** Characters (octets for 8-bit) a part holds: 140 octets less the user data header */
    static int capacity(int enc, boolean multi, boolean ported) {
        int header = (multi ? 5 : 0) + (ported ? 6 : 0);
        int octets = 140 - (header > 0 ? header + 1 : 0);
        return enc == 0 ? octets * 8 / 7 : enc == 2 ? octets / 2 : octets;
    }

    static int count(int len, int enc, boolean ported) {
        int part = capacity(enc, true, ported);
        return len <= capacity(enc, false, ported) ? 1 : (len + part - 1) / part;
    }

    public static int segments(char[] text, byte[] bytes, int src, int dst, int enc) {
        return count(text != null ? text.length : bytes.length, enc, src != 0 || dst != 0);
    }

    public static synchronized int send(int client, int conn, String dest, int dstPort,
            int srcPort, char[] text, byte[] bytes) {
        int enc = 1, len = text == null ? bytes.length : text.length;
        if (text != null) {
            String s = new String(text);
            enc = s.chars().anyMatch(ch -> ch > 127) ? 2 : 0;
            bytes = s.getBytes(enc == 2 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
        }
        boolean ported = dstPort != 0 || srcPort != 0;
        int n = count(len, enc, ported);
        int size = capacity(enc, n > 1, ported) * (enc == 2 ? 2 : 1);
        boolean own = dest.replace("+", "").equals(NUMBER.replace("+", ""));
        long time = System.currentTimeMillis();
        refs++;
        for (int i = 0; i < n && own && !abort; i++) {
            byte[] part = Arrays.copyOfRange(bytes, i * size, Math.min(bytes.length, i * size + size));
            inbox.addElement(new Object[] {1, dstPort, refs, srcPort, (short) enc, (short) n,
                (short) (i + 1), part.length, part, NUMBER.getBytes(), time});
        }
        if (abort) {
            Device.log("sms send on connection " + conn + " aborted");
            return -2;
        }
        Device.log("sms sent to " + dest + ":" + dstPort + " in " + n + " part(s)"
            + (own ? ", own number: coming back" : ""));
        PhoneStack.class.notifyAll();
        return 0;
    }

    /** The network broadcasts a cell message on a message identifier */
    public static synchronized void broadcast(int id, String text) {
        byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
        inbox.addElement(new Object[] {0, id, ++refs, 0, (short) 0, (short) 1, (short) 1,
            data.length, data, new byte[0], System.currentTimeMillis()});
        Device.log("cell broadcast on " + id + ": " + text);
        PhoneStack.class.notifyAll();
    }

    /** Waits for a part or a wake-up; gives the number of parts waiting */
    public static synchronized int waitForSms() throws InterruptedException {
        while (inbox.isEmpty() && !woken) {
            PhoneStack.class.wait();
        }
        woken = false;
        return inbox.size();
    }

    /** Fills the receiver's fields with the first part waiting; 1 for an sms, 0 for a broadcast */
    public static synchronized int receive(Object msg) throws Exception {
        Object[] part = (Object[]) inbox.remove(0);
        for (int i = 0; i < FIELDS.length; i++) {
            Field f = msg.getClass().getSuperclass().getDeclaredField(FIELDS[i]);
            f.setAccessible(true);
            f.set(msg, part[i + 1]);
        }
        Device.log((part[0].equals(1) ? "sms" : "cell broadcast") + " part " + part[6] + "/"
            + part[5] + " received on " + part[1]);
        return ((Integer) part[0]).intValue();
    }

    public static synchronized void cleanupReceive() {
        woken = true;
        PhoneStack.class.notifyAll();
    }

    public static int sendAbort(int conn) {
        abort = true;
        Device.log("sms send abort on connection " + conn);
        return 0;
    }

    public static void resetSendAbort() {
        abort = false;
    }
}
