/*
 * Tests the SMS protocol through openPrim with mode 3, as Connector would open it, and tests the
 * reassembly in MessageManager directly. A long text sent to the phone's own number and port
 * returns whole and wakes the listener, and binary data round-trips. Bad addresses and a
 * restricted port are refused, and split parts arriving out of order join once all are in. Client
 * or closed connections cannot receive, and segment counts follow the encoding.
 */
package com.sun.midp.io.j2me.sms;

import static org.junit.Assert.*;

import java.io.IOException;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;

import device.PhoneStack;

public class ProtocolTest {

    static {
        System.loadLibrary("device");
    }

    static MessageConnection open(String address) throws IOException {
        return (MessageConnection) new Protocol().openPrim(address, 3, false);
    }

    @Test(timeout = 10000)
    public void echoesLongTextWholeAndBinaryToListeningServer() throws Exception {
        MessageConnection c = open("//:6001");
        final boolean[] notified = {false};
        c.setMessageListener(conn -> notified[0] = true);
        String address = "sms://" + PhoneStack.NUMBER + ":6001", text = "a".repeat(400);
        TextMessage m = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE, address);
        m.setPayloadText(text);
        // 400 characters are more than two segments hold, so 3 are needed.
        assertEquals(3, c.numberOfSegments(m));
        c.send(m);
        TextMessage r = (TextMessage) c.receive();
        assertEquals(text, r.getPayloadText());
        assertEquals(address, r.getAddress());
        // The listener only sets a flag, so the test pauses before checking it.
        Thread.sleep(100);
        assertTrue(notified[0]);
        BinaryMessage b = (BinaryMessage) c.newMessage(MessageConnection.BINARY_MESSAGE, address);
        b.setPayloadData(new byte[] {0, 1, (byte) 0xff});
        c.send(b);
        assertArrayEquals(new byte[] {0, 1, (byte) 0xff},
            ((BinaryMessage) c.receive()).getPayloadData());
        c.close();
    }

    @Test
    public void refusesMalformedAddressesAndRestrictedPorts() throws Exception {
        // A non-numeric port, a port above 65535, a letter in the number, no address and a foreign
        // scheme each throw IllegalArgumentException.
        String[] bad = {"//:abc", "//:70000", "//+12a:5000", "//", "http://:5000"};
        for (int i = 0; i < bad.length; i++) {
            try {
                open(bad[i]);
                fail(bad[i]);
            } catch (IllegalArgumentException e) {
            }
        }
        try {
            open("//:2948");
            fail();
        } catch (SecurityException e) {
        }
        // A number without a port opens as a client connection.
        open("//+15551234").close();
    }

    @Test
    public void reassemblesPartsArrivingOutOfOrder() {
        MessageHelper helper = new MessageHelper();
        MessageListImpl list = new MessageListImpl();
        MessageManager manager = new MessageManager(list, helper);
        helper.addPort(7000);
        byte[] text = "abcdef".getBytes();
        int[] order = {2, 3, 1};
        for (int i = 0; i < order.length; i++) {
            SmsMessage part = new SmsMessage();
            // Part n holds bytes (n-1)*2 and (n-1)*2+1 of "abcdef", so part 2 holds "cd". Sharing
            // reference 9 and a count of 3, the parts stay out of the list until the third
            // arrives.
            part.copyBuf(text, (order[i] - 1) * 2, 2);
            part.port = 7000;
            part.msgRefNumber = 9;
            part.numOfMessages = 3;
            part.seqNumber = (short) order[i];
            part.senderAddr = "+1555".getBytes();
            manager.newMessage(part, 7000);
            assertEquals(i == 2 ? 1 : 0, list.size());
        }
        TextObject t = new TextObject(null);
        t.setBytes(list.removeFirst(7000).getData());
        assertEquals("abcdef", t.getPayloadText());
    }

    @Test
    public void closedOrClientConnectionRefusesReceive() throws Exception {
        // A connection opened with a number is a client and cannot receive, and a closed one
        // cannot either.
        MessageConnection client = open("//+15551234:6004");
        MessageConnection closed = open("//:6003");
        closed.close();
        MessageConnection[] refusing = {client, closed};
        for (int i = 0; i < refusing.length; i++) {
            try {
                refusing[i].receive();
                fail("connection " + i);
            } catch (IOException e) {
            }
        }
        client.close();
    }

    @Test
    public void countsSegmentsByEncoding() throws Exception {
        MessageConnection c = open("//+15551234");
        // Rows are character, count and expected segments. 160 plain letters fit one segment and
        // 161 need two, while the euro sign needs 16-bit encoding, so 71 of them need two.
        int[][] cases = {{'a', 160, 1}, {'a', 161, 2}, {0x20ac, 71, 2}};
        for (int i = 0; i < cases.length; i++) {
            TextMessage m = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
            m.setPayloadText(String.valueOf((char) cases[i][0]).repeat(cases[i][1]));
            assertEquals(cases[i][2], c.numberOfSegments(m));
        }
        BinaryMessage b = (BinaryMessage) c.newMessage(MessageConnection.BINARY_MESSAGE);
        // 141 bytes are one more than a single 140-byte segment holds.
        b.setPayloadData(new byte[141]);
        assertEquals(2, c.numberOfSegments(b));
        c.close();
    }
}
