/*
 * Drives each auto task end to end through the menu keys against the GameServer that Client.start
 * runs once for every test class. Each test enters the game on its own account and starts a task
 * from the auto list. It then waits on client state, such as the map id, the position or the
 * actors, or on the server's AutoRules record of attacks, chats, challenges and hand-ins. Most
 * tests choose the same entry again to stop the task. Some tests use reflection on private fields
 * and on PlayRules to skip a wait or to hurt a character, and settings are checked by saving them
 * and loading them back.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import server.AutoRules;
import server.GameServer;
import server.PlayRules;

/**
 * The auto tasks, each started from the auto list and stopped again, the arena settings form, the
 * auto options and auto-reconnect, against the stand-in server.
 */
public class AutoTaskTest {

	@BeforeClass
	public static void start() throws Exception {
		// Client.start returns at once when its server is already up, so every test class shares
		// one server and one emulator.
		Client.start();
	}

	@After
	public void stopAuto() {
		// Without this, a task left running by one test, for example one that is still travelling,
		// would keep acting while the next test logs in.
		AutoTask.stop();
	}

	private static GameServer.Character onServer(String account) {
		// enterGame creates exactly one character on each account, so the first entry of the
		// account's list is that character.
		return Client.server.accounts.get(account).get(0);
	}

	private static AutoRules.Record record(String account) {
		// The server keeps this per character: the ids the task attacked, the chat, the challenge,
		// the stake and the hand-ins.
		return AutoRules.record(onServer(account));
	}

	/** Opens the shown list's entry whose label starts with label, as the arrow and fire keys do. */
	private static void choose(SyncVector items, String label) throws InterruptedException {
		// The loop runs from the end down, and each match overwrites index, so the first matching
		// entry wins. For example, with entries "Auto a" and "Auto b" and the label "Auto", index
		// ends at 0.
		int index = -1;
		for (int i = items.size() - 1; i >= 0; --i) {
			if (((Button) items.elementAt(i)).text.startsWith(label)) {
				index = i;
			}
		}
		// The label is the message, so a missing entry names itself when the test fails.
		assertTrue(label, index >= 0);
		// Each -2 moves the selection one entry down. Counting from the first entry, index presses
		// reach the match, and -5 then fires it.
		for (int i = 0; i < index; ++i) {
			Client.press(-2);
		}
		Client.press(-5);
	}

	private static void fromMenu(String label) throws InterruptedException {
		// -6 opens the game menu. The wait makes sure the menu is current before its items are
		// read.
		Client.press(-6);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog == GameScreen.menu;
			}
		}, 5000L));
		choose(GameScreen.menuItems(), label);
	}

	/** Starts, or stops when it runs, the task of that label from the auto list. */
	private static void autoList(String task) throws InterruptedException {
		fromMenu(Texts.autoList);
		// Choosing a task that is not running starts it and replaces any running task. Choosing
		// the running one stops it.
		choose(AutoTask.listItems(), task);
	}

	private static boolean waitUntil(Client.Condition condition) throws InterruptedException {
		// The wait is longer than the 5 s menu waits because tasks travel between maps and walk.
		return Client.waitUntil(condition, 20000L);
	}

	@Test
	public void autoPkGoesToTheSpotAttacksThePkCharacterAndChats() throws Exception {
		final Actor player = Client.enterGame("autopk", "Autopk");
		autoList("Auto đánh pk");
		assertTrue(GameScreen.getInstance().autoActive);
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// The position must match exactly, so the task has to end its walk on that spot.
				return TileMap.mapId == 70 && player.posX == 1500 && player.posY == 528;
			}
		}));
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// attacked lists the ids named in the attack requests.
				return record("autopk").attacked.contains(2) && "chao e. a dung day tu chieu".equals(onServer("autopk").chat);
			}
		}));
		// The task must pick the PK character, not the actor with id 1.
		assertFalse(record("autopk").attacked.contains(1));
		autoList("Auto đánh pk");
		assertNull(AutoTask.current);
		assertFalse(GameScreen.getInstance().autoActive);
	}

	@Test
	public void autoPkHitsTwoNearPkCharactersWithOneAttackATime() throws Exception {
		Client.enterGame("autopktwo", "Autopktwo");
		autoList("Auto đánh pk");
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				return TileMap.mapId == 70 && GameScreen.findActor(2) != null;
			}
		}));
		// a second PK character beside the first
		Actor pk = GameScreen.findActor(2);
		// This actor exists only in the client's list, and its teamId 99 is the id the attacks are
		// expected to name. Its place is 30 px left of the first PK character, with the same
		// element and health 500.
		Actor second = new Actor();
		second.teamId = 99;
		second.name = "Bóng";
		second.posX = pk.posX - 30;
		second.posY = pk.posY;
		second.element = pk.element;
		second.health = second.serverHealth = second.baseHitpoints = 500;
		second.teamIndex = 3;
		second.state = 1;
		GameScreen.actors.addElement(second);
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// Four entries are two attacks, each naming both targets, as the assertion below
				// expects.
				return record("autopktwo").attacked.size() >= 4;
			}
		}));
		// each attack names both, once
		assertEquals(java.util.Arrays.asList(2, 99, 2, 99), record("autopktwo").attacked.subList(0, 4));
		// The actors vector is shared, so this actor is removed before later tests run.
		GameScreen.actors.removeElement(second);
	}

	@Test
	public void autoReconnectTurnedOnInTheMenuLogsInAndSelectsAgain() throws Exception {
		Client.enterGame("again", "Again");
		// The menu entry toggles the flag and stores it as the setting 1.
		fromMenu(Texts.autoReconnect);
		try {
			assertTrue(Session.autoReconnect);
			assertEquals(1, Settings.getInt("autoReconnect"));
			// Once the server drops the connection, the client must log in and select the
			// character again without any key.
			Client.server.dropClients();
			assertTrue(Client.waitFor(SelectCharScreen.class));
			assertTrue(Client.waitFor(GameScreen.class));
			assertEquals("Again", Actor.getInstance().name);
			fromMenu(Texts.autoReconnect);
			assertFalse(Session.autoReconnect);
		} finally {
			// This clears the static flag even when an assertion fails, so later tests that drop
			// clients are not reconnected.
			Session.autoReconnect = false;
		}
	}

	@Test
	public void autoPkSeesThePkCharactersHpFromTheServerAndStopsAtZero() throws Exception {
		Client.enterGame("autopkkiller", "Autopkkiller");
		autoList("Auto đánh pk");
		GameServer.Character pk = null;
		// The pk character is taken from the last AutoRules found among the server's rules, and it
		// is copied to a final local for the condition.
		for (GameServer.Rules rules : Client.server.rules) {
			if (rules instanceof AutoRules) {
				pk = ((AutoRules) rules).pk;
			}
		}
		final GameServer.Character victim = pk;
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				Actor actor = TileMap.mapId == 70 ? GameScreen.findActor(2) : null;
				// Both the server's hp and the client's shown health must reach 0.
				return victim.hp == 0 && actor != null && actor.health == 0;
			}
		}));
		int strikes = record("autopkkiller").attacked.size();
		// After the kill, a second with no new entry shows that the task stopped attacking.
		Thread.sleep(1000L);
		assertEquals(strikes, record("autopkkiller").attacked.size());
		autoList("Auto đánh pk");
	}

	@Test
	public void autoPkRevivesAfterDeath() throws Exception {
		Client.enterGame("autopkdead", "Autopkdead");
		autoList("Auto đánh pk");
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				return onServer("autopkdead").mapId == 70;
			}
		}));
		final GameServer.Character me = onServer("autopkdead");
		// hurt is private to PlayRules. Passing the character's maxHp as the third argument takes
		// hp to 0, as the next assertion checks.
		Method hurt = PlayRules.class.getDeclaredMethod("hurt", GameServer.Character.class, int.class, int.class, int.class);
		hurt.setAccessible(true);
		for (GameServer.Rules rules : Client.server.rules) {
			if (rules instanceof PlayRules) {
				// The call holds the lock on Client.server while the character's hp changes.
				synchronized (Client.server) {
					hurt.invoke(rules, me, me.x, me.maxHp, 0);
				}
			}
		}
		assertEquals(0, me.hp);
		// only the revive request brings the server's character back
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// The task must send the revive request and leave its blocked state on its own.
				return me.hp == me.maxHp && !AutoTask.isBlocked();
			}
		}));
		// the revived character's screen is shown just after, and showing it clears the keys
		Thread.sleep(200L);
		autoList("Auto đánh pk");
	}

	@Test
	public void autoWaitPkGoesToTheWaitSpotAndWaits() throws Exception {
		final Actor player = Client.enterGame("autowait", "Autowait");
		autoList("Auto đứng chờ pk");
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// The wait spot is the same point as the PK spot, but the chat line differs.
				return TileMap.mapId == 70 && player.posX == 1500 && player.posY == 528
						&& "chao a. e dung day tu chieu".equals(onServer("autowait").chat);
			}
		}));
		// After half a second the player still stands at x 1500 and has attacked nobody, so this
		// task only waits.
		Thread.sleep(500L);
		assertEquals(1500, player.posX);
		assertTrue(record("autowait").attacked.isEmpty());
		autoList("Auto đứng chờ pk");
		assertNull(AutoTask.current);
	}

	/** The form's fields in order: opponent, arena map and zone, reputation map and zone. */
	private static void fillForm(String... values) throws Exception {
		// Fewer than five values leave the later fields as they were. The test with three values
		// relies on that.
		ArenaSettingsForm form = ArenaSettingsForm.getInstance();
		for (int i = 0; i < values.length; ++i) {
			((TextField) form.get(i)).setString(values[i]);
		}
		// applyCommand is private, so it is read by reflection and passed to commandAction as if
		// the user had pressed it.
		Field apply = ArenaSettingsForm.class.getDeclaredField("applyCommand");
		apply.setAccessible(true);
		form.commandAction((Command) apply.get(form), form);
	}

	private static Object shown() {
		// This is whatever the MIDlet's Display shows now: the form or the GameCanvas.
		return javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).getCurrent();
	}

	@Test
	public void arenaWinChallengesEntersBothArenaMapsAndAttacksTheOpponent() throws Exception {
		Client.enterGame("arena", "Arena");
		fromMenu(Texts.arenaSettings);
		// The values are: opponent "Lữ khách", arena map 1 and zone 0, reputation map 5 and zone
		// 2.
		fillForm("Lữ khách", "1", "0", "5", "2");
		autoList("Lôi win");
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// The first stage is the challenge sent by name and the entry to map 110. The next
				// stage is map 111 with a stake of 1000.
				return "Lữ khách".equals(record("arena").challenged) && TileMap.mapId == 110;
			}
		}));
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				return TileMap.mapId == 111 && record("arena").stake == 1000;
			}
		}));
		// timing is static, so it is read with a null instance.
		final Field timing = ArenaWinTask.class.getDeclaredField("timing");
		timing.setAccessible(true);
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				try {
					return timing.getBoolean(null);
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		}));
		Thread.sleep(500L);
		// While the timing runs, no attack has been sent yet.
		assertTrue(record("arena").attacked.isEmpty());
		// the 59 s wait of the fight map, already passed
		Field start = ArenaWinTask.class.getDeclaredField("phaseStartMillis");
		start.setAccessible(true);
		// phaseStartMillis belongs to the running task. Moving it 59 s back makes the wait count
		// as over.
		start.setLong(AutoTask.current, System.currentTimeMillis() - 59000L);
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				return record("arena").attacked.contains(1);
			}
		}));
		// the skill is used again only after its cooldown
		int strikes = record("arena").attacked.size();
		Thread.sleep(1000L);
		// The integer bound is the casts possible in one second plus one. With a cooldown of 400
		// ms, 1000 / 400 + 1 gives at most 3 new attacks.
		assertTrue(record("arena").attacked.size() - strikes <= 1000L / AutoTask.currentSkill.cooldownMillis + 1);
		autoList("Lôi win");
		assertNull(AutoTask.current);
	}

	@Test
	public void returnQuestHandsTheQuestInAndEndsWhenTheStepAdvances() throws Exception {
		final Actor player = Client.enterGame("quest", "Quester");
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// A quest must have arrived before the task can hand it in.
				return player.quest != null;
			}
		}));
		autoList("Trả NV");
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// The task ends by itself once the quest step advances.
				return AutoTask.current == null;
			}
		}));
		assertEquals(1, record("quest").handedIn);
		assertEquals(1, player.questsDone);
		// The player ends at x 640, where the task handed the quest in.
		assertEquals(640, player.posX);
		assertFalse(GameScreen.getInstance().autoActive);
	}

	@Test
	public void autoReceiveAcceptsAnOfferedTradeGivingNothing() throws Exception {
		final Actor player = Client.enterGame("receiver", "Receiver");
		fromMenu(Texts.autoOptions);
		// Choosing an option toggles it, so the ninth option is chosen only while it is off.
		if (!Actor.autoAcceptTrade) {
			choose(Actor.autoOptionItems(), Texts.autoOptionNames[8]);
		}
		assertTrue(Actor.autoAcceptTrade);
		autoList("Auto Nhận Đồ");
		final GameServer.Character me = onServer("receiver");
		for (int i = 0; i < GameScreen.actors.size(); ++i) {
			Actor walker = (Actor) GameScreen.actors.elementAt(i);
			if (walker.name.equals("Lữ khách")) {
				// The player walks to the other character's x on its own row, so the trade can be
				// offered.
				Actor.walkToTile(walker.posX, player.posY);
			}
		}
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// tradeState 1 is the state while the trade is open.
				return GameScreen.tradeOpen && player.tradeState == 1;
			}
		}));
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				// The trade must be closed on both the client and the server.
				return !GameScreen.tradeOpen && !PlayRules.state(me).trading;
			}
		}));
		// The accepted trade gave nothing from this side, and the player stays on map 1.
		assertEquals(0, PlayRules.state(me).offer.length);
		assertEquals(2, player.tradeState);
		assertEquals(1, TileMap.mapId);
		// A dialog left open by the trade would catch the menu key.
		MainCanvas.closeDialog();
		autoList("Auto Nhận Đồ");
		assertNull(AutoTask.current);
	}

	@Test
	public void autoReceiveGoesBackToItsMap() throws Exception {
		Client.enterGame("stayer", "Stayer");
		autoList("Auto Nhận Đồ");
		// The travel request bypasses the task. The task must then bring both the server and the
		// client back to map 1.
		Service.getInstance().requestTravel(2);
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				return onServer("stayer").mapId == 2;
			}
		}));
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				return onServer("stayer").mapId == 1 && TileMap.mapId == 1;
			}
		}));
	}

	@Test
	public void theAutoListReplacesTheRunningTaskAndStopsTheChosenOne() throws Exception {
		Client.enterGame("lister", "Lister");
		autoList("Auto Nhận Đồ");
		AutoTask first = AutoTask.current;
		assertTrue(first instanceof AutoReceiveTask);
		autoList("Auto đứng chờ pk");
		assertTrue(AutoTask.current instanceof AutoWaitPk);
		autoList("Auto đứng chờ pk");
		assertNull(AutoTask.current);
		// After the stop, autoMode reads 1.
		assertEquals(1, GameScreen.autoMode);
		assertFalse(GameScreen.getInstance().autoActive);
	}

	@Test
	public void arenaSettingsSurviveARestart() throws Exception {
		Client.enterGame("former", "Former");
		fromMenu(Texts.arenaSettings);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return shown() == ArenaSettingsForm.getInstance();
			}
		}, 5000L));
		fillForm("Đối thủ", "12", "3", "45", "6");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return shown() == GameCanvas.instance;
			}
		}, 5000L));
		// Clearing the values in memory makes loadSettings prove that they came from the saved
		// store, field 1 included.
		Settings.arenaOpponent = "";
		Settings.arenaMap = 0;
		ArenaSettingsForm.loadSettings();
		assertEquals("Đối thủ", Settings.arenaOpponent);
		assertEquals(12, Settings.arenaMap);
		assertEquals(3, Settings.arenaZone);
		assertEquals(45, Settings.reputationMap);
		assertEquals(6, Settings.reputationZone);
		assertEquals("12", ((TextField) ArenaSettingsForm.getInstance().get(1)).getString());
	}

	@Test
	public void aNumberFieldLeftEmptySavesNothing() throws Exception {
		Client.enterGame("emptier", "Emptier");
		fromMenu(Texts.arenaSettings);
		fillForm("Cũ", "7", "1", "2", "3");
		fromMenu(Texts.arenaSettings);
		// With the third field empty, the whole apply is refused, so the new opponent and map are
		// not kept either.
		fillForm("Mới", "8", "");
		// nothing changed, nothing was saved, and the form stays until it is left
		assertEquals("Cũ", Settings.arenaOpponent);
		assertEquals(7, Settings.arenaMap);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return shown() == ArenaSettingsForm.getInstance();
			}
		}, 5000L));
		// A new CANCEL command, not the form's own, still leaves the form.
		ArenaSettingsForm.getInstance().commandAction(new Command("Thoát", Command.CANCEL, 1), ArenaSettingsForm.getInstance());
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return shown() == GameCanvas.instance;
			}
		}, 5000L));
		// Loading again shows that nothing of the refused apply was saved.
		ArenaSettingsForm.loadSettings();
		assertEquals("Cũ", Settings.arenaOpponent);
		assertEquals(7, Settings.arenaMap);
		assertEquals(1, Settings.arenaZone);
	}

	@Test
	public void changedAutoOptionsSurviveARestartAndPickTheTarget() throws Exception {
		final Actor player = Client.enterGame("optioner", "Optioner");
		GameScreen.autoMode = 0;
		// only HP/MP potions are picked up
		boolean[] wanted = { false, false, false, false, true, false, false, false };
		// The order matches Texts.autoOptionNames indexes 0 to 7. Only the options that differ are
		// toggled, and each toggle opens the menu again.
		boolean[] now = { Actor.autoAttack, Actor.autoPotion, Actor.autoHeal, Actor.autoPickupItems, Actor.autoPickupGold,
				Actor.autoPickupAll, Actor.autoUseSkills, Actor.autoReturnToSpot };
		for (int i = 0; i < wanted.length; ++i) {
			if (now[i] != wanted[i]) {
				fromMenu(Texts.autoOptions);
				choose(Actor.autoOptionItems(), Texts.autoOptionNames[i]);
			}
		}
		// 23 item and delete ids come back after a restart, the grown lists' other slots empty
		Settings.autoItemIds = new short[23];
		Settings.autoDeleteIds = new short[23];
		for (int i = 0; i < 23; ++i) {
			Settings.autoItemIds[i] = Settings.autoDeleteIds[i] = (short) (i + 1);
		}
		// The ids are saved, then replaced by 10 empty slots in memory. cinitclone then reloads
		// them: the 23 ids come back and slot 29 holds -1.
		Actor.saveAutoSettings();
		Settings.autoItemIds = Settings.emptyIds(10);
		Settings.autoDeleteIds = Settings.emptyIds(10);
		Actor.cinitclone();
		assertEquals(23, Settings.autoItemIds[22]);
		assertEquals(-1, Settings.autoItemIds[29]);
		assertEquals(-1, Settings.autoDeleteIds[29]);
		assertTrue(Actor.autoPickupGold);
		assertFalse(Actor.autoPickupItems);
		assertFalse(Actor.autoUseSkills);
		final Bonus potion = new Bonus();
		potion.kind = new ItemTemplate();
		potion.kind.type = 16;
		potion.x = player.posX;
		potion.y = player.posY;
		final Bonus stone = new Bonus();
		stone.kind = new ItemTemplate();
		stone.kind.type = 20;
		stone.x = player.posX;
		stone.y = player.posY;
		// The type 20 item is placed on the player first. After 500 ms nothing is picked, and only
		// the type 16 item that follows is taken.
		GameScreen.bonuses.addElement(stone);
		Thread.sleep(500L);
		assertNull(player.bonus);
		GameScreen.bonuses.addElement(potion);
		assertTrue(waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.bonus == potion;
			}
		}));
	}
}
