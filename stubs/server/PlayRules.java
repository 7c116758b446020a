/*
 * The stand-in server's rules for playing: skills, attacks on mobs and characters, damage, death
 * and revival, drops, the bag (of fixed size) and the box, equipping and using items, the NPC
 * menus, zones 0 to 29, a second map reached by the right edge of the first, trade with the
 * walker and the party list. Plain rules, not the real server's. Each client has its own mobs and
 * ground items.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlayRules implements GameServer.Rules {

    // client -> server (with the base's use item, skill, attack, map change, box and revive)
    static final int USE_ITEM = 6, SELECT_SKILL = 7, USE_BUFF_SKILL = 8, ATTACK = 9, MAP_CHANGE = 10, REQUEST_BOX = 11,
            REVIVE = 12, PICK_UP = 20, BAG_TO_BOX = 21, BOX_TO_BAG = 22, SORT = 23, EQUIP = 24, UNEQUIP = 25,
            ZONE_LIST = 28, CHANGE_ZONE = 29, LOAD_MAP = 30, TRADE_JOIN = 31, TRADE_ITEMS = 32, TRADE_ACCEPT = 33,
            PARTY = 35;
    // server -> client
    static final int SKILLS = 80, MOB_HP = 81, DAMAGE = 82, DIE = 83, REVIVED = 84, ADD_BONUS = 85, REMOVE_BONUS = 86,
            ITEM_PICKUP = 87, ITEMS = 88, BAG_TO_BOX_DONE = 89, BOX_TO_BAG_DONE = 90, EQUIPPED = 91, BODY_TO_BAG = 92,
            SLOT_TO_BAG = 93, ITEM_USED = 94, NPC_MENU = 95, ZONES = 96, MAP_CHANGED = 97, TRADE = 98, PARTY_LIST = 99;
    public static final int BAG = 20, BOX = 10, ZONE_COUNT = 30, MOB_HP_MAX = 100, MOB_HIT = 30;
    /** Item templates: type, icon, part set, name, stackable. */
    static final Object[][] ITEMS_TABLE = { { 16, 16, 0, "Bình máu", true }, { 17, 17, 0, "Bình năng lượng", true },
            { 1, 2, 38, "Kiếm gỗ", false }, { 6, 3, 36, "Áo vải", false }, { 29, 4, 0, "Bùa hộ mệnh", false },
            { 20, 5, 0, "Đá", true } };
    /** The skills of every character: id, type, mana, cooldown ms, reach x, reach y, targets, damage. */
    static final int[][] SKILL_TABLE = { { 0, 1, 5, 400, 60, 30, 2, 60 }, { 1, 1, 8, 800, 200, 60, 1, 40 } };
    /** What killed mobs drop, in turn. */
    static final int[] DROPS = { 0, 2, 4, 1, 3 };
    static final String[][] MENUS = { { "Thách đấu", "Bảng xếp hạng" }, { "Chuyển khu" }, { "Mua bình máu", "Bán vật phẩm" } };

    /** What one character carries and does; an item is {template, quantity}. */
    public static class State {
        public final int[][] bag = new int[BAG][], box = new int[BOX][], worn = new int[16][], slots = new int[5][];
        public int[] mobHp = new int[3];
        public final Map<Integer, int[]> ground = new HashMap<>();
        public int skill, kills, money = 1000, gold = 10, pendingMap;
        public boolean invited, trading, partnerLocked;
        public int[] offer = new int[0];

        State() {
            bag[0] = new int[] { 0, 3 };
            bag[1] = new int[] { 2, 1 };
            box[0] = new int[] { 5, 5 };
        }
    }

    public static final Map<GameServer.Character, State> states = new HashMap<>();
    private static int nextBonusId = 1;
    private final GameServer server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "play-rules");
        t.setDaemon(true);
        return t;
    });

    public PlayRules(GameServer server) {
        this.server = server;
        timer.scheduleAtFixedRate(this::askNearby, 500, 500, TimeUnit.MILLISECONDS);
    }

    public static synchronized State state(GameServer.Character c) {
        return states.computeIfAbsent(c, k -> new State());
    }

    /** The item, text, skill animation and arrow tables, at the end of the game data. */
    static void writeGameData(GameServer.Packet p) throws IOException {
        p.writeShort(ITEMS_TABLE.length);
        for (Object[] t : ITEMS_TABLE) {
            p.writeByte((Integer) t[0]);
            p.writeShort((Integer) t[1]);
            p.writeShort((Integer) t[2]);
            p.writeUTF((String) t[3]);
            p.writeBoolean((Boolean) t[4]);
        }
        p.writeByte(54);
        for (int i = 0; i < 54; i++)
            p.writeUTF(i == 53 ? "Nhặt được" : "");
        // skill 0 swings over six frames; skill 1 throws an arrow on its second frame
        p.writeByte(SKILL_TABLE.length);
        for (int[] s : SKILL_TABLE) {
            p.writeByte(1);
            p.writeByte(6);
            for (int f = 0; f < 6; f++) {
                p.writeShort(f);
                p.writeShort(0);
                p.writeShort(s[0] == 1 && f == 1 ? 1 : 0);
            }
        }
        p.writeByte(1);
        for (int k = 0; k < 3; k++)
            p.writeShort(1300 + k);
    }

    /** The exits of the character's map: map 1's right edge, map 2's left edge. */
    static void writeExits(GameServer.Packet p, GameServer.Character c) throws IOException {
        int width = GameServer.COLS * GameServer.TILE;
        p.writeByte(1);
        p.writeShort(c.mapId == 1 ? width - 2 * GameServer.TILE : 0);
        p.writeShort(0);
        p.writeShort(c.mapId == 1 ? width : 2 * GameServer.TILE);
        p.writeShort(GameServer.ROWS * GameServer.TILE);
    }

    /** After the map: the skills, the bag, the worn items and the mount slots; the mobs are new. */
    public void entered(GameServer.Client c) throws IOException {
        State s = state(c.character);
        s.mobHp = new int[] { MOB_HP_MAX, MOB_HP_MAX, MOB_HP_MAX };
        s.ground.clear();
        s.invited = false;
        s.trading = false;
        GameServer.Packet p = new GameServer.Packet();
        p.writeByte(SKILL_TABLE.length);
        for (int[] k : SKILL_TABLE)
            for (int i = 0; i < 7; i++)
                if (i == 1 || i == 6)
                    p.writeByte(k[i]);
                else if (i == 3)
                    p.writeInt(k[i]);
                else
                    p.writeShort(k[i]);
        c.send(SKILLS, p);
        sendItems(c, 3, s.bag);
        sendItems(c, 5, s.worn);
        sendItems(c, 41, s.slots);
    }

    static void sendItems(GameServer.Client c, int landType, int[][] items) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeByte(landType);
        p.writeByte(items.length);
        for (int[] item : items) {
            p.writeShort(item == null ? -1 : item[0]);
            p.writeShort(item == null ? 0 : item[1]);
        }
        c.send(ITEMS, p);
    }

    static void info(GameServer.Client c, String text) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeUTF(text);
        c.send(GameServer.INFO, p);
    }

    static int free(int[][] items) {
        for (int i = 0; i < items.length; i++)
            if (items[i] == null)
                return i;
        return -1;
    }

    static boolean stackable(int template) {
        return (Boolean) ITEMS_TABLE[template][4];
    }

    /** A stack of the same stackable template, else the first free slot, else -1. */
    static int place(int[][] items, int[] item) {
        for (int i = 0; i < items.length; i++)
            if (items[i] != null && items[i][0] == item[0] && stackable(item[0]))
                return i;
        return free(items);
    }

    /** Merges the stacks of each stackable template, then moves everything to the front. */
    static void sort(int[][] items) {
        for (int i = 0; i < items.length; i++)
            for (int k = i + 1; k < items.length; k++)
                if (items[i] != null && items[k] != null && items[i][0] == items[k][0] && stackable(items[i][0])) {
                    items[i][1] += items[k][1];
                    items[k] = null;
                }
        List<int[]> left = new ArrayList<>();
        for (int[] item : items)
            if (item != null)
                left.add(item);
        for (int i = 0; i < items.length; i++)
            items[i] = i < left.size() ? left.get(i) : null;
    }

    /** hp is the hit's loss, left the struck character's remaining hp. */
    static void damage(GameServer.Client to, int charId, int fromX, int fromY, int hp, int skill, int left) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeInt(charId);
        p.writeShort(fromX);
        p.writeShort(fromY);
        p.writeInt(hp);
        p.writeInt(0);
        p.writeShort(skill);
        p.writeInt(left);
        to.send(DAMAGE, p);
    }

    static void lifeChange(GameServer.Client to, int type, GameServer.Character c) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeInt(c.id);
        if (type == DIE) {
            p.writeShort(c.x);
            p.writeShort(GameServer.GROUND_Y);
        } else {
            p.writeInt(c.hp);
            p.writeInt(c.mp);
        }
        to.send(type, p);
    }

    /** Hits the character for hp; at 0 it dies. Everyone who sees it is told. */
    void hurt(GameServer.Character target, int fromX, int hp, int skill) throws IOException {
        target.hp = Math.max(0, target.hp - hp);
        for (GameServer.Client o : server.clients)
            if (o.character != null) {
                damage(o, target.id, fromX, GameServer.GROUND_Y - 20, hp, skill, target.hp);
                if (target.hp == 0)
                    lifeChange(o, DIE, target);
            }
        if (target == server.walker && target.hp == 0)
            timer.schedule(() -> {
                synchronized (server) {
                    server.walker.hp = server.walker.maxHp;
                    for (GameServer.Client o : server.clients)
                        if (o.character != null)
                            try {
                                lifeChange(o, REVIVED, server.walker);
                            } catch (IOException e) {
                                // the client went away
                            }
                }
            }, 3, TimeUnit.SECONDS);
    }

    void mobHit(GameServer.Client c, State s, int mob, int dmg) throws IOException {
        if (mob < 0 || mob >= s.mobHp.length || s.mobHp[mob] == 0)
            return;
        s.mobHp[mob] = Math.max(0, s.mobHp[mob] - dmg);
        GameServer.Packet p = new GameServer.Packet();
        p.writeShort(mob);
        p.writeInt(s.mobHp[mob]);
        p.writeInt(dmg);
        c.send(MOB_HP, p);
        int x = 560 + mob * 60;
        if (s.mobHp[mob] > 0) {
            // the mob strikes back
            hurt(c.character, x, MOB_HIT, 0);
            return;
        }
        int id = nextBonusId++;
        int template = DROPS[s.kills++ % DROPS.length];
        s.ground.put(id, new int[] { template, x });
        GameServer.Packet b = new GameServer.Packet();
        b.writeInt(id);
        b.writeShort(template);
        b.writeShort(x);
        b.writeShort(GameServer.GROUND_Y);
        c.send(ADD_BONUS, b);
        int[] hps = s.mobHp;
        timer.schedule(() -> {
            synchronized (server) {
                if (hps != s.mobHp || hps[mob] > 0)
                    return;
                hps[mob] = MOB_HP_MAX;
                try {
                    GameServer.Packet r = new GameServer.Packet();
                    r.writeShort(mob);
                    r.writeInt(MOB_HP_MAX);
                    r.writeInt(0);
                    c.send(MOB_HP, r);
                } catch (IOException e) {
                    // the client went away
                }
            }
        }, 3, TimeUnit.SECONDS);
    }

    /** The walker asks the players standing next to it to trade, once a map. */
    void askNearby() {
        synchronized (server) {
            for (GameServer.Client c : server.clients)
                if (c.character != null && c.character.mapId == 1 && !state(c.character).invited
                        && Math.abs(server.walker.x - c.character.x) <= 30)
                    try {
                        askTrade(c);
                    } catch (IOException e) {
                        // the client went away
                    }
        }
    }

    /** The walker asks the account's character to trade. */
    public void askTrade(String account) throws IOException {
        synchronized (server) {
            for (GameServer.Client c : server.clients)
                if (c.character != null && account.equals(c.account))
                    askTrade(c);
        }
    }

    void askTrade(GameServer.Client c) throws IOException {
        state(c.character).invited = true;
        GameServer.Packet p = new GameServer.Packet();
        p.writeByte(0);
        p.writeInt(server.walker.id);
        p.writeUTF(server.walker.name);
        c.send(TRADE, p);
    }

    static void trade(GameServer.Client c, int kind) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeByte(kind);
        if (kind == 1)
            p.writeInt(1);
        if (kind == 2)
            p.writeByte(1);
        c.send(TRADE, p);
    }

    /** The menu of the NPC of that kind: 0 the arena keeper, 13 the zone pillar, 33 the merchant. */
    public static void sendNpcMenu(GameServer.Client c, int npcType) throws IOException {
        for (int i = 0; i < GameServer.NPC_TYPES.length; i++)
            if (GameServer.NPC_TYPES[i] == npcType) {
                GameServer.Packet p = new GameServer.Packet();
                p.writeByte(npcType);
                p.writeByte(MENUS[i].length);
                for (String entry : MENUS[i])
                    p.writeUTF(entry);
                c.send(NPC_MENU, p);
            }
    }

    /** An entry of the menu of NPC 0 or 13 was chosen (the merchant's are answered elsewhere). */
    public static void menuChosen(GameServer server, GameServer.Client c, int npcType, int value) throws IOException {
        if (npcType == 13 && value == 0)
            sendZones(server, c);
        else if (npcType == 0)
            c.message("Ông Lôi Đài: " + MENUS[0][Math.min(Math.max(value, 0), 1)] + " chưa mở");
    }

    static void sendZones(GameServer server, GameServer.Client c) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeByte(ZONE_COUNT);
        for (int z = 0; z < ZONE_COUNT; z++) {
            int players = 0;
            for (GameServer.Client o : server.clients)
                if (o.character != null && o.character.zone == z)
                    players++;
            p.writeByte(players);
        }
        c.send(ZONES, p);
    }

    public boolean handle(GameServer.Client c, int type, DataInputStream in) throws IOException {
        if (type != USE_ITEM && (type < SELECT_SKILL || type > REVIVE) && (type < PICK_UP || type > PARTY))
            return false;
        GameServer.Character ch = c.character;
        if (ch == null)
            return true;
        State s = state(ch);
        switch (type) {
        case SELECT_SKILL: {
            int id = in.readShort();
            if (id >= 0 && id < SKILL_TABLE.length)
                s.skill = id;
            return true;
        }
        case ATTACK: {
            in.readByte();
            int dmg = SKILL_TABLE[s.skill][7];
            for (int n = in.readByte(); n > 0; n--)
                mobHit(c, s, in.readShort(), dmg);
            for (int n = in.readByte(); n > 0; n--) {
                int id = in.readInt();
                for (GameServer.Client o : server.clients)
                    if (o.character != null && o.character.id == id && o.character.hp > 0)
                        hurt(o.character, ch.x, dmg, s.skill);
                if (id == server.walker.id && server.walker.hp > 0)
                    hurt(server.walker, ch.x, dmg, s.skill);
            }
            return true;
        }
        case REVIVE:
            if (ch.hp == 0) {
                ch.hp = ch.maxHp;
                ch.mp = ch.maxMp;
                for (GameServer.Client o : server.clients)
                    if (o.character != null)
                        lifeChange(o, REVIVED, ch);
            }
            return true;
        case USE_ITEM: {
            int i = in.readByte();
            int[] item = i >= 0 && i < BAG ? s.bag[i] : null;
            int kind = item == null ? -1 : (Integer) ITEMS_TABLE[item[0]][0];
            if (kind != 16 && kind != 17) {
                info(c, "Không dùng được vật phẩm này");
                return true;
            }
            if (kind == 16)
                ch.hp = Math.min(ch.maxHp, ch.hp + 100);
            else
                ch.mp = Math.min(ch.maxMp, ch.mp + 50);
            if (--item[1] == 0)
                s.bag[i] = null;
            GameServer.Packet p = new GameServer.Packet();
            p.writeByte(i);
            p.writeShort(item[1]);
            p.writeInt(ch.hp);
            p.writeInt(ch.mp);
            c.send(ITEM_USED, p);
            return true;
        }
        case PICK_UP: {
            int[] item = s.ground.get(in.readInt());
            int slot = free(s.bag);
            if (item == null)
                return true;
            if (slot < 0) {
                info(c, "Hành trang đã đầy");
                return true;
            }
            int id = 0;
            for (Map.Entry<Integer, int[]> e : s.ground.entrySet())
                if (e.getValue() == item)
                    id = e.getKey();
            s.ground.remove(id);
            s.bag[slot] = new int[] { item[0], 1 };
            GameServer.Packet p = new GameServer.Packet();
            p.writeByte(1);
            p.writeByte(slot);
            p.writeShort(item[0]);
            p.writeBoolean(false);
            p.writeBoolean(false);
            p.writeInt(s.money);
            p.writeInt(s.gold);
            c.send(ITEM_PICKUP, p);
            GameServer.Packet r = new GameServer.Packet();
            r.writeInt(id);
            c.send(REMOVE_BONUS, r);
            return true;
        }
        case BAG_TO_BOX:
        case BOX_TO_BAG: {
            int from = in.readByte();
            int[][] src = type == BAG_TO_BOX ? s.bag : s.box, dst = type == BAG_TO_BOX ? s.box : s.bag;
            if (from < 0 || from >= src.length || src[from] == null)
                return true;
            int to = place(dst, src[from]);
            if (to < 0) {
                info(c, type == BAG_TO_BOX ? "Rương đã đầy" : "Hành trang đã đầy");
                return true;
            }
            if (dst[to] == null)
                dst[to] = src[from];
            else
                dst[to][1] += src[from][1];
            src[from] = null;
            GameServer.Packet p = new GameServer.Packet();
            p.writeByte(from);
            p.writeByte(to);
            c.send(type == BAG_TO_BOX ? BAG_TO_BOX_DONE : BOX_TO_BAG_DONE, p);
            return true;
        }
        case REQUEST_BOX:
            in.readByte();
            sendItems(c, 4, s.box);
            return true;
        case SORT:
            sort(in.readByte() == 4 ? s.box : s.bag);
            return true;
        case EQUIP: {
            int i = in.readByte();
            int[] item = i >= 0 && i < BAG ? s.bag[i] : null;
            int kind = item == null ? -1 : (Integer) ITEMS_TABLE[item[0]][0];
            int[][] place = kind >= 0 && kind < 16 ? s.worn : kind >= 29 && kind <= 33 ? s.slots : null;
            if (place == null) {
                info(c, "Không mặc được vật phẩm này");
                return true;
            }
            int at = place == s.worn ? kind : kind - 29;
            s.bag[i] = place[at];
            place[at] = item;
            GameServer.Packet p = new GameServer.Packet();
            p.writeByte(i);
            c.send(EQUIPPED, p);
            return true;
        }
        case UNEQUIP: {
            boolean body = in.readByte() == 5;
            int i = in.readByte();
            int[][] place = body ? s.worn : s.slots;
            int slot = free(s.bag);
            if (i < 0 || i >= place.length || place[i] == null)
                return true;
            if (slot < 0) {
                info(c, "Hành trang đã đầy");
                return true;
            }
            s.bag[slot] = place[i];
            place[i] = null;
            GameServer.Packet p = new GameServer.Packet();
            p.writeByte(5);
            p.writeInt(ch.maxHp);
            p.writeInt(ch.maxMp);
            p.writeShort(0);
            p.writeShort(0);
            p.writeByte(i);
            p.writeByte(slot);
            if (body)
                p.writeShort(ch.bodyId);
            c.send(body ? BODY_TO_BAG : SLOT_TO_BAG, p);
            return true;
        }
        case ZONE_LIST:
            sendZones(server, c);
            return true;
        case CHANGE_ZONE: {
            int zone = in.readByte();
            if (zone >= 0 && zone < ZONE_COUNT) {
                ch.zone = zone;
                c.enterMap(ch);
            }
            return true;
        }
        case MAP_CHANGE: {
            // each map has one exit, to the other map
            s.pendingMap = ch.mapId == 1 ? 2 : 1;
            GameServer.Packet p = new GameServer.Packet();
            p.writeShort(s.pendingMap);
            c.send(MAP_CHANGED, p);
            return true;
        }
        case LOAD_MAP: {
            int map = in.readShort();
            if (map == s.pendingMap) {
                ch.x = map == 2 ? 4 * GameServer.TILE : (GameServer.COLS - 4) * GameServer.TILE;
                ch.mapId = map;
                s.pendingMap = 0;
                c.enterMap(ch);
            }
            return true;
        }
        case TRADE_JOIN:
            in.readInt();
            if (s.invited) {
                s.trading = true;
                s.partnerLocked = false;
                s.offer = new int[0];
                trade(c, 1);
            }
            return true;
        case TRADE_ITEMS: {
            in.readInt();
            s.offer = new int[in.readByte()];
            for (int i = 0; i < s.offer.length; i++)
                s.offer[i] = in.readByte();
            if (s.trading) {
                // the walker offers a mana potion and locks
                s.partnerLocked = true;
                trade(c, 2);
            }
            return true;
        }
        case TRADE_ACCEPT: {
            if (!s.trading || !s.partnerLocked)
                return true;
            s.trading = false;
            for (int i : s.offer)
                if (i >= 0 && i < BAG)
                    s.bag[i] = null;
            int slot = place(s.bag, new int[] { 1, 1 });
            if (slot >= 0) {
                if (s.bag[slot] == null)
                    s.bag[slot] = new int[] { 1, 1 };
                else
                    s.bag[slot][1]++;
            }
            trade(c, 3);
            sendItems(c, 3, s.bag);
            return true;
        }
        case PARTY: {
            GameServer.Packet p = new GameServer.Packet();
            p.writeByte(3);
            p.writeInt(ch.id);
            p.writeByte(ch.classType);
            p.writeUTF(ch.name);
            p.writeInt(server.walker.id);
            p.writeByte(2);
            p.writeUTF(server.walker.name);
            p.writeInt(9999);
            p.writeByte(3);
            p.writeUTF("Hiệp khách");
            c.send(PARTY_LIST, p);
            return true;
        }
        default:
            return true;
        }
    }
}
