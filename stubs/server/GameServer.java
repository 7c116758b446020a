/*
 * Stand-in for the game server, which is not part of this program: a plain server on a loopback
 * port that keeps its state in memory and speaks the client's packets (a type byte, an int
 * length, the payload) so that each of the client's jobs can reach its result. Not the real
 * server's rules.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer implements Runnable {

    // client -> server
    static final int LOGIN = 1, SELECT_CHARACTER = 2, CREATE_CHARACTER = 3, LOGOUT = 4;
    // server -> client
    static final int SERVER_MESSAGE = 60, CHARACTER_LIST = 61;

    /** A character of an account. */
    static class Character {
        String name;
        int classType;
        int bodyId;
        int level = 1;
    }

    final Map<String, List<Character>> accounts = new HashMap<>();
    private final ServerSocket socket;

    public GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void start() {
        Thread thread = new Thread(this, "game-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(new Client(client), "game-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    boolean nameTaken(String name) {
        for (List<Character> list : accounts.values())
            for (Character c : list)
                if (c.name.equalsIgnoreCase(name))
                    return true;
        return false;
    }

    /** One connected client. */
    class Client implements Runnable {
        final Socket socket;
        DataOutputStream out;
        String account;

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                out = new DataOutputStream(s.getOutputStream());
                while (true) {
                    int type = in.readByte();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    handle(type, new DataInputStream(new java.io.ByteArrayInputStream(data)));
                }
            } catch (IOException e) {
                // the client went away
            }
        }

        void send(int type, Packet packet) throws IOException {
            synchronized (this) {
                byte[] data = packet.bytes.toByteArray();
                out.writeByte(type);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            }
        }

        void message(String text) throws IOException {
            Packet p = new Packet();
            p.writeUTF(text);
            send(SERVER_MESSAGE, p);
        }

        void sendCharacters() throws IOException {
            List<Character> list = accounts.get(account);
            Packet p = new Packet();
            p.writeByte(list.size());
            for (Character c : list) {
                p.writeUTF(c.name);
                p.writeShort(c.level);
                p.writeUTF("Level " + c.level);
                p.writeShort(c.bodyId);
                p.writeShort(c.classType == 0 ? 9 : 0);
                p.writeShort(c.classType == 0 ? 10 : 1);
                p.writeShort(-1);
                p.writeByte(c.classType);
            }
            send(CHARACTER_LIST, p);
        }

        void handle(int type, DataInputStream in) throws IOException {
            synchronized (GameServer.this) {
                switch (type) {
                case LOGIN: {
                    String user = in.readUTF().trim();
                    String password = in.readUTF();
                    if (user.isEmpty() || password.isEmpty()) {
                        message("Account name and password must not be empty");
                        return;
                    }
                    account = user;
                    accounts.computeIfAbsent(user, k -> new ArrayList<>());
                    sendCharacters();
                    return;
                }
                case CREATE_CHARACTER: {
                    String name = in.readUTF().trim();
                    int classType = in.readByte();
                    int bodyId = in.readShort();
                    if (account == null)
                        return;
                    if (name.length() < 3) {
                        message("The name is too short");
                    } else if (nameTaken(name)) {
                        message("The name " + name + " is taken");
                    } else if (accounts.get(account).size() >= 3) {
                        message("No free slot");
                    } else {
                        Character c = new Character();
                        c.name = name;
                        c.classType = classType;
                        c.bodyId = bodyId;
                        accounts.get(account).add(c);
                        sendCharacters();
                    }
                    return;
                }
                case LOGOUT:
                    account = null;
                    return;
                default:
                }
            }
        }
    }

    /** The payload of a packet being written. */
    static class Packet extends DataOutputStream {
        final ByteArrayOutputStream bytes;

        Packet() {
            this(new ByteArrayOutputStream());
        }

        private Packet(ByteArrayOutputStream bytes) {
            super(bytes);
            this.bytes = bytes;
        }
    }

    /**
     * Starts the server on the port of the system property game.port (19128 by default), then
     * MicroEmulator with the given arguments.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("game.port", "19128"));
        GameServer server = new GameServer(port);
        server.start();
        System.out.println("Stand-in game server on localhost:" + server.getPort());
        org.microemu.app.Main.main(args);
    }
}
