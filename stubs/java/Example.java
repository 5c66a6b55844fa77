/*
 * The example: the host's part (what the phone's runtime does to reach this code), driven from
 * the command line. It loads the device library, then runs one command.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HexFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.StopTimeControl;
import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import com.sonyericsson.mmedia.*;
import com.sun.midp.MediaPrefs;
import com.sun.mmedia.BasicPlayer;
import device.PhoneStack;

public class Example {

    public static void main(String[] args) throws Exception {
        System.loadLibrary("device");
        String cmd = args.length > 1 ? args[0] : "";
        if (cmd.equals("prefs")) {
            String[] r = args[1].indexOf('/') < 0 ?
                MediaPrefs.getFormats(args[1]) : MediaPrefs.getProtocols(args[1]);
            System.out.println(args[1] + ": " + String.join(" ", r));
        } else if (cmd.equals("play")) {
            BasicPlayer p = createPlayer(args[2]);
            p.setStream(new FileInputStream(args[1]));
            play(p, args);
        } else if (cmd.equals("tone")) {
            TonePlayer.playTone(Integer.parseInt(args[1]), Integer.parseInt(args[2]),
                Integer.parseInt(args[3]));
        } else if (cmd.equals("seq")) {
            byte[] s = new byte[args.length - 1];
            for (int i = 1; i < args.length; i++) s[i - 1] = Byte.parseByte(args[i]);
            TonePlayer p = new TonePlayer();
            p.realize();
            try {
                ((ToneControl) p.getControl("ToneControl")).setSequence(s);
                play(p, new String[0]);
            } catch (IllegalArgumentException e) {
                System.out.println("refused: " + e.getMessage());
                p.close();
            }
        } else if (cmd.equals("snap")) {
            System.setProperty("camera.width", args[1]);
            System.setProperty("camera.height", args[2]);
            CameraCapturePlayer p = new CameraCapturePlayer();
            p.start();
            try {
                byte[] jpeg = ((VideoControl) p.getControl("VideoControl"))
                    .getSnapshot(args.length > 4 ? args[4] : null);
                FileOutputStream out = new FileOutputStream(args[3]);
                out.write(jpeg);
                out.close();
                System.out.println("snapshot " + jpeg.length + " bytes to " + args[3]);
            } finally {
                p.close();
            }
        } else if (cmd.equals("sms")) {
            MessageConnection c = sms(args[1].substring(args[1].indexOf(':') + 1));
            Message m = message(c, args[2], null);
            System.out.println("segments: " + c.numberOfSegments(m));
            c.send(m);
            c.close();
        } else if (cmd.equals("echo")) {
            MessageConnection c = sms("//:" + args[1]);
            CountDownLatch notified = new CountDownLatch(1);
            c.setMessageListener(conn -> notified.countDown());
            Message m = message(c, args[2], "sms://" + PhoneStack.NUMBER + ":" + args[1]);
            System.out.println("segments: " + c.numberOfSegments(m));
            c.send(m);
            System.out.println("listener notified: " + notified.await(5, TimeUnit.SECONDS));
            show(c.receive());
            c.close();
        } else if (cmd.equals("cbs")) {
            MessageConnection c = (MessageConnection)
                new com.sun.midp.io.j2me.cbs.Protocol().openPrim("//:" + args[1], 1, false);
            PhoneStack.broadcast(Integer.parseInt(args[1]), args[2]);
            show(c.receive());
            try {
                c.send(c.newMessage(MessageConnection.TEXT_MESSAGE));
            } catch (java.io.IOException e) {
                System.out.println("send refused: " + e.getMessage());
            }
            c.close();
        } else {
            System.out.println("usage: see README.md");
            System.exit(2);
        }
    }

    /** Creates the player for a content type, as the media Manager does */
    static BasicPlayer createPlayer(String type) {
        if (type.equals("audio/midi")) return new MIDIPlayer();
        if (type.equals("audio/mpeg")) return new MP3Player();
        if (type.equals("audio/x-wav")) return new WAVPlayer();
        if (type.equals("video/3gpp")) return new H263VideoPlayer();
        if (type.equals("video/mp4")) return new MPEG4VideoPlayer();
        // An unknown type throws IllegalArgumentException here, unlike the media Manager's
        // createPlayer for a stream, which throws MediaException when no player fits the type.
        throw new IllegalArgumentException("no player for " + type);
    }

    static void play(BasicPlayer p, String[] args) throws Exception {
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
        try {
            p.realize();
        } catch (MediaException e) {
            System.out.println("error: " + e.getMessage());
            p.close();
            return;
        }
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

    /** Opens an sms connection as Connector does */
    static MessageConnection sms(String address) throws Exception {
        return (MessageConnection) new com.sun.midp.io.j2me.sms.Protocol().openPrim(address, 3, false);
    }

    /** A text message, or a binary one for 0x and hex digits */
    static Message message(MessageConnection c, String text, String address) {
        boolean binary = text.startsWith("0x");
        String type = binary ? MessageConnection.BINARY_MESSAGE : MessageConnection.TEXT_MESSAGE;
        Message m = address == null ? c.newMessage(type) : c.newMessage(type, address);
        if (binary) {
            ((BinaryMessage) m).setPayloadData(HexFormat.of().parseHex(text.substring(2)));
        } else {
            ((TextMessage) m).setPayloadText(text);
        }
        return m;
    }

    static void show(Message m) {
        String payload = m instanceof TextMessage ? ((TextMessage) m).getPayloadText()
            : "0x" + HexFormat.of().formatHex(((BinaryMessage) m).getPayloadData());
        System.out.println("received from " + m.getAddress() + " at " + m.getTimestamp() + ": "
            + payload);
    }
}
