/*
 * The stand-in server's rules for the mod's auto tasks: the travel to a map, a PK-flagged
 * character near the PK spot of map 70, the arena (a challenge at NPC 0 leads to the waiting room,
 * map 110, the stake to the fight, map 111) and a quest whose step advances when it is handed in
 * at NPC 33. Plain rules, not the real server's.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoRules implements GameServer.Rules {

    // client -> server
    static final int MOD_REQUEST = 40, TRAVEL = 41;
    // server -> client
    static final int QUEST = 100;
    static final int ATTACK = 9, MAP_CHANGE = 10;
    public static final int PK_MAP = 70, ARENA_WAIT = 110, ARENA_FIGHT = 111, QUEST_NPC = 33;
    static final String[] QUEST_STEPS = { "Diệt 10 Sói xám", "Gặp Thương nhân trả nhiệm vụ" };

    /** What the auto tasks of one character did. */
    public static class Record {
        /** The quests handed in. */
        public int handedIn;
        /** The map the arena was entered from. */
        public int arenaFrom = 1;
        public String challenged;
        public int stake;
        /** The ids of the characters it attacked, in turn. */
        public final List<Integer> attacked = new ArrayList<>();
    }

    public static final Map<GameServer.Character, Record> records = new HashMap<>();
    /** The PK-flagged character of map 70, next to the PK spot (1500, 528). */
    public final GameServer.Character pk = new GameServer.Character();
    private final GameServer server;

    public AutoRules(GameServer server) {
        this.server = server;
        pk.name = "Sát thủ";
        pk.id = 2;
        pk.x = 1520;
        pk.y = 528;
        pk.bodyId = 23;
        pk.mapId = PK_MAP;
        pk.team = 3;
    }

    public static synchronized Record record(GameServer.Character c) {
        return records.computeIfAbsent(c, k -> new Record());
    }

    /** Whether the character stands at the NPC of that kind (22 px on either side). */
    static boolean atNpc(GameServer.Character c, int type) {
        int x = CommandRules.npcX(type);
        return x >= 0 && Math.abs(x - c.x) <= 22 && Math.abs(GameServer.GROUND_Y - c.y) <= 22;
    }

    /** The character of that name on the character's map: another player's or the walker. */
    GameServer.Character find(GameServer.Character of, String name) {
        if (server.walker.name.equals(name))
            return server.walker;
        for (GameServer.Client o : server.clients)
            if (o.character != null && o.character != of && o.character.mapId == of.mapId && o.character.name.equals(name))
                return o.character;
        return null;
    }

    /** The quests handed in, then the quest: its NPC, the step reached (the last: ready) and its steps. */
    static void sendQuest(GameServer.Client c) throws IOException {
        GameServer.Packet p = new GameServer.Packet();
        p.writeInt(record(c.character).handedIn);
        p.writeByte(QUEST_NPC);
        p.writeByte(QUEST_STEPS.length - 1);
        p.writeByte(QUEST_STEPS.length);
        for (String step : QUEST_STEPS)
            p.writeUTF(step);
        c.send(QUEST, p);
    }

    /** Puts the character on the map, standing on its ground. */
    static void moveTo(GameServer.Client c, int map) throws IOException {
        GameServer.Character ch = c.character;
        ch.mapId = map;
        ch.x = Math.min(ch.x, (GameServer.cols(map) - 2) * GameServer.TILE);
        ch.y = (GameServer.rows(map) - 3) * GameServer.TILE;
        c.enterMap(ch);
    }

    public void entered(GameServer.Client c) throws IOException {
        sendQuest(c);
        if (c.character.mapId == PK_MAP) {
            // a PK character killed earlier is back for the next one who comes
            if (pk.hp == 0)
                pk.hp = pk.maxHp;
            GameServer.Packet p = new GameServer.Packet();
            c.writeCharacter(p, pk);
            c.send(GameServer.ADD_CHARACTER, p);
        }
    }

    public boolean handle(GameServer.Client c, int type, DataInputStream in) throws IOException {
        if (type != MOD_REQUEST && type != TRAVEL && type != ATTACK && type != MAP_CHANGE)
            return false;
        GameServer.Character ch = c.character;
        if (ch == null)
            return type == MOD_REQUEST || type == TRAVEL;
        Record r = record(ch);
        switch (type) {
        case ATTACK: {
            // read here for the record and the PK character, then left to the play rules
            in.mark(1024);
            in.readByte();
            for (int n = in.readByte(); n > 0; n--)
                in.readShort();
            for (int n = in.readByte(); n > 0; n--) {
                int id = in.readInt();
                r.attacked.add(id);
                if (id == pk.id && ch.mapId == PK_MAP && pk.hp > 0)
                    hurtPk(ch);
            }
            in.reset();
            return false;
        }
        case MAP_CHANGE:
            if (ch.mapId != ARENA_WAIT && ch.mapId != ARENA_FIGHT)
                return false;
            moveTo(c, r.arenaFrom);
            return true;
        case TRAVEL:
            moveTo(c, in.readShort());
            return true;
        default:
            break;
        }
        int request = in.readShort();
        String text = in.readUTF();
        if (request == 1) {
            if (!atNpc(ch, QUEST_NPC)) {
                PlayRules.info(c, "Hãy đến gặp Thương nhân");
                return true;
            }
            r.handedIn++;
            sendQuest(c);
        } else if (request == 2) {
            if (!atNpc(ch, 0) || find(ch, text) == null) {
                PlayRules.info(c, "Không thể thách đấu " + text);
                return true;
            }
            r.challenged = text;
            r.arenaFrom = ch.mapId;
            moveTo(c, ARENA_WAIT);
        } else if (request == 3) {
            int stake;
            try {
                stake = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                stake = -1;
            }
            if (ch.mapId != ARENA_WAIT || stake < 0 || !atNpc(ch, 0))
                return true;
            r.stake = stake;
            moveTo(c, ARENA_FIGHT);
        }
        return true;
    }

    /** The PK character takes the attacker's skill damage; everyone on map 70 sees it. */
    void hurtPk(GameServer.Character from) throws IOException {
        int dmg = PlayRules.SKILL_TABLE[PlayRules.state(from).skill][7];
        pk.hp = Math.max(0, pk.hp - dmg);
        for (GameServer.Client o : server.clients)
            if (o.character != null && o.character.mapId == PK_MAP) {
                PlayRules.damage(o, pk.id, from.x, pk.y - 20, dmg, PlayRules.state(from).skill, pk.hp);
                if (pk.hp == 0) {
                    GameServer.Packet p = new GameServer.Packet();
                    p.writeInt(pk.id);
                    p.writeShort(pk.x);
                    p.writeShort(pk.y);
                    o.send(PlayRules.DIE, p);
                }
            }
    }
}
