/*
 * Stand-in for sending an SMS to a paid number, which is billing: every send fails as unpaid
 * unless a test's own call has set paid. What was sent is kept in sent.
 */
package lib;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public final class SmsConnection implements MessageConnection {

    public static boolean paid;
    public static final Vector sent = new Vector();
    private final String address;

    SmsConnection(String address) {
        this.address = address;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String to) {
        final String[] fields = { to, null };
        return new TextMessage() {
            public String getAddress() { return fields[0]; }
            public void setAddress(String a) { fields[0] = a; }
            public Date getTimestamp() { return null; }
            public String getPayloadText() { return fields[1]; }
            public void setPayloadText(String text) { fields[1] = text; }
        };
    }

    public void send(Message message) throws IOException {
        if (!paid) {
            throw new IOException("unpaid");
        }
        sent.addElement(message.getAddress() + " " + ((TextMessage) message).getPayloadText());
    }

    public Message receive() throws IOException {
        throw new IOException("no incoming messages");
    }

    /**
     * The listener is dropped here, so no incoming message is ever reported, whereas WMA's
     * MessageConnection registers it to be told when messages arrive.
     */
    public void setMessageListener(MessageListener listener) {
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public void close() {
    }
}
