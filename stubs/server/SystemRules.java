/*
 * The stand-in server's system messages: a message that carries a link, which the client offers
 * to open (it then closes the session and ends), and a request to pay by SMS. Not the real
 * server's rules.
 */
package server;

import java.io.IOException;

public class SystemRules {

    // server -> client: text, link; text, number
    static final int LINK_MESSAGE = 120, SMS_REQUEST = 121;
    private final GameServer server;

    public SystemRules(GameServer server) {
        this.server = server;
    }

    /** Sends the message with its link to every connected client. */
    public void sendLink(String text, String link) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeUTF(text);
        p.writeUTF(link);
        sendAll(LINK_MESSAGE, p);
    }

    /** Asks every connected client to send the text by SMS to the number. */
    public void requestSms(int number, String text) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeUTF(text);
        p.writeShort(number);
        sendAll(SMS_REQUEST, p);
    }

    private void sendAll(int type, GameServer.Packet p) throws IOException {
        synchronized (server) {
            for (GameServer.Client c : server.clients)
                c.send(type, p);
        }
    }
}
