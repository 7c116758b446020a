package game;

import java.io.DataInputStream;

import b.Message;

/**
 * Handles the packets of the game server: messages, the account's characters and what the
 * server tells of the own character and the map.
 */
public final class PacketHandler implements MessageHandler {

	public static final byte SERVER_MESSAGE = 60;
	public static final byte CHARACTER_LIST = 61;
	public static final byte GAME_DATA = 62;
	public static final byte ENTER_MAP = 63;
	public static final byte ADD_CHARACTER = 64;
	public static final byte MOVE = 65;
	public static final byte ADD_MOB = 66;
	public static final byte ADD_NPC = 67;
	public static final byte NOTICE = 68;
	public static final byte INFO = 69;
	public static final byte CHAT = 70;
	public static final byte REMOVE_CHARACTER = 71;
	private static PacketHandler instance;
	private static final Object arrived = new Object();

	public static PacketHandler getInstance() {
		if (instance == null) {
			instance = new PacketHandler();
		}
		return instance;
	}

	/**
	 * Waits up to three seconds for the server's next packet.
	 */
	public static void waitForData() {
		synchronized (arrived) {
			try {
				arrived.wait(3000L);
			} catch (InterruptedException e) {
			}
		}
	}

	public final void handle(Message message) {
		try {
			DataInputStream in = message.getInput();
			switch (message.type) {
			case SERVER_MESSAGE:
				if (MainCanvas.currentScreen instanceof SplashScreen) {
					MainCanvas.mainMenu.show();
				}
				MainCanvas.messageDialog.setMessage(in.readUTF(), null, AppCommands.createItem(Texts.closeLabel, 999), null);
				MainCanvas.currentDialog = MainCanvas.messageDialog;
				break;
			case CHARACTER_LIST:
				readCharacters(in);
				break;
			case GAME_DATA:
				readGameData(in);
				break;
			case ENTER_MAP:
				readMap(message);
				break;
			case ADD_CHARACTER:
				GameScreen.actors.addElement(readCharacter(new Actor(), in));
				break;
			case REMOVE_CHARACTER:
				GameScreen.actors.removeElement(GameScreen.findActor(in.readInt()));
				break;
			case MOVE: {
				Actor actor = GameScreen.findActor(in.readInt());
				if (actor != null) {
					actor.addMove(in.readShort(), in.readShort());
				}
				break;
			}
			case ADD_MOB: {
				Monster mob = new Monster();
				mob.id = in.readShort();
				mob.itemId = in.readShort();
				mob.x = mob.targetX = in.readShort();
				mob.y = mob.targetY = in.readShort();
				mob.hp = in.readInt();
				mob.maxHp = in.readInt();
				mob.state = mob.hp > 0 ? 2 : 0;
				GameScreen.mobs.addElement(mob);
				break;
			}
			case ADD_NPC:
				GameScreen.npcs.addElement(new Npc(in.readByte(), in.readShort(), in.readShort(), in.readByte()));
				break;
			case NOTICE:
				Ticker.enqueue(in.readUTF(), 60, GameFont.defaultFont);
				break;
			case INFO:
				InfoTicker.addNotice(in.readUTF());
				break;
			case CHAT: {
				int id = in.readInt();
				Actor actor = id == Actor.getInstance().teamId ? Actor.getInstance() : GameScreen.findActor(id);
				if (actor != null) {
					actor.chatBubble = in.readUTF();
				}
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		synchronized (arrived) {
			arrived.notifyAll();
		}
	}

	/**
	 * The game's tables: the part sets characters are drawn from, the NPC kinds, the mob kinds and
	 * the effect animations.
	 */
	private void readGameData(DataInputStream in) throws Exception {
		Resources.spriteSets = new PartSet[in.readShort()];
		for (int i = 0; i < Resources.spriteSets.length; ++i) {
			PartSet set = Resources.spriteSets[i] = new PartSet(in.readByte());
			for (int k = 0; k < set.parts.length; ++k) {
				set.parts[k] = new Part();
				set.parts[k].imageId = in.readShort();
				set.parts[k].offsetX = in.readByte();
				set.parts[k].offsetY = in.readByte();
			}
		}
		Npc.infos = new NpcInfo[in.readByte()];
		for (int i = 0; i < Npc.infos.length; ++i) {
			NpcInfo info = Npc.infos[i] = new NpcInfo();
			info.typeId = in.readByte();
			info.label = in.readUTF();
			info.part1Index = in.readShort();
			info.part2Index = in.readShort();
			info.part3Index = in.readShort();
		}
		Monster.templates = new EntityData[in.readByte()];
		for (int i = 0; i < Monster.templates.length; ++i) {
			EntityData template = Monster.templates[i] = new EntityData();
			template.kind = in.readByte();
			template.variant = in.readByte();
			template.label = in.readUTF();
			template.value = in.readInt();
		}
		GameScreen.animations = readAnimations(in);
		GameScreen.effectAnimations = GameScreen.animations;
		GameScreen.effectTemplates = GameScreen.animations;
	}

	private EffectAnimation[] readAnimations(DataInputStream in) throws Exception {
		EffectAnimation[] animations = new EffectAnimation[in.readShort()];
		for (int i = 0; i < animations.length; ++i) {
			EffectAnimation animation = animations[i] = new EffectAnimation();
			animation.id = i;
			animation.frames = new EffectFrame[in.readByte()];
			for (int k = 0; k < animation.frames.length; ++k) {
				animation.frames[k] = new EffectFrame();
				animation.frames[k].imageId = in.readShort();
				animation.frames[k].dx = in.readShort();
				animation.frames[k].dy = in.readShort();
			}
		}
		return animations;
	}

	/**
	 * A character as the server sends it: id, name, place, class, the part sets of head, legs and
	 * body, hit points and mana.
	 */
	private Actor readCharacter(Actor actor, DataInputStream in) throws Exception {
		actor.teamId = in.readInt();
		actor.name = in.readUTF();
		actor.posX = in.readShort();
		actor.posY = in.readShort();
		actor.element = new Element();
		actor.element.id = in.readByte();
		actor.headId = in.readShort();
		actor.legId = in.readShort();
		actor.bodyId = in.readShort();
		actor.health = in.readInt();
		actor.baseHitpoints = in.readInt();
		actor.energy2 = in.readInt();
		actor.maxEnergy = in.readInt();
		actor.teamIndex = in.readByte();
		actor.state = 1;
		return actor;
	}

	/**
	 * The map the own character enters: its tiles, then the own character and its parameters.
	 * The scene starts empty; the server sends who is on the map next.
	 */
	private void readMap(Message message) throws Exception {
		DataInputStream in = message.getInput();
		TileMap.mapId = in.readShort();
		TileMap.zoneId = in.readByte();
		TileMap.mapType = in.readByte();
		TileMap.cols = in.readShort();
		TileMap.rows = in.readShort();
		TileMap.width = TileMap.cols * TileMap.tileSize;
		TileMap.mapHeight = TileMap.rows * TileMap.tileSize;
		TileMap.flags = new int[TileMap.cols * TileMap.rows];
		TileMap.marks = new byte[TileMap.flags.length];
		for (int i = 0; i < TileMap.flags.length; ++i) {
			TileMap.flags[i] = in.readByte();
		}
		GameScreen.reset(true);
		Actor player = readCharacter(Actor.getInstance(), in);
		player.readParams(message);
		player.inventory = new Item[in.readByte()];
		player.equipment = new Item[16];
		MainCanvas.closeDialog();
		GameScreen.getInstance().show();
	}

	/**
	 * Fills the selection screen's slots and shows it; the account name is kept for the next
	 * start.
	 */
	private void readCharacters(DataInputStream in) throws Exception {
		SelectCharScreen screen = SelectCharScreen.getInstance();
		int count = in.readByte();
		screen.names = new String[3];
		screen.levels = new int[3];
		screen.descriptions = new String[3];
		screen.bodyIds = new int[3];
		screen.hairIds = new int[3];
		screen.faceIds = new int[3];
		screen.backIds = new int[3];
		screen.classTypes = new byte[3];
		for (int i = 0; i < count; ++i) {
			screen.names[i] = in.readUTF();
			screen.levels[i] = in.readShort();
			screen.descriptions[i] = in.readUTF();
			screen.bodyIds[i] = in.readShort();
			screen.hairIds[i] = in.readShort();
			screen.faceIds[i] = in.readShort();
			screen.backIds[i] = in.readShort();
			screen.classTypes[i] = in.readByte();
		}
		AccountStore.addAccount(StartScreen.username);
		MainCanvas.closeDialog();
		screen.show();
	}
}
