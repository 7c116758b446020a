package game;

import java.io.DataOutputStream;

import b.Message;

/**
 * The requests to the game server, each written as its packet.
 */
public final class Service {

	/**
	 * Each value is the type passed to Message. Two requests sharing a value could not be told
	 * apart.
	 */
	public static final byte LOGIN = 1;
	public static final byte SELECT_CHARACTER = 2;
	public static final byte CREATE_CHARACTER = 3;
	public static final byte LOGOUT = 4;
	public static final byte MOVE = 5;
	public static final byte USE_ITEM = 6;
	public static final byte SELECT_SKILL = 7;
	public static final byte USE_BUFF_SKILL = 8;
	public static final byte ATTACK = 9;
	public static final byte MAP_CHANGE = 10;
	public static final byte REQUEST_BOX = 11;
	public static final byte REVIVE = 12;
	public static final byte CHAT = 13;
	public static final byte PICK_UP = 20;
	public static final byte BAG_TO_BOX = 21;
	public static final byte BOX_TO_BAG = 22;
	public static final byte SORT = 23;
	public static final byte EQUIP = 24;
	public static final byte UNEQUIP = 25;
	public static final byte ZONE_LIST = 28;
	public static final byte CHANGE_ZONE = 29;
	public static final byte LOAD_MAP = 30;
	public static final byte JOIN_TRADE = 31;
	public static final byte TRADE_ITEMS = 32;
	public static final byte ACCEPT_TRADE = 33;
	public static final byte PARTY = 35;
	public static final byte QUIZ_ANSWER = 50;
	public static final byte USE_SKILL = 51;
	public static final byte REQUEST_ITEM = 52;
	public static final byte OPEN_NPC_MENU = 53;
	public static final byte CONFIRM_MENU = 54;
	public static final byte MOD_REQUEST = 40;
	public static final byte TRAVEL = 41;
	private static Service instance;

	public static Service getInstance() {
		if (instance == null) {
			instance = new Service();
		}
		return instance;
	}

	/**
	 * The message is closed right after it is handed to the session, so it must not be used again
	 * after send.
	 */
	private void send(Message message) {
		Session.getInstance().sendMessage(message);
		message.close();
	}

	public final void login(String username, String password, String version) {
		Message message = new Message(LOGIN);
		try {
			DataOutputStream out = message.getOutput();
			// Username, password and version are written in this order as UTF strings.
			out.writeUTF(username);
			out.writeUTF(password);
			out.writeUTF(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void selectCharacter(String name) {
		Message message = new Message(SELECT_CHARACTER);
		try {
			message.getOutput().writeUTF(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void createCharacter(String name, int classIndex, int bodyId) {
		Message message = new Message(CREATE_CHARACTER);
		try {
			DataOutputStream out = message.getOutput();
			out.writeUTF(name);
			// The class index goes as one byte and the body id as two.
			out.writeByte(classIndex);
			out.writeShort(bodyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void logout() {
		send(new Message(LOGOUT));
	}

	public final void move(int x, int y) {
		Message message = new Message(MOVE);
		try {
			// writeShort keeps the low 16 bits, so 70000 is sent as 4464.
			message.getOutput().writeShort(x);
			message.getOutput().writeShort(y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	/**
	 * Uses the item in the given bag slot.
	 */
	public final void useItem(int index) {
		// The slot goes as one byte. A negative index sends the request with no payload.
		sendByte(USE_ITEM, index);
	}

	public final void selectSkill(int skillId) {
		sendShort(SELECT_SKILL, skillId);
	}

	/**
	 * Tells the server the own character's current skill.
	 */
	public final void sendSkillSelection() {
		// Needs a current skill with a template set.
		selectSkill(Actor.getInstance().currentSkill.template.id);
	}

	public final void useBuffSkill() {
		send(new Message(USE_BUFF_SKILL));
	}

	/**
	 * Attacks the given mobs and characters with the current skill.
	 */
	public final void sendAttack(SyncVector mobs, SyncVector chars, int mode) {
		Message message = new Message(ATTACK);
		try {
			DataOutputStream out = message.getOutput();
			out.writeByte(mode);
			// Counts are one byte. With 256 mobs it writes 0, yet all 256 ids follow.
			out.writeByte(mobs.size());
			for (int i = 0; i < mobs.size(); ++i) {
				out.writeShort(((Monster) mobs.elementAt(i)).id);
			}
			out.writeByte(chars.size());
			for (int i = 0; i < chars.size(); ++i) {
				// Characters are identified by teamId, written as four bytes.
				out.writeInt(((Actor) chars.elementAt(i)).teamId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void requestMapChange() {
		send(new Message(MAP_CHANGE));
	}

	public final void requestBox(int kind) {
		sendByte(REQUEST_BOX, kind);
	}

	/**
	 * The mod's requests: 2 challenges the named character at the arena NPC, 3 accepts with the
	 * stake in text; 1 hands the quest in.
	 */
	public final void sendRequest(short type, String text) {
		Message message = new Message(MOD_REQUEST);
		try {
			// The type goes as two bytes, then the text as UTF.
			message.getOutput().writeShort(type);
			message.getOutput().writeUTF(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	/**
	 * Asks to move to the map.
	 */
	public final void requestTravel(int mapId) {
		sendShort(TRAVEL, mapId);
	}

	public final void revive() {
		send(new Message(REVIVE));
	}

	public final void chat(String line) {
		Message message = new Message(CHAT);
		try {
			message.getOutput().writeUTF(line);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void sendAnswer(int answer) {
		sendByte(QUIZ_ANSWER, answer);
	}

	/**
	 * Uses the skill at NPC 13; itemIndex is the bag slot of the item it takes, -1 for none.
	 */
	public final void useSkill(int skillId, int itemIndex) {
		Message message = new Message(USE_SKILL);
		try {
			message.getOutput().writeShort(skillId);
			// An itemIndex of -1 is written as the byte 0xFF.
			message.getOutput().writeByte(itemIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void requestItem(int itemId) {
		sendShort(REQUEST_ITEM, itemId);
	}

	public final void openNpcMenu(int npcType) {
		sendByte(OPEN_NPC_MENU, npcType);
	}

	/**
	 * Confirms the entry value of the NPC's open menu for the given amount.
	 */
	public final void confirmMenu(int npcType, int value, int amount) {
		Message message = new Message(CONFIRM_MENU);
		try {
			DataOutputStream out = message.getOutput();
			out.writeByte(npcType);
			out.writeShort(value);
			out.writeShort(amount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	/**
	 * Uses the item in the given bag slot quantity times.
	 */
	public final void useItem(int index, int quantity) {
		// Sends one request per use; a quantity of 0 or less sends nothing.
		for (int i = 0; i < quantity; ++i) {
			useItem(index);
		}
	}

	/**
	 * A request whose payload is one byte, or none when value is negative.
	 */
	private void sendByte(byte type, int value) {
		Message message = new Message(type);
		try {
			if (value >= 0) {
				// Only the low 8 bits are written, so 300 arrives as 44.
				message.getOutput().writeByte(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	private void sendShort(byte type, int value) {
		Message message = new Message(type);
		try {
			message.getOutput().writeShort(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void pickUp(Bonus bonus) {
		Message message = new Message(PICK_UP);
		try {
			message.getOutput().writeInt(bonus.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void moveBagToBox(int index) {
		sendByte(BAG_TO_BOX, index);
	}

	public final void moveBoxToBag(int index) {
		sendByte(BOX_TO_BAG, index);
	}

	/**
	 * Sorts the bag (landType 3) or the box (4).
	 */
	public final void sort(int landType) {
		sendByte(SORT, landType);
	}

	public final void equipItem(int index) {
		sendByte(EQUIP, index);
	}

	/**
	 * Takes off a worn item (landType 5) or a mount slot item (41) into the bag.
	 */
	public final void unequip(int landType, int index) {
		Message message = new Message(UNEQUIP);
		try {
			message.getOutput().writeByte(landType);
			message.getOutput().writeByte(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void requestZoneList() {
		// -1 makes a request with no payload.
		sendByte(ZONE_LIST, -1);
	}

	/**
	 * Moves to the zone; x is where to stand, -1 for where the character is.
	 */
	public final void requestChangeZone(int zone, int x) {
		Message message = new Message(CHANGE_ZONE);
		try {
			message.getOutput().writeByte(zone);
			// x of -1 is written as the two bytes 0xFFFF.
			message.getOutput().writeShort(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void loadMap(int mapId) {
		sendShort(LOAD_MAP, mapId);
	}

	public final void joinTrade(int partnerId) {
		Message message = new Message(JOIN_TRADE);
		try {
			message.getOutput().writeInt(partnerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	/**
	 * Offers the money and the items (by bag slot) and locks the own side.
	 */
	public final void sendTradeItems(int money, Item[] items) {
		Message message = new Message(TRADE_ITEMS);
		try {
			DataOutputStream out = message.getOutput();
			out.writeInt(money);
			int count = 0;
			// The count is written before the slots, so it is taken first and must match the slots
			// written below.
			for (int i = 0; i < items.length; ++i) {
				count += items[i] != null ? 1 : 0;
			}
			out.writeByte(count);
			for (int i = 0; i < items.length; ++i) {
				if (items[i] != null) {
					// Each bag slot goes as one byte.
					out.writeByte(items[i].index);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void acceptTrade() {
		sendByte(ACCEPT_TRADE, -1);
	}

	public final void requestParty() {
		sendByte(PARTY, -1);
	}
}
