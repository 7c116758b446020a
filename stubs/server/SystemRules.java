/*
 * The stand-in server's system messages: a message that carries a link, which the client offers
 * to open (it then closes the session and ends). Not the real server's rules.
 */
package server;

import java.io.IOException;

public class SystemRules {

    // server -> client: text, link
    static final int LINK_MESSAGE = 120;
    private final GameServer server;

    public SystemRules(GameServer server) {
        this.server = server;
    }

    /** Sends the message with its link to every connected client. */
    public void sendLink(String text, String link) throws IOException {
        synchronized (server) {
            for (GameServer.Client c : server.clients) {
                GameServer.Packet p = new GameServer.Packet();
                p.writeUTF(text);
                p.writeUTF(link);
                c.send(LINK_MESSAGE, p);
            }
        }
    }
}
