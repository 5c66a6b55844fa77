package com.sun.midp.io.j2me.cbs;

import static org.junit.Assert.*;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;

import device.PhoneStack;

public class ProtocolTest {

    static {
        System.loadLibrary("device");
    }

    @Test(timeout = 10000)
    public void receivesBroadcastButNotSmsOnSamePort() throws Exception {
        // Mode 1 is Connector.READ; the SMS connection opens with 3, READ_WRITE.
        MessageConnection cbs = (MessageConnection) new Protocol().openPrim("//:50", 1, false);
        MessageConnection sms = (MessageConnection)
            new com.sun.midp.io.j2me.sms.Protocol().openPrim("//:50", 3, false);
        TextMessage m = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE,
            "sms://" + PhoneStack.NUMBER + ":50");
        m.setPayloadText("not a broadcast");
        sms.send(m); // arrives before the broadcast
        PhoneStack.broadcast(50, "storm warning");
        TextMessage r = (TextMessage) cbs.receive();
        assertEquals("storm warning", r.getPayloadText());
        assertEquals("cbs://:50", r.getAddress());
        assertEquals("not a broadcast", ((TextMessage) sms.receive()).getPayloadText());
        try {
            cbs.send(m);
            fail();
        } catch (IOException e) {
        }
        cbs.close();
        sms.close();
    }
}
