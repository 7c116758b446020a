package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import server.CommandRules;
import server.GameServer;
import server.PlayRules;

/**
 * The mod's one-shot commands: the quiz answered by itself, and the commands of the game's menu
 * (skill at NPC 13, boss hunt, use all items, repeat NPC 33's menu, repeat an item request).
 */
public class CommandsTest {

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	private static GameServer.Character onServer(String account) {
		return (GameServer.Character) Client.server.accounts.get(account).get(0);
	}

	/**
	 * Opens the game's menu with the left soft key, walks down to the entry and presses fire.
	 */
	private static void choose(String label) throws InterruptedException {
		// a key pressed while a frame ends is cleared with it, as on the phone: press again
		for (int i = 0; i < 10 && MainCanvas.currentDialog != GameScreen.menu; ++i) {
			Client.press(-6);
		}
		assertTrue(MainCanvas.currentDialog == GameScreen.menu);
		SyncVector items = GameScreen.menuItems();
		// An absent label runs past the end of the list and fails with an index error.
		for (int i = 0; !((Button) items.elementAt(i)).text.equals(label); ++i) {
			Client.press(-2);
		}
		Client.press(-5);
	}

	/**
	 * Types the number into the input dialog and presses fire, which runs the dialog's button.
	 */
	private static void enter(String number) throws InterruptedException {
		assertTrue(MainCanvas.currentDialog == MainCanvas.inputDialog);
		Client.type(number);
		Client.press(-5);
		// the dialog's button has run when the field is empty again or the dialog is gone
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog != MainCanvas.inputDialog || MainCanvas.inputDialog.input.getText().length() == 0;
			}
		}, 5000L));
	}

	@Test
	public void quizIsAnsweredByItself() throws Exception {
		final Actor player = Client.enterGame("quizzer", "Quizzer");
		// Six questions, all of which must be answered right.
		new CommandRules(Client.server).sendQuiz("quizzer", new int[] { 2, 1, 0, 1, 2, 0 });
		final CommandRules.Record record = CommandRules.record(onServer("quizzer"));
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return record.round == 6;
			}
		}, 10000L));
		assertEquals(6, record.right);
		assertEquals("Diệt ma: Ngang", player.chatBubble);
	}

	@Test
	public void skillIsUsedNextToNpc13() throws Exception {
		Actor player = Client.enterGame("caster", "Caster");
		final CommandRules.Record record = CommandRules.record(onServer("caster"));
		choose(Texts.commandNames[0]);
		enter("7");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return record.skillId == 7;
			}
		}, 5000L));
		// The skill is only used after walking within 22 px of NPC 13 on x.
		assertTrue(Math.abs(player.posX - GameScreen.findNpc(13).posX) <= 22);
	}

	@Test
	public void bossHuntStopsInTheBossZone() throws Exception {
		Client.enterGame("hunter", "Hunter");
		choose(Texts.commandNames[1]);
		Client.Condition bossSeen = new Client.Condition() {
			public boolean holds() {
				for (int i = 0; i < GameScreen.mobs.size(); ++i) {
					if (((Monster) GameScreen.mobs.elementAt(i)).isBoss) {
						return true;
					}
				}
				return false;
			}
		};
		assertTrue(Client.waitUntil(bossSeen, 30000L));
		// Waits a second more, so both client and server have settled in the boss zone.
		Thread.sleep(1000L);
		assertEquals(CommandRules.BOSS_ZONE, TileMap.zoneId);
		assertEquals(CommandRules.BOSS_ZONE, onServer("hunter").zone);
	}

	@Test
	public void useAllItemsUsesEachUsableItemOnce() throws Exception {
		final Actor player = Client.enterGame("user", "User");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.inventory[0] != null && player.inventory[1] != null;
			}
		}, 5000L));
		// the start bag: three health potions and a sword
		choose(Texts.commandNames[2]);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// One potion used: 3 become 2.
				return player.inventory[0].quantity == 2;
			}
		}, 5000L));
		Thread.sleep(500L);
		// Half a second later, still only one use: the potions stay at 2 and the sword is
		// untouched.
		assertEquals(2, player.inventory[0].quantity);
		assertEquals(1, player.inventory[1].quantity);
		// The server's bag agrees with the client.
		assertEquals(2, PlayRules.state(onServer("user")).bag[0][1]);
	}

	@Test
	public void npcMenuEntryIsConfirmedTheAskedNumberOfTimes() throws Exception {
		final Actor player = Client.enterGame("trader", "Trader");
		final CommandRules.Record record = CommandRules.record(onServer("trader"));
		choose(Texts.commandNames[3]);
		// Three answers in turn. The test expects 3 confirmations and a menu amount of 2.
		enter("0");
		enter("2");
		enter("3");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return record.confirms == 3 && player.inventory[0] != null && player.inventory[0].quantity == 9;
			}
		}, 5000L));
		assertEquals(2, record.menuAmount);
	}

	@Test
	public void itemRequestsStopWhenTheBagIsFull() throws Exception {
		final Actor player = Client.enterGame("buyer", "Buyer");
		choose(Texts.commandNames[4]);
		enter("2");
		enter("50");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return player.inventory[PlayRules.BAG - 1] != null;
			}
		}, 5000L));
		Thread.sleep(500L);
		// the start bag holds a potion stack and one sword: 18 more swords fill it
		assertEquals(0, Actor.countEmptySlots());
		assertEquals(19, Actor.countItem(2));
		// Fewer than the 50 asked requests reached the server, so sending stopped once the bag was
		// full.
		assertTrue(CommandRules.record(onServer("buyer")).requests < 50);
	}
}
