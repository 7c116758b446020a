/*
 * Drives the game client end to end against the in-process server that Client.start sets up. Each
 * online test presses keys or calls GameScreen.handleAction, then polls with Client.waitUntil
 * until the client's static screen state or the server's record of the character shows the result.
 * Each test uses its own account name, and onServer and PlayRules.state reach that account's
 * server-side character. Online tests must begin with play, which waits until three mobs, a
 * selected skill and bag slot 0 have arrived; hitMob builds on that. The last three tests run
 * offline after Client.toLogin and set Actor and TileMap fields by hand to check canAttack,
 * selectTarget and the bag and box logic.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;
import server.PlayRules;

/**
 * Playing: targeting, attacking mobs with the selected skill, dying and reviving, ground items,
 * the bag and the box, using an item, NPC menus, zones and maps, trade and the party list.
 */
public class PlayTest {

	/**
	 * Runs once for the class, so all tests share one client and server, and static screen state
	 * left by one test is still there for the next.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	/**
	 * Takes the first character listed under the account on the server; the cast expects that list
	 * to hold GameServer.Character objects.
	 */
	private static GameServer.Character onServer(String account) {
		return (GameServer.Character) Client.server.accounts.get(account).get(0);
	}

	/**
	 * The play state PlayRules keeps for that character, whose mob hp, bag and box arrays the
	 * tests read and change directly.
	 */
	private static PlayRules.State state(String account) {
		return PlayRules.state(onServer(account));
	}

	/**
	 * Linear search of the client's mob list by id; gives null when no shown mob has that id.
	 */
	private static Monster mob(int id) {
		for (int i = 0; i < GameScreen.mobs.size(); ++i) {
			if (((Monster) GameScreen.mobs.elementAt(i)).id == id) {
				return (Monster) GameScreen.mobs.elementAt(i);
			}
		}
		return null;
	}

	/** Enters the game and waits for the mobs and the skills. */
	private static Actor play(String account, String name) throws Exception {
		// enterGame returns the own actor at once, but mobs, the selected skill and the bag arrive
		// later from the server, hence the wait, which fails the test after 5 s.
		final Actor player = Client.enterGame(account, name);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return GameScreen.mobs.size() == 3 && player.currentSkill != null && player.inventory[0] != null;
			}
		}, 5000L));
		return player;
	}

	/** Stands next to mob 0, which becomes the target, and hits it with fire until it has hp or less. */
	private static void hitMob(final Actor player, final int hp) throws Exception {
		// The tests rely on x 530 being next to mob 0. The target is set again before each press
		// so that every fire press goes to mob 0.
		player.posX = 530;
		player.targetMob = mob(0);
		// At most five presses, ending early once mob 0 has hp or less. For example, hp 0 keeps
		// firing until the mob dies or five rounds pass. Nothing is asserted here, so callers
		// check the outcome.
		for (int i = 0; i < 5 && mob(0).hp > hp; ++i) {
			final int before = mob(0).hp;
			player.targetMob = mob(0);
			// -5 is the fire key: it uses the selected skill on the target.
			Client.press(-5);
			Client.waitUntil(new Client.Condition() {
				public boolean holds() {
					// Stops on a registered hit or on own state 14, the fallen state the revive
					// test waits for. The result is ignored, so a round with no change just times
					// out after 3 s.
					return mob(0).hp < before || player.state == 14;
				}
			}, 3000L);
			Thread.sleep(500L);
		}
	}

	@Test
	public void nextTargetKeyCyclesThroughWhatIsInView() throws Exception {
		// three mobs and NPC 33 are in view
		Actor player = play("plaimer", "Plaimer");
		// The pause after moving gives the client time to take in what is now in view before the
		// next-target key '*' is pressed.
		player.posX = 620;
		Thread.sleep(500L);
		Client.press('*');
		// The pick may land in targetMob or in monster; whichever is set counts, and two presses
		// must give two different objects.
		Object first = player.targetMob != null ? (Object) player.targetMob : player.monster;
		assertNotNull(first);
		Client.press('*');
		Object second = player.targetMob != null ? (Object) player.targetMob : player.monster;
		assertNotNull(second);
		assertFalse(first == second);
	}

	@Test
	public void skillHitsTheMobUntilItDiesDropsAndComesBack() throws Exception {
		final Actor player = play("plfighter", "Plfighter");
		hitMob(player, 0);
		// A killed mob shows hp 0 and state 0; the last wait checks that it returns with hp 100
		// and state 2.
		assertEquals(0, mob(0).hp);
		assertEquals(0, mob(0).state);
		// each mob hit struck back while it lived (the skill also hits mob 1 next to it)
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// Health must both fall below the starting 500 and equal the server's hp, so the
				// server's damage has reached the client.
				return player.health < 500 && player.health == onServer("plfighter").hp;
			}
		}, 3000L));
		// The kill leaves at least one drop on the ground.
		assertTrue(GameScreen.bonuses.size() > 0);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return mob(0).hp == 100 && mob(0).state == 2;
			}
		}, 5000L));
	}

	@Test
	public void attackWithNoTargetSendsNothing() throws Exception {
		Actor player = play("plflailer", "Plflailer");
		// At x 100, with the selection cleared, fire has no target.
		player.posX = 100;
		GameScreen.clearSelection();
		Client.press(-5);
		Thread.sleep(800L);
		// The server's hp for mobs 0 and 1 still at the starting 100 shows that no attack reached
		// it.
		assertEquals(100, state("plflailer").mobHp[0]);
		assertEquals(100, state("plflailer").mobHp[1]);
	}

	@Test
	public void ownCharacterDiesAndRevives() throws Exception {
		final Actor player = play("plmortal", "Plmortal");
		// With server hp at 20 the mobs' blows back can kill the character. hitMob stops at mob hp
		// 40 or less, so the mob stays alive to strike.
		onServer("plmortal").hp = 20;
		hitMob(player, 40);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.state == 14;
			}
		}, 5000L));
		// While fallen, the left soft key offers revive, and -6 presses it.
		assertEquals(Texts.revive, GameScreen.getInstance().leftCommand.text);
		Client.press(-6);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// Reviving restores state 1 and the full 500 health on both sides, and the left
				// key goes back to the menu.
				return player.state == 1 && player.health == 500;
			}
		}, 5000L));
		assertEquals(500, onServer("plmortal").hp);
		assertEquals(Texts.menu, GameScreen.getInstance().leftCommand.text);
	}

	@Test
	public void dropIsPickedUpIntoTheBag() throws Exception {
		final Actor player = play("plpicker", "Plpicker");
		hitMob(player, 0);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return GameScreen.bonuses.size() > 0;
			}
		}, 3000L));
		final int lying = GameScreen.bonuses.size();
		// Clearing the selection first means fire acts on the chosen ground item and not on a mob.
		GameScreen.clearSelection();
		player.bonus = (Bonus) GameScreen.bonuses.elementAt(0);
		Client.press(-5);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The drop is expected in bag slot 2, the first slot the starting bag leaves
				// empty.
				return player.inventory[2] != null;
			}
		}, 3000L));
		assertEquals("Bình máu", player.inventory[2].item.name);
		// Picking up removes exactly one item from the ground list and clears the selected bonus.
		assertEquals(lying - 1, GameScreen.bonuses.size());
		assertNull(player.bonus);
	}

	@Test
	public void fullBagLeavesTheItemOnTheGround() throws Exception {
		final Actor player = play("plhoarder", "Plhoarder");
		PlayRules.State bag = state("plhoarder");
		// Filling all PlayRules.BAG slots in the server's copy of the bag leaves no room for the
		// drop.
		for (int i = 0; i < PlayRules.BAG; ++i) {
			bag.bag[i] = new int[] { 5, 1 };
		}
		hitMob(player, 0);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return GameScreen.bonuses.size() > 0;
			}
		}, 3000L));
		int lying = GameScreen.bonuses.size();
		GameScreen.clearSelection();
		player.bonus = (Bonus) GameScreen.bonuses.elementAt(0);
		Client.press(-5);
		Thread.sleep(800L);
		// The drop stays on the ground, the client's slot 2 stays empty and the server's slot 2
		// still holds the filler.
		assertEquals(lying, GameScreen.bonuses.size());
		assertNull(player.inventory[2]);
		assertEquals(5, bag.bag[2][0]);
	}

	@Test
	public void bagAndBoxMovesSortingAndEquipping() throws Exception {
		final Actor player = play("plpacker", "Plpacker");
		GameScreen screen = GameScreen.getInstance();
		// BOX asks the server for the box; the client's bank stays null until the reply arrives.
		screen.handleAction(GameScreen.BOX, null);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.bank != null;
			}
		}, 3000L));
		MainCanvas.closeDialog();
		// TO_BOX moves bag slot 0, a stack of 3, into box slot 1, because box slot 0 is occupied.
		screen.handleAction(GameScreen.TO_BOX, new Integer(0));
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.inventory[0] == null && player.bank[1] != null;
			}
		}, 3000L));
		assertEquals(3, player.bank[1].quantity);
		// TO_BAG brings box slot 0, holding "Đá", into the now empty bag slot 0.
		screen.handleAction(GameScreen.TO_BAG, new Integer(0));
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.inventory[0] != null;
			}
		}, 3000L));
		assertEquals("Đá", player.inventory[0].item.name);
		// Sorting is asserted with no wait, so the client reorders its box at once: the potion
		// moves from box slot 1 up to slot 0.
		screen.handleAction(GameScreen.SORT_BOX, null);
		assertEquals("Bình máu", player.bank[0].item.name);
		// EQUIP from bag slot 1 fills equipment slot 1 and changes weaponId from 15 to 38; UNEQUIP
		// brings both back.
		screen.handleAction(GameScreen.EQUIP, new Integer(1));
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.equipment[1] != null;
			}
		}, 3000L));
		assertEquals(38, player.weaponId);
		assertNull(player.inventory[1]);
		screen.handleAction(GameScreen.UNEQUIP, new Integer(1));
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.equipment[1] == null && player.inventory[1] != null;
			}
		}, 3000L));
		assertEquals(15, player.weaponId);
		assertEquals(state("plpacker").box[0][0], 0);
	}

	@Test
	public void potionIsUsedAndHeals() throws Exception {
		final Actor player = play("pldrinker", "Pldrinker");
		// The server hp is lowered to 300 before USE_ITEM on bag slot 0. The stack goes from 3 to
		// 2 and health from 300 to 400, and the client's potion counter follows the stack.
		onServer("pldrinker").hp = 300;
		GameScreen.getInstance().handleAction(GameScreen.USE_ITEM, new Integer(0));
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.inventory[0].quantity == 2;
			}
		}, 3000L));
		assertEquals(400, player.health);
		assertEquals(2, GameScreen.hpPotionCount);
	}

	@Test
	public void npcMenuEntryIsAnswered() throws Exception {
		play("plasker", "Plasker");
		// Selects the first NPC. Fire opens its menu, and a second fire chooses the first entry,
		// which the server answers with a message box.
		GameScreen.selectNpc(0);
		Client.press(-5);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog == GameScreen.menu;
			}
		}, 3000L));
		Client.press(-5);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog == MainCanvas.messageDialog;
			}
		}, 3000L));
		// Closing the box leaves no dialog open for later tests that share the client.
		MainCanvas.closeDialog();
	}

	@Test
	public void zoneListChangesZone() throws Exception {
		play("pltraveller", "Pltraveller");
		GameScreen.getInstance().handleAction(GameScreen.ZONES, null);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The zone list has 30 entries. The two -2 presses below step down to the third
				// entry, so fire picks zone 2, which both sides must then show.
				return GameScreen.zones.size() == 30 && MainCanvas.currentDialog == GameScreen.menu;
			}
		}, 3000L));
		Client.press(-2);
		Client.press(-2);
		Client.press(-5);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return TileMap.zoneId == 2 && !MainCanvas.loading;
			}
		}, 5000L));
		assertEquals(2, onServer("pltraveller").zone);
	}

	@Test
	public void rightEdgeLeadsToTheSecondMap() throws Exception {
		final Actor player = play("plwalker", "Plwalkerb");
		// Standing at x 940 is enough to trigger the move to map 2. The character arrives at x 96
		// with the request flag cleared.
		player.posX = 940;
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return TileMap.mapId == 2 && !MainCanvas.loading;
			}
		}, 5000L));
		assertEquals(96, player.posX);
		assertFalse(Actor.mapChangeRequested);
		assertEquals(2, onServer("plwalker").mapId);
	}

	@Test
	public void tradeWithTheWalkerCompletes() throws Exception {
		final Actor player = play("pltrader", "Pltrader");
		// askTrade is called on every registered rule set that is a PlayRules, so the server asks
		// this client to trade. The partner id becomes 1, the walker that findActor(1) finds in
		// the party tests.
		for (int i = 0; i < Client.server.rules.size(); ++i) {
			if (Client.server.rules.get(i) instanceof PlayRules) {
				((PlayRules) Client.server.rules.get(i)).askTrade("pltrader");
			}
		}
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return GameScreen.tradePartnerId == 1;
			}
		}, 3000L));
		GameScreen screen = GameScreen.getInstance();
		screen.handleAction(GameScreen.TRADE, null);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return GameScreen.tradeOpen;
			}
		}, 3000L));
		// OFFER puts bag slot 1 into the trade and LOCK locks it. The wait for partnerTradeState 1
		// is the partner locking too, before ACCEPT completes the trade.
		screen.handleAction(GameScreen.OFFER, new Integer(1));
		screen.handleAction(GameScreen.LOCK, null);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.partnerTradeState == 1;
			}
		}, 3000L));
		screen.handleAction(GameScreen.ACCEPT, null);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return !GameScreen.tradeOpen && player.inventory[1] != null;
			}
		}, 3000L));
		// Once the trade is done and closed, bag slot 1 holds the item the partner gave.
		assertEquals("Bình năng lượng", player.inventory[1].item.name);
		MainCanvas.closeDialog();
	}

	@Test
	public void partyListLinksItsRowsToTheCharactersOnTheMap() throws Exception {
		Actor player = play("plleader", "Plleader");
		GameScreen.getInstance().handleAction(GameScreen.PARTY, null);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// Three rows: the own character first, the walker second, and third a member not
				// on the map, whose owner stays null.
				return GameScreen.iconEntries.size() == 3;
			}
		}, 3000L));
		IconEntry own = (IconEntry) GameScreen.iconEntries.elementAt(0);
		IconEntry walker = (IconEntry) GameScreen.iconEntries.elementAt(1);
		IconEntry absent = (IconEntry) GameScreen.iconEntries.elementAt(2);
		assertSame(player, own.owner);
		assertSame(GameScreen.findActor(1), walker.owner);
		assertEquals(1181, walker.iconId);
		assertNull(absent.owner);
		// the rows ask the image store for their members' class icons as they are painted
		final java.lang.reflect.Field images = Images.class.getDeclaredField("cache");
		images.setAccessible(true);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				try {
					return ((java.util.Hashtable) images.get(null)).containsKey(new Integer(1181));
				} catch (IllegalAccessException e) {
					return false;
				}
			}
		}, 3000L));
		MainCanvas.closeDialog();
	}

	@Test
	public void memberChosenFromThePartyListStaysTheTarget() throws Exception {
		final Actor player = play("plfollower", "Plfollower");
		final Actor walker = GameScreen.findActor(1);
		int x = walker.posX;
		// The pause lets the walker move, so its x before and after gives its walking direction.
		Thread.sleep(1100L);
		// 100 px behind the walking member, facing it, so that it stays in view
		player.facing = walker.posX > x ? 1 : -1;
		player.posX = walker.posX - 100 * player.facing;
		GameScreen.getInstance().handleAction(GameScreen.PARTY, null);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The wait also needs the walker at least 10 px inside both screen edges, between
				// cameraX and cameraX plus the screen width.
				return MainCanvas.currentDialog == GameScreen.menu && GameScreen.iconEntries.size() == 3
						&& GameScreen.cameraX + 10 <= walker.posX && walker.posX <= GameScreen.cameraX + MainCanvas.screenWidth - 10;
			}
		}, 3000L));
		// -2 moves to the second row, the walker, and fire chooses it. After 200 ms it must be the
		// own character's partner target.
		Client.press(-2);
		Client.press(-5);
		Thread.sleep(200L);
		assertSame(walker, player.partner);
	}

	/** A character of the given team and state at a spot in view. */
	private static Actor character(int teamId, int team, int state) {
		Actor other = new Actor();
		other.teamId = teamId;
		other.teamIndex = (byte) team;
		other.state = state;
		other.posX = 100;
		other.posY = 100;
		other.element = new Element();
		return other;
	}

	/** The own character out of the game, with an attack skill of the given type. */
	private static Actor offline(int team, int skillType) throws Exception {
		// Leaves the game and sets up the singleton actor by hand. filterTypeA -9999 matches no
		// teamId used here, and the skill's template type picks attack (1) or buff (2).
		Client.toLogin();
		Actor player = Actor.getInstance();
		player.teamIndex = (byte) team;
		player.teamId = 7;
		player.element = new Element();
		player.skillAnimation = null;
		player.focusArrow = null;
		player.filterTypeA = -9999;
		player.currentSkill = new Skill();
		player.currentSkill.template = new SkillTemplate();
		player.currentSkill.template.type = skillType;
		return player;
	}

	@Test
	public void canAttackKeepsToThePkRules() throws Exception {
		Actor player = offline(4, 1);
		TileMap.mapId = 2;
		// On map 2, with own team 4: a live character of team 5 or 3 is attackable, while team 4,
		// state 14 or the dead flag are not.
		assertTrue(Actor.canAttack(character(50, 5, 1)));
		assertFalse(Actor.canAttack(character(50, 4, 1)));
		assertFalse(Actor.canAttack(character(50, 5, 14)));
		Actor dead = character(50, 5, 1);
		dead.dead = true;
		assertFalse(Actor.canAttack(dead));
		assertTrue(Actor.canAttack(character(50, 3, 1)));
		// map 1 is a restricted area: only the character's own enemy may be attacked there
		TileMap.mapId = 1;
		assertFalse(Actor.canAttack(character(50, 5, 1)));
		// filterTypeA equal to the target's teamId 50 makes that character the own enemy, which
		// can be attacked on map 1 even at team 0.
		player.filterTypeA = 50;
		assertTrue(Actor.canAttack(character(50, 0, 1)));
		// a buff skill attacks no one
		player.currentSkill.template.type = 2;
		assertFalse(Actor.canAttack(character(50, 0, 1)));
		// Put back so that the shared singleton leaves this test as it came in.
		player.filterTypeA = -9999;
	}

	@Test
	public void nextTargetOnTheArenaMapKeepsToTheTeams() throws Exception {
		Actor player = offline(4, 1);
		// Starts from a reset screen, with the camera at 0,0 and a view height of 300, so
		// characters at 100,100 are in view.
		GameScreen.reset(true);
		GameScreen.cameraX = 0;
		GameScreen.cameraY = 0;
		GameScreen.viewHeight = 300;
		TileMap.mapType = 0;
		TileMap.mapId = 111;
		// Enemy 51 is alive on the other team, friend 52 is on the own team but fallen, and 53 is
		// on the other team and fallen.
		Actor enemy = character(51, 5, 1);
		Actor friend = character(52, 4, 14);
		GameScreen.actors.addElement(enemy);
		GameScreen.actors.addElement(friend);
		GameScreen.actors.addElement(character(53, 5, 14));
		Actor picker = new Actor();
		// picker is a fresh actor, but the result changes with the singleton's class, so
		// selectTarget judges by the own character and only stores its pick in picker.
		picker.selectTarget();
		assertSame(enemy, picker.partner);
		// A second press keeps the enemy, since it is the only valid pick.
		picker.selectTarget();
		assertSame(enemy, picker.partner);
		// a healer (class 6) also picks fallen characters of its own team
		player.element.id = 6;
		picker.selectTarget();
		assertSame(friend, picker.partner);
		// on maps of type 3, maps 98 and 104 list every live character
		player.element.id = 0;
		TileMap.mapType = 3;
		TileMap.mapId = 98;
		picker.selectTarget();
		assertSame(GameScreen.actors.elementAt(2), picker.partner);
		TileMap.mapType = 0;
		// The reset leaves no hand-made actors behind for later tests.
		GameScreen.reset(true);
	}

	@Test
	public void boxMoveOntoAStackAddsItsQuantityAndSortingMergesStacks() throws Exception {
		Actor player = offline(0, 1);
		ItemTemplate potion = new ItemTemplate();
		potion.iconId = 16;
		potion.stackable = true;
		ItemTemplate sword = new ItemTemplate();
		player.inventory = new Item[4];
		player.bank = new Item[2];
		player.inventory[0] = item(potion, 0, 2);
		player.bank[1] = item(potion, 1, 3);
		GameScreen.hpPotionCount = 2;
		// Message 89 with bytes {0, 1} moves bag slot 0 onto box slot 1. Both hold the same
		// stackable template, so the quantities add, 2 + 3 = 5, and the bag slot empties.
		player.receiveBagToBox(new b.Message((byte) 89, new byte[] { 0, 1 }));
		assertNull(player.inventory[0]);
		assertEquals(5, player.bank[1].quantity);
		// The hp potion counter drops from 2 to 0 because the moved stack leaves the bag.
		assertEquals(0, GameScreen.hpPotionCount);
		player.inventory[1] = item(potion, 1, 1);
		player.inventory[2] = item(sword, 2, 1);
		player.inventory[3] = item(potion, 3, 4);
		// sortBag merges the potions of slots 1 and 3 (1 + 4 = 5) into slot 0, puts the
		// non-stackable sword in slot 1 and empties slots 2 and 3.
		player.sortBag();
		assertEquals(5, player.inventory[0].quantity);
		assertSame(sword, player.inventory[1].item);
		assertNull(player.inventory[2]);
		assertNull(player.inventory[3]);
	}

	private static Item item(ItemTemplate template, int index, int quantity) {
		Item item = new Item();
		item.item = template;
		item.index = index;
		item.quantity = quantity;
		return item;
	}
}
