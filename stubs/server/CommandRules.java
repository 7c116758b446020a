/*
 * The stand-in server's rules for the mod's one-shot commands: the image quiz, the skill used at
 * NPC 13, a boss alive in one zone of map 1, the NPC menus (NPC 33's answered here, the others by
 * PlayRules) and item requests; used items are applied by PlayRules. Not the real server's rules.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CommandRules implements GameServer.Rules {

    // client -> server
    static final int QUIZ_ANSWER = 50, USE_SKILL = 51, REQUEST_ITEM = 52, OPEN_NPC_MENU = 53, CONFIRM_MENU = 54;
    // server -> client
    static final int QUIZ = 110;
    /** The zone, between 15 and 29, whose boss is alive. */
    public static final int BOSS_ZONE = 15 + new Random().nextInt(15);
    /** The answers of the quiz: a bar along a cell's top row, dots down its left column, a filled cell. */
    static final String[] ANSWERS = { "Ngang", "Chấm dọc", "Khối" };

    /** What the commands of one character did. */
    public static class Record {
        /** The quiz's answer of each cell; the next cell to answer and how many were right. */
        public int[] quiz;
        public int round;
        public int right;
        public int requests;
        public int skillId = -1;
        public int menuNpc = -1;
        public int confirms;
        public int menuValue;
        public int menuAmount;
    }

    /** By character; shared by every instance, as the console makes its own. */
    public static final Map<GameServer.Character, Record> records = new HashMap<>();
    private final GameServer server;

    public CommandRules(GameServer server) {
        this.server = server;
    }

    public static synchronized Record record(GameServer.Character c) {
        return records.computeIfAbsent(c, k -> new Record());
    }

    /**
     * Sends the quiz to the players of the account (every player with null): a 60 x 10 image of
     * six 10 px cells, each drawn as its answer (random when answers is null).
     */
    public void sendQuiz(String account, int[] answers) throws IOException {
        synchronized (server) {
            for (GameServer.Client c : server.clients) {
                if (c.character == null || account != null && !account.equals(c.account))
                    continue;
                Record r = record(c.character);
                r.quiz = answers != null ? answers.clone() : new Random().ints(6, 0, 3).toArray();
                r.round = 0;
                r.right = 0;
                int[] pixels = new int[60 * 10];
                for (int i = 0; i < 6; i++)
                    for (int k = 0; k < 10; k++) {
                        if (r.quiz[i] == 0)
                            pixels[i * 10 + k] = 0xFF000000;
                        else if (r.quiz[i] == 1 && k % 2 == 1)
                            pixels[k * 60 + i * 10] = 0xFF000000;
                        else if (r.quiz[i] == 2)
                            for (int x = 0; x < 10; x++)
                                pixels[k * 60 + i * 10 + x] = 0xFF000000;
                    }
                GameServer.Packet p = new GameServer.Packet();
                p.writeShort(60);
                p.writeShort(10);
                for (int px : pixels)
                    p.writeInt(px);
                p.writeByte(ANSWERS.length);
                for (String a : ANSWERS)
                    p.writeUTF(a);
                c.send(QUIZ, p);
            }
        }
    }

    private static void notice(GameServer.Client c, String text) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeUTF(text);
        c.send(GameServer.NOTICE, p);
    }

    /** The x of the NPC of that kind on the map, or -1. */
    static int npcX(int type) {
        for (int[] npc : GameServer.NPCS)
            if (GameServer.NPC_TYPES[npc[0]] == type)
                return npc[1];
        return -1;
    }

    /** In the boss's zone of map 1 the boss is there, alive. */
    public void entered(GameServer.Client c) throws IOException {
        if (c.character.mapId != 1 || c.character.zone != BOSS_ZONE)
            return;
        GameServer.Packet m = new GameServer.Packet();
        m.writeShort(100);
        m.writeShort(1);
        m.writeShort(800);
        m.writeShort(GameServer.GROUND_Y);
        m.writeInt(5000);
        m.writeInt(5000);
        m.writeBoolean(true);
        c.send(GameServer.ADD_MOB, m);
    }

    public boolean handle(GameServer.Client c, int type, DataInputStream in) throws IOException {
        if (type < QUIZ_ANSWER || type > CONFIRM_MENU)
            return false;
        if (c.character == null)
            return true;
        Record r = record(c.character);
        switch (type) {
        case QUIZ_ANSWER: {
            int answer = in.readByte();
            if (r.quiz == null || r.round >= r.quiz.length)
                return true;
            boolean right = r.quiz[r.round++] == answer;
            if (right)
                r.right++;
            notice(c, "Câu " + r.round + ": " + (right ? "đúng" : "sai"));
            return true;
        }
        case USE_SKILL: {
            int skillId = in.readShort();
            in.readByte();
            if (Math.abs(npcX(13) - c.character.x) > 22 || Math.abs(GameServer.GROUND_Y - c.character.y) > 22) {
                notice(c, "Quá xa NPC 13");
            } else {
                r.skillId = skillId;
                notice(c, "Đã dùng skill " + skillId);
            }
            return true;
        }
        case REQUEST_ITEM: {
            int template = in.readShort();
            r.requests++;
            int[][] bag = PlayRules.state(c.character).bag;
            int slot = template < 0 || template >= PlayRules.ITEMS_TABLE.length ? -1 : PlayRules.place(bag, new int[] { template, 1 });
            if (slot < 0) {
                PlayRules.info(c, template < 0 || template >= PlayRules.ITEMS_TABLE.length ? "Không có vật phẩm này" : "Hành trang đã đầy");
                return true;
            }
            if (bag[slot] == null)
                bag[slot] = new int[] { template, 1 };
            else
                bag[slot][1]++;
            PlayRules.sendItems(c, 3, bag);
            return true;
        }
        case OPEN_NPC_MENU: {
            int npc = in.readByte();
            r.menuNpc = npcX(npc) >= 0 ? npc : -1;
            PlayRules.sendNpcMenu(c, npc);
            return true;
        }
        case CONFIRM_MENU: {
            int npc = in.readByte();
            int value = in.readShort();
            int amount = in.readShort();
            if (npc == r.menuNpc)
                PlayRules.menuChosen(server, c, npc, value);
            if (npc != r.menuNpc || npc != 33)
                return true;
            r.confirms++;
            r.menuValue = value;
            r.menuAmount = amount;
            // entry 0 sells health potions; the others are not open
            int[][] bag = PlayRules.state(c.character).bag;
            int slot = PlayRules.place(bag, new int[] { 0, amount });
            if (value != 0 || slot < 0) {
                PlayRules.info(c, value != 0 ? "Thương nhân: mục này chưa mở" : "Hành trang đã đầy");
                return true;
            }
            if (bag[slot] == null)
                bag[slot] = new int[] { 0, amount };
            else
                bag[slot][1] += amount;
            PlayRules.sendItems(c, 3, bag);
            return true;
        }
        }
        return true;
    }
}
