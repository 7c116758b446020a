package game;

import java.io.DataOutputStream;

import b.Message;

/**
 * The requests to the game server, each written as its packet.
 */
public final class Service {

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
	private static Service instance;

	public static Service getInstance() {
		if (instance == null) {
			instance = new Service();
		}
		return instance;
	}

	private void send(Message message) {
		Session.getInstance().sendMessage(message);
		message.close();
	}

	public final void login(String username, String password, String version) {
		Message message = new Message(LOGIN);
		try {
			DataOutputStream out = message.getOutput();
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
		Message message = new Message(USE_ITEM);
		try {
			message.getOutput().writeByte(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	public final void selectSkill(int skillId) {
		Message message = new Message(SELECT_SKILL);
		try {
			message.getOutput().writeShort(skillId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
	}

	/**
	 * Tells the server the own character's current skill.
	 */
	public final void sendSkillSelection() {
		selectSkill(Actor.getInstance().currentItem.template.id);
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
			out.writeByte(mobs.size());
			for (int i = 0; i < mobs.size(); ++i) {
				out.writeShort(((Monster) mobs.elementAt(i)).id);
			}
			out.writeByte(chars.size());
			for (int i = 0; i < chars.size(); ++i) {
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
		Message message = new Message(REQUEST_BOX);
		try {
			message.getOutput().writeByte(kind);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(message);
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
}
