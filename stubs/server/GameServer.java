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
    static final int LOGIN = 1, SELECT_CHARACTER = 2, CREATE_CHARACTER = 3, LOGOUT = 4, MOVE = 5, CHAT = 13;
    // server -> client
    static final int SERVER_MESSAGE = 60, CHARACTER_LIST = 61, GAME_DATA = 62, ENTER_MAP = 63,
            ADD_CHARACTER = 64, MOVED = 65, ADD_MOB = 66, ADD_NPC = 67, NOTICE = 68, INFO = 69,
            CHAT_LINE = 70, REMOVE_CHARACTER = 71;
    // the map: 40 x 15 tiles of 24 px, ground (flag 2) in the three lowest rows
    static final int COLS = 40, ROWS = 15, TILE = 24, GROUND_Y = 12 * TILE;
    /** The NPCs of the map: info index, x. NPC kinds 0, 13 and 33 are the ones the auto tasks use. */
    static final int[][] NPCS = { { 0, 200 }, { 1, 420 }, { 2, 640 } };
    static final String[] NPC_NAMES = { "Ông Lôi Đài", "Cột chuyển khu", "Thương nhân" };
    static final int[] NPC_TYPES = { 0, 13, 33 };

    /** A character of an account. */
    public static class Character {
        String name;
        int classType;
        int bodyId;
        int level = 1;
        int id;
        public int x = 100;
        int y = GROUND_Y;
        public int hp = 500, maxHp = 500, mp = 200, maxMp = 200;
        public int zone;
        public int mapId = 1;
        /** 3 marks a PK-flagged character. */
        public int team;
        public String chat = "";
    }

    /** Map 70, the PK map of the auto tasks, is larger than the others: its ground is at y 528. */
    static int cols(int mapId) {
        return mapId == 70 ? 70 : COLS;
    }

    static int rows(int mapId) {
        return mapId == 70 ? 25 : ROWS;
    }

    private int nextId = 1000;
    /** The character of the map that is not played by a client: it walks to and fro. */
    final Character walker = new Character();
    final List<Client> clients = new ArrayList<>();

    public final Map<String, List<Character>> accounts = new HashMap<>();

    /** The rules of a part of the game: answers the packets of its types, false for others. */
    public interface Rules {
        boolean handle(Client client, int type, DataInputStream in) throws IOException;

        /** After the map and who is on it were sent to the client. */
        default void entered(Client client) throws IOException {
        }
    }

    /** Each part's rules, asked in turn for a packet the base does not answer. */
    public final List<Rules> rules = new ArrayList<>();
    private final ServerSocket socket;

    public GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        walker.name = "Lữ khách";
        walker.id = 1;
        walker.x = 300;
        walker.bodyId = 23;
        rules.add(new CommandRules(this));
        rules.add(new AutoRules(this));
        rules.add(new PlayRules(this));
    }

    /** Moves the walker 24 px a second between x 240 and 480 and tells every player on the map. */
    void walk() {
        int step = TILE;
        while (!socket.isClosed()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                if (walker.x + step > 480 || walker.x + step < 240)
                    step = -step;
                walker.x += step;
                for (Client c : clients)
                    if (c.character != null)
                        c.moved(walker);
            }
        }
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void start() {
        Thread thread = new Thread(this, "game-server");
        thread.setDaemon(true);
        thread.start();
        Thread walking = new Thread(this::walk, "game-walker");
        walking.setDaemon(true);
        walking.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Cuts every client's connection, as a server restart does; the accounts stay. */
    public synchronized void dropClients() {
        for (Client c : new ArrayList<>(clients))
            try {
                c.socket.close();
            } catch (IOException e) {
                // already closed
            }
        clients.clear();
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
    public class Client implements Runnable {
        final Socket socket;
        DataOutputStream out;
        public String account;
        public Character character;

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
            synchronized (GameServer.this) {
                clients.remove(this);
            }
        }

        public void send(int type, Packet packet) throws IOException {
            synchronized (this) {
                byte[] data = packet.bytes.toByteArray();
                out.writeByte(type);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            }
        }

        public void message(String text) throws IOException {
            Packet p = new Packet();
            p.writeUTF(text);
            send(SERVER_MESSAGE, p);
        }

        void moved(Character c) {
            try {
                Packet p = new Packet();
                p.writeInt(c.id);
                p.writeShort(c.x);
                p.writeShort(c.y);
                send(MOVED, p);
            } catch (IOException e) {
                // the client went away
            }
        }

        void writeCharacter(Packet p, Character c) throws IOException {
            p.writeInt(c.id);
            p.writeUTF(c.name);
            p.writeShort(c.x);
            p.writeShort(c.y);
            p.writeByte(c.classType * 2 + 1);
            p.writeShort(c.bodyId);
            p.writeShort(c.classType == 0 ? 9 : 0);
            p.writeShort(c.classType == 0 ? 10 : 1);
            p.writeInt(c.hp);
            p.writeInt(c.maxHp);
            p.writeInt(c.mp);
            p.writeInt(c.maxMp);
            p.writeByte(c.team);
        }

        /** The game's tables: part sets, NPC kinds, mob kinds and effect animations. */
        void sendGameData() throws IOException {
            Packet p = new Packet();
            p.writeShort(40);
            for (int id = 0; id < 40; id++) {
                // legs (type 2): 0, 9, 34, 35; bodies (type 1): 1, 10, 36, 37; backs (type 3): 38, 39; heads (type 0) the rest
                int type = id == 0 || id == 9 || id == 34 || id == 35 ? 2 : id == 1 || id == 10 || id == 36 || id == 37 ? 1 : id >= 38 ? 3 : 0;
                int parts = type == 0 ? 8 : type == 1 ? 18 : type == 2 ? 10 : 2;
                p.writeByte(type);
                for (int k = 0; k < parts; k++) {
                    p.writeShort(2000 + id * 20 + k);
                    p.writeByte(0);
                    p.writeByte(0);
                }
            }
            p.writeByte(NPC_TYPES.length);
            for (int i = 0; i < NPC_TYPES.length; i++) {
                p.writeByte(NPC_TYPES[i]);
                p.writeUTF(NPC_NAMES[i]);
                p.writeShort(30 + i);
                p.writeShort(34);
                p.writeShort(36);
            }
            String[] mobs = { "Sói xám", "Trùm rừng" };
            p.writeByte(mobs.length);
            for (int i = 0; i < mobs.length; i++) {
                p.writeByte(i);
                p.writeByte(0);
                p.writeUTF(mobs[i]);
                p.writeInt(i == 0 ? 100 : 5000);
            }
            p.writeShort(100);
            for (int i = 0; i < 100; i++) {
                p.writeByte(4);
                for (int k = 0; k < 4; k++) {
                    p.writeShort(3000 + i * 4 + k);
                    p.writeShort(0);
                    p.writeShort(-40);
                }
            }
            PlayRules.writeGameData(p);
            send(GAME_DATA, p);
        }

        /** Puts the character on the map: tiles, the character, then who else is there. */
        void enterMap(Character c) throws IOException {
            character = c;
            Packet p = new Packet();
            p.writeShort(c.mapId);
            p.writeByte(c.zone);
            p.writeByte(0);
            p.writeShort(cols(c.mapId));
            p.writeShort(rows(c.mapId));
            for (int row = 0; row < rows(c.mapId); row++)
                for (int col = 0; col < cols(c.mapId); col++)
                    p.writeByte(row >= rows(c.mapId) - 3 || col == 0 || col == cols(c.mapId) - 1 ? 2 : 0);
            PlayRules.writeExits(p, c);
            writeCharacter(p, c);
            p.writeByte(5);
            p.writeInt(c.maxHp);
            p.writeInt(c.maxMp);
            p.writeByte(20);
            send(ENTER_MAP, p);
            for (int[] npc : NPCS) {
                Packet n = new Packet();
                n.writeByte(1);
                n.writeShort(npc[1]);
                n.writeShort(GROUND_Y);
                n.writeByte(npc[0]);
                send(ADD_NPC, n);
            }
            for (int i = 0; i < 3; i++) {
                Packet m = new Packet();
                m.writeShort(i);
                m.writeShort(0);
                m.writeShort(560 + i * 60);
                m.writeShort(GROUND_Y);
                m.writeInt(100);
                m.writeInt(100);
                m.writeBoolean(false);
                send(ADD_MOB, m);
            }
            Packet w = new Packet();
            writeCharacter(w, walker);
            send(ADD_CHARACTER, w);
            Packet notice = new Packet();
            notice.writeUTF("Chào mừng " + c.name + " đến với máy chủ thử");
            send(NOTICE, notice);
            Packet info = new Packet();
            info.writeUTF("Khu " + c.zone + " - bản đồ " + c.mapId);
            send(INFO, info);
            for (Rules r : rules)
                r.entered(this);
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
                p.writeShort(38);
                p.writeByte(c.classType);
            }
            send(CHARACTER_LIST, p);
        }

        void handle(int type, DataInputStream in) throws IOException {
            synchronized (GameServer.this) {
                if (!clients.contains(this))
                    clients.add(this);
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
                    sendGameData();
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
                        c.id = nextId++;
                        accounts.get(account).add(c);
                        sendCharacters();
                    }
                    return;
                }
                case SELECT_CHARACTER: {
                    String name = in.readUTF();
                    for (Character c : account == null ? new ArrayList<Character>() : accounts.get(account))
                        if (c.name.equals(name)) {
                            enterMap(c);
                            return;
                        }
                    message("No character " + name);
                    return;
                }
                case MOVE:
                    if (character != null) {
                        character.x = in.readShort();
                        character.y = in.readShort();
                        for (Client other : clients)
                            if (other != this && other.character != null)
                                other.moved(character);
                    }
                    return;
                case CHAT:
                    if (character != null) {
                        character.chat = in.readUTF();
                        for (Client other : clients) {
                            Packet p = new Packet();
                            p.writeInt(character.id);
                            p.writeUTF(character.chat);
                            other.send(CHAT_LINE, p);
                        }
                    }
                    return;
                case LOGOUT:
                    account = null;
                    character = null;
                    return;
                default:
                    for (Rules r : rules)
                        if (r.handle(this, type, in))
                            return;
                }
            }
        }
    }

    /** The payload of a packet being written. */
    public static class Packet extends DataOutputStream {
        final ByteArrayOutputStream bytes;

        public Packet() {
            this(new ByteArrayOutputStream());
        }

        private Packet(ByteArrayOutputStream bytes) {
            super(bytes);
            this.bytes = bytes;
        }
    }

    /**
     * Starts the server on the port of the system property game.port (19128 by default), then
     * MicroEmulator with the given arguments. A line "restart" on the console cuts every
     * connection, as a server restart would; a line "link <url>" sends every client a message
     * with that link; a line "quiz" sends every player the image quiz; a line "sms <number> <text>"
     * asks every client to send the text by SMS to the number.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("game.port", "19128"));
        GameServer server = new GameServer(port);
        server.start();
        System.out.println("Stand-in game server on localhost:" + server.getPort());
        org.microemu.app.Main.main(args);
        java.io.BufferedReader console = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null;)
            if (line.trim().equals("restart"))
                server.dropClients();
            else if (line.trim().startsWith("link "))
                new SystemRules(server).sendLink("Tải bản mới tại " + line.trim().substring(5), line.trim().substring(5));
            else if (line.trim().equals("quiz"))
                new CommandRules(server).sendQuiz(null, null);
            else if (line.trim().startsWith("sms ")) {
                String[] words = line.trim().split(" +", 3);
                new SystemRules(server).requestSms(Integer.parseInt(words[1]), words.length > 2 ? words[2] : "");
            }
    }
}
