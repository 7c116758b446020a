/*
 * Sends one text SMS on its own thread. send wraps the request in a runner and starts the thread.
 * run opens a MessageConnection, sends the text, fires onSent on success or onError on any
 * exception, and closes the connection at the end.
 */
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import game.Button;
import lib.Connector;

public final class SmsSender implements Runnable {
    private final String text;
    private final String address;
    private final String displayName;
    private final Button onSent;
    private final Button onError;

    private SmsSender(String address, String text, String displayName, Button onSent, Button onError) {
        this.address = address;
        this.text = text;
        this.displayName = displayName;
        this.onSent = onSent;
        this.onError = onError;
    }

    public static void send(String text, String address, Button onSent, Button onError) {
        (new Thread(new SmsSender(address, text, address, onSent, onError))).start();
    }

    public final void run() {
        MessageConnection msgConn = null;
        try {
            // The same address string opens the connection and is set as the message's
            // destination.
            msgConn = (MessageConnection)Connector.open(this.address);
            TextMessage message = (TextMessage)msgConn.newMessage("text");
            message.setAddress(this.address);
            message.setPayloadText(this.text);
            msgConn.send(message);
            System.out.println("SMS data: " + this.text + ", to: " + this.displayName);
            // This call is inside the try, so an exception thrown by onSent.fire is caught and
            // onError fires too.
            this.onSent.fire();
        } catch (Exception e) {
            this.onError.fire();
        } finally {
            // Exceptions from close are swallowed so the thread ends without an error after the
            // callback has run.
            try {
                if (msgConn != null) {
                    msgConn.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
