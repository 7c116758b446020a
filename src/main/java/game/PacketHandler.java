/*
 * Reads each packet the game server sends and writes what it carries into the game's shared static
 * state: GameScreen's lists and menus, the own Actor, TileMap, Monster.templates,
 * ItemTemplate.templates and the select screen. handle reads the account, chat, quest and scene
 * packets itself and passes every other type to handlePlay, which covers combat, items, NPC menus,
 * zones, trade and the party; a type neither switch knows is read no further. Every field is read
 * in the exact order the server writes it, so one read out of step shifts every later field of
 * that packet. Whether the packet succeeds or throws, handle then wakes any thread parked in
 * waitForData.
 */
package game;

import java.io.DataInputStream;

import b.Message;

/**
 * Handles the packets of the game server: messages, the account's characters and what the
 * server tells of the own character and the map.
 */
public final class PacketHandler implements MessageHandler {

	/**
	 * Packet type codes, matched against message.type in handle and handlePlay; they are separate
	 * from the request codes in Service.
	 */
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
	public static final byte SKILLS = 80;
	public static final byte MOB_HP = 81;
	public static final byte DAMAGE = 82;
	public static final byte DIE = 83;
	public static final byte REVIVED = 84;
	public static final byte ADD_BONUS = 85;
	public static final byte REMOVE_BONUS = 86;
	public static final byte ITEM_PICKUP = 87;
	public static final byte ITEMS = 88;
	public static final byte BAG_TO_BOX = 89;
	public static final byte BOX_TO_BAG = 90;
	public static final byte EQUIP = 91;
	public static final byte BODY_TO_BAG = 92;
	public static final byte SLOT_TO_BAG = 93;
	public static final byte ITEM_USED = 94;
	public static final byte NPC_MENU = 95;
	public static final byte ZONES = 96;
	public static final byte MAP_CHANGE = 97;
	public static final byte TRADE = 98;
	public static final byte PARTY = 99;
	public static final byte QUEST = 100;
	public static final byte QUIZ = 110;
	public static final byte LINK_MESSAGE = 120;
	public static final byte SMS_REQUEST = 121;
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PacketHandler instance;
	/**
	 * The monitor shared by waitForData and handle: handle notifies it after every packet,
	 * including one whose reading threw.
	 */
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
		// wait needs the monitor held, so it sits inside the synchronized block. It returns after
		// 3000 ms whether or not a packet came, or early on an interrupt, and the caller cannot
		// tell which of these happened.
		synchronized (arrived) {
			try {
				arrived.wait(3000L);
			} catch (InterruptedException e) {
			}
		}
	}

	public final void handle(Message message) {
		try {
			// The payload stream; each case below consumes its fields in order from it.
			DataInputStream in = message.getInput();
			switch (message.type) {
			case SERVER_MESSAGE:
				// If the message comes while the splash screen is up, the main menu is shown
				// first, and the message menu with its close command (999) is opened after it.
				if (MainCanvas.currentScreen instanceof SplashScreen) {
					MainCanvas.mainMenu.show();
				}
				AppCommands.showMenu(in.readUTF(), AppCommands.createItem(Texts.closeLabel, 999));
				break;
			case LINK_MESSAGE: {
				// A message with a link: its one command (100) opens the link and ends the program.
				String text = in.readUTF();
				AppCommands.showMenu(text, new Button(Texts.openLink, AppCommands.getInstance(), 100, in.readUTF()));
				break;
			}
			case SMS_REQUEST:
				// The server asks the player to pay by SMS: the text to send and the service number.
				Utils.requestSms(in.readUTF(), in.readShort());
				break;
			case QUIZ: {
				// The image quiz: its pixels, 60 a row, then the names of its answers.
				int[] pixels = new int[in.readShort() * in.readShort()];
				for (int i = 0; i < pixels.length; ++i) {
					pixels[i] = in.readInt();
				}
				String[] names = new String[in.readByte()];
				for (int i = 0; i < names.length; ++i) {
					names[i] = in.readUTF();
				}
				GameScreen.getInstance().startQuiz(pixels, names);
				break;
			}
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
				// The Actor is filled by readCharacter before it is added, and refreshOwners runs
				// only after the add, so it already sees the new character.
				GameScreen.actors.addElement(readCharacter(new Actor(), in));
				IconEntry.refreshOwners();
				break;
			case REMOVE_CHARACTER: {
				int id = in.readInt();
				GameScreen.actors.removeElement(GameScreen.findActor(id));
				IconEntry.clearOwner(id);
				break;
			}
			case MOVE: {
				Actor actor = GameScreen.findActor(in.readInt());
				if (actor != null) {
					// The two shorts are the next point the character moves to, x first and then
					// y, since Java evaluates arguments left to right.
					actor.addMove(in.readShort(), in.readShort());
				}
				break;
			}
			case ADD_MOB: {
				Monster mob = new Monster();
				mob.id = in.readShort();
				mob.itemId = in.readShort();
				// The chained assignment starts the mob at rest: its target equals its position,
				// so Monster.update moves it nowhere until the target changes.
				mob.x = mob.targetX = in.readShort();
				mob.y = mob.targetY = in.readShort();
				mob.hp = in.readInt();
				mob.maxHp = in.readInt();
				// 2 marks a living mob and 0 a dead one; Monster.paint draws nothing while state
				// is 0.
				mob.state = mob.hp > 0 ? 2 : 0;
				mob.isBoss = in.readBoolean();
				GameScreen.mobs.addElement(mob);
				break;
			}
			case ADD_NPC:
				// The Npc constructor takes the fields in wire order: byte, short, short, byte.
				GameScreen.npcs.addElement(new Npc(in.readByte(), in.readShort(), in.readShort(), in.readByte()));
				break;
			case NOTICE:
				Ticker.enqueue(in.readUTF(), 60, GameFont.defaultFont);
				break;
			case INFO:
				InfoTicker.addNotice(in.readUTF());
				break;
			case CHAT: {
				Actor actor = actorById(in.readInt());
				if (actor != null) {
					actor.chatBubble = in.readUTF();
				}
				break;
			}
			case QUEST: {
				// The quests handed in so far, then the current quest: the kind of the NPC it is
				// handed in at, the step reached and its steps.
				Actor player = Actor.getInstance();
				// The count of quests handed in comes first; the new Quest then replaces the old
				// one as a whole, and the screen is refreshed only once the step list is complete.
				player.questsDone = in.readInt();
				Quest quest = new Quest();
				quest.npcType = in.readByte();
				quest.index = in.readByte();
				quest.steps = new String[in.readByte()];
				for (int i = 0; i < quest.steps.length; ++i) {
					quest.steps[i] = in.readUTF();
				}
				player.quest = quest;
				GameScreen.refresh();
				break;
			}
			default:
				handlePlay(message, in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		synchronized (arrived) {
			arrived.notifyAll();
		}
	}

	/**
	 * The own character is matched on teamId first; any other id goes to GameScreen.findActor,
	 * whose result every caller here checks for null.
	 */
	private static Actor actorById(int id) {
		return id == Actor.getInstance().teamId ? Actor.getInstance() : GameScreen.findActor(id);
	}

	/**
	 * What the server answers while playing: skills, hits, deaths and revivals, ground items, the
	 * own items, NPC menus, zones, map changes, trade and the party.
	 */
	private void handlePlay(Message message, DataInputStream in) throws Exception {
		Actor player = Actor.getInstance();
		switch (message.type) {
		case SKILLS:
			// The skill list is cleared and rebuilt from the packet, and the first skill is then
			// selected. With a count of zero, firstElement throws and handle's catch prints the
			// exception.
			player.skills.removeAllElements();
			for (int count = in.readByte(), i = 0; i < count; ++i) {
				Skill skill = new Skill();
				skill.template = new SkillTemplate();
				skill.template.id = in.readShort();
				skill.template.type = in.readByte();
				skill.manaCost = in.readShort();
				skill.cooldownMillis = in.readInt();
				skill.reachX = in.readShort();
				skill.reachY = in.readShort();
				skill.targetLimit = in.readByte();
				player.skills.addElement(skill);
			}
			GameScreen.getInstance().selectSkill((Skill) player.skills.firstElement(), true);
			break;
		case MOB_HP: {
			int id = in.readShort();
			int hp = in.readInt();
			int damage = in.readInt();
			// The loop does not stop at the first match, so every mob carrying this id gets the
			// new hp and state.
			for (int i = 0; i < GameScreen.mobs.size(); ++i) {
				Monster mob = (Monster) GameScreen.mobs.elementAt(i);
				if (mob.id == id) {
					mob.hp = hp;
					mob.state = hp > 0 ? 2 : 0;
					if (damage > 0) {
						// A popup appears only for positive damage, 30 pixels above the mob; a
						// damage of 0 changes the hp without showing anything.
						GameScreen.addPopup("-" + damage, mob.x, mob.y - 30, 0);
					}
				}
			}
			break;
		}
		case DAMAGE: {
			Actor actor = actorById(in.readInt());
			// All six fields are read before the null check, so an unknown id still consumes the
			// whole packet.
			int x = in.readShort();
			int y = in.readShort();
			int hp = in.readInt();
			int mp = in.readInt();
			int skill = in.readShort();
			int left = in.readInt();
			if (actor != null) {
				if (actor != player) {
					// another character shows the hp the server leaves it (Actor.applyDamage)
					actor.serverHealth = left;
				}
				Projectile.spawnHoming(x, y, false, (short) 20, skill, hp, mp, actor);
			}
			break;
		}
		case DIE: {
			Actor actor = actorById(in.readInt());
			if (actor != null) {
				actor.setSize(in.readShort(), in.readShort());
			}
			break;
		}
		case REVIVED: {
			Actor actor = actorById(in.readInt());
			if (actor != null) {
				// Only the own character's revival switches the display back to the game screen.
				actor.respawn();
				actor.health = in.readInt();
				actor.currentEnergy = in.readInt();
				if (actor == player) {
					GameScreen.getInstance().show();
				}
			}
			break;
		}
		case ADD_BONUS: {
			Bonus bonus = new Bonus();
			bonus.id = in.readInt();
			bonus.kind = ItemTemplate.get(in.readShort());
			bonus.x = in.readShort();
			bonus.y = in.readShort();
			GameScreen.bonuses.addElement(bonus);
			break;
		}
		case REMOVE_BONUS: {
			int id = in.readInt();
			// The walk runs backward, so removeElementAt only shifts entries that have already
			// been checked. If the removed bonus is the one player.bonus points at, that reference
			// is cleared too.
			for (int i = GameScreen.bonuses.size() - 1; i >= 0; --i) {
				Bonus bonus = (Bonus) GameScreen.bonuses.elementAt(i);
				if (bonus.id == id) {
					GameScreen.bonuses.removeElementAt(i);
					if (bonus == player.bonus) {
						player.bonus = null;
					}
				}
			}
			break;
		}
		case ITEM_PICKUP:
			Actor.receiveItemPickup(message, false);
			break;
		case ITEMS:
			readItems(in);
			break;
		case BAG_TO_BOX:
			player.receiveBagToBox(message);
			break;
		case BOX_TO_BAG:
			player.receiveBoxToBag(message);
			break;
		case EQUIP:
			player.equipBagItem(in.readByte());
			GameScreen.getInstance().refreshBag();
			break;
		case BODY_TO_BAG:
			player.receiveBodyToBag(message);
			break;
		case SLOT_TO_BAG:
			player.receiveNewItem(message);
			break;
		case ITEM_USED: {
			int index = in.readByte();
			// The server sends the slot's new quantity; at 0 or below the slot is emptied. The hp
			// and energy after use follow, and the bag view is refreshed last.
			player.inventory[index].quantity = in.readShort();
			if (player.inventory[index].quantity <= 0) {
				player.inventory[index] = null;
			}
			player.health = in.readInt();
			player.currentEnergy = in.readInt();
			GameScreen.getInstance().refreshBag();
			break;
		}
		case NPC_MENU: {
			GameScreen.npcMenuType = in.readByte();
			SyncVector rows = new SyncVector();
			for (int count = in.readByte(), i = 0; i < count; ++i) {
				// Each row carries its position i, so the chosen entry maps back to the order in
				// which the server sent the rows.
				rows.addElement(new Button(in.readUTF(), GameScreen.NPC_ENTRY, new Integer(i)));
			}
			GameScreen.menu.show(rows);
			break;
		}
		case ZONES: {
			GameScreen.zones.removeAllElements();
			SyncVector rows = new SyncVector();
			for (int count = in.readByte(), i = 0; i < count; ++i) {
				// The player count of each zone is kept in GameScreen.zones and shown in the row
				// label; zone 0 with 5 players reads as the zone text followed by "0 (5)".
				int players = in.readByte();
				GameScreen.zones.addElement(new Integer(players));
				rows.addElement(new Button(Texts.zone + " " + i + " (" + players + ")", GameScreen.ZONE, new Integer(i)));
			}
			GameScreen.menu.show(rows);
			break;
		}
		case MAP_CHANGE:
			MainCanvas.showWaitMessage(Texts.waitMessage);
			new Thread(new LoadMapTask(in.readShort())).start();
			break;
		case TRADE: {
			// Kind 0 is an invitation, 1 opens the trade, 2 carries the partner's state, and any
			// other value closes the trade.
			int kind = in.readByte();
			if (kind == 0) {
				GameScreen.tradePartnerId = in.readInt();
				InfoTicker.addNotice(in.readUTF() + " " + Texts.tradeInvite);
				if (Actor.autoAcceptTrade) {
					Service.getInstance().joinTrade(GameScreen.tradePartnerId);
				}
			} else if (kind == 1) {
				// Opening a trade starts from an empty 12-slot offer, with zero money and both
				// sides' states reset, before the trade view is opened.
				GameScreen.tradeItems = new Item[12];
				player.tradeMoney = 0;
				player.tradeState = 0;
				player.partnerTradeState = 0;
				GameScreen.tradeOpen = true;
				GameScreen.getInstance().handleAction(GameScreen.TRADE, null);
			} else if (kind == 2) {
				player.partnerTradeState = in.readByte();
			} else {
				GameScreen.tradeOpen = false;
				GameScreen.tradePartnerId = -1;
				InfoTicker.addNotice(Texts.tradeDone);
			}
			break;
		}
		case PARTY: {
			GameScreen.iconEntries.removeAllElements();
			SyncVector rows = new SyncVector();
			for (int count = in.readByte(), i = 0; i < count; ++i) {
				IconEntry entry = new IconEntry(in.readInt(), in.readByte(), in.readUTF(), false);
				GameScreen.iconEntries.addElement(entry);
				// A trailing " *" marks the entries whose owner is set.
				rows.addElement(new Button(entry.name + (entry.owner != null ? " *" : ""), GameScreen.MEMBER, entry));
			}
			GameScreen.menu.show(rows);
			break;
		}
		}
	}

	/**
	 * The own items of one kind: the bag (landType 3), the box (4, then shown), the worn items (5)
	 * or the mount slots (41); a slot of template -1 is empty.
	 */
	private void readItems(DataInputStream in) throws Exception {
		int landType = in.readByte();
		Item[] items = new Item[in.readByte()];
		for (int i = 0; i < items.length; ++i) {
			short template = in.readShort();
			int quantity = in.readShort();
			// A negative template id leaves the slot null. index keeps the slot position, and this
			// is the value sendTradeItems in Service sends back for an offered item.
			if (template >= 0) {
				items[i] = new Item();
				items[i].item = ItemTemplate.get(template);
				items[i].quantity = quantity;
				items[i].index = i;
				items[i].landType = landType;
			}
		}
		Actor player = Actor.getInstance();
		// Any landType other than 3, 4 or 5 is stored as the mount slots.
		if (landType == 3) {
			player.inventory = items;
			GameScreen.getInstance().refreshBag();
		} else if (landType == 4) {
			player.bank = items;
			GameScreen.menu.show(GameScreen.itemRows(items, GameScreen.TO_BAG, GameScreen.SORT_BOX));
		} else if (landType == 5) {
			player.equipment = items;
		} else {
			player.slots = items;
		}
	}

	/**
	 * The game's tables: the part sets characters are drawn from, the NPC kinds, the mob kinds and
	 * the effect animations.
	 */
	private void readGameData(DataInputStream in) throws Exception {
		// The tables come in a fixed order: part sets, NPC kinds, mob kinds, effect animations,
		// item templates, texts, skill animations and attached-effect offsets.
		Resources.spriteSets = new PartSet[in.readShort()];
		for (int i = 0; i < Resources.spriteSets.length; ++i) {
			PartSet set = Resources.spriteSets[i] = new PartSet(in.readByte());
			// Each set is filled up to the length of its parts array, which the PartSet
			// constructor sets from the byte read just before.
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
		ItemTemplate.templates = new ItemTemplate[in.readShort()];
		// The loop counter is also the template id, so each template's id always equals its
		// position in the table.
		for (short i = 0; i < ItemTemplate.templates.length; ++i) {
			ItemTemplate template = ItemTemplate.templates[i] = new ItemTemplate();
			template.id = i;
			template.type = in.readByte();
			template.iconId = in.readShort();
			template.partId = in.readShort();
			template.name = in.readUTF();
			template.stackable = in.readBoolean();
		}
		GameScreen.texts = new String[in.readByte()];
		for (int i = 0; i < GameScreen.texts.length; ++i) {
			GameScreen.texts[i] = in.readUTF();
		}
		GameScreen.skillAnimations = new SkillAnimation[in.readByte()];
		for (int i = 0; i < GameScreen.skillAnimations.length; ++i) {
			SkillAnimation animation = GameScreen.skillAnimations[i] = new SkillAnimation();
			animation.effectIndex = in.readByte();
			animation.forwardFrames = new SkillFrame[in.readByte()];
			for (int k = 0; k < animation.forwardFrames.length; ++k) {
				SkillFrame frame = animation.forwardFrames[k] = new SkillFrame();
				frame.bodyFrame = in.readShort();
				frame.effectId = in.readShort();
				frame.attachedId = in.readShort();
			}
			// The backward frames are the same array as the forward ones, so a change to one is
			// seen through the other.
			animation.backwardFrames = animation.forwardFrames;
		}
		GameScreen.attachedEffectData = new FocusArrowFrames[in.readByte()];
		for (int i = 0; i < GameScreen.attachedEffectData.length; ++i) {
			GameScreen.attachedEffectData[i] = new FocusArrowFrames();
			// Each entry always reads exactly three shorts, one for each of its offsets.
			for (int k = 0; k < 3; ++k) {
				GameScreen.attachedEffectData[i].offsets[k] = in.readShort();
			}
		}
	}

	private EffectAnimation[] readAnimations(DataInputStream in) throws Exception {
		EffectAnimation[] animations = new EffectAnimation[in.readShort()];
		for (int i = 0; i < animations.length; ++i) {
			EffectAnimation animation = animations[i] = new EffectAnimation();
			// An animation's id equals its index in the returned array.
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
		// This fills a new Actor for ADD_CHARACTER and, in readMap, the existing own Actor,
		// overwriting its fields in place.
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
		// The first int is the current hp; the second sets both serverHealth and baseHitpoints.
		actor.serverHealth = actor.baseHitpoints = in.readInt();
		actor.currentEnergy = in.readInt();
		actor.maxEnergy = in.readInt();
		actor.teamIndex = in.readByte();
		// Every character read here gets state 1.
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
		// The pixel size is the tile count times tileSize; for example, with a tileSize of 24, 50
		// columns give 1200.
		TileMap.width = TileMap.cols * TileMap.tileSize;
		TileMap.mapHeight = TileMap.rows * TileMap.tileSize;
		// There is one flag byte per tile, and marks gets the same length and starts at all zeros.
		TileMap.flags = new int[TileMap.cols * TileMap.rows];
		TileMap.marks = new byte[TileMap.flags.length];
		for (int i = 0; i < TileMap.flags.length; ++i) {
			TileMap.flags[i] = in.readByte();
		}
		TileMap.zones.removeAllElements();
		for (int count = in.readByte(), i = 0; i < count; ++i) {
			Zone exit = new Zone();
			exit.minX = in.readShort();
			exit.minY = in.readShort();
			exit.maxX = in.readShort();
			exit.maxY = in.readShort();
			TileMap.zones.addElement(exit);
		}
		// The tiles and exits are read first, the scene is then reset with reset(true), and only
		// after that is the own character read into Actor.getInstance from the same packet.
		Actor.mapChangeRequested = false;
		GameScreen.reset(true);
		Actor player = readCharacter(Actor.getInstance(), in);
		player.readParams(message);
		// The bag and the 16 worn slots start empty; a later ITEMS packet replaces these arrays
		// through readItems.
		player.inventory = new Item[in.readByte()];
		player.equipment = new Item[16];
		MainCanvas.closeDialog();
		GameScreen.getInstance().show();
		// loaded is set last, after the character has been read and the game screen shown.
		TileMap.loaded = true;
	}

	/**
	 * Fills the selection screen's slots and shows it; the account name is kept for the next
	 * start.
	 */
	private void readCharacters(DataInputStream in) throws Exception {
		SelectCharScreen screen = SelectCharScreen.getInstance();
		int count = in.readByte();
		// There are always three slots. Slots past count stay null or 0, and a count above 3
		// throws partway through, which handle catches and prints.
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
		// The account name is stored only once the character list has arrived.
		AccountStore.addAccount(StartScreen.username);
		MainCanvas.closeDialog();
		screen.show();
	}
}
