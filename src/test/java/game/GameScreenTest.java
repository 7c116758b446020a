/*
 * Checks the game screen after enterGame: what the first map shows, walking by arrow key and the
 * position sent to the server, the info ticker starting, and chat reaching both the bubble and the
 * server.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game screen: the map with who is on it, walking, notices and chat.
 */
public class GameScreenTest {

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	private static server.GameServer.Character onServer(String account) {
		return (server.GameServer.Character) Client.server.accounts.get(account).get(0);
	}

	@Test
	public void mapShowsNpcsMobsAndAnotherCharacter() throws Exception {
		final Actor player = Client.enterGame("viewer", "Viewer");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The first map has 3 NPCs, 3 mobs and one other character. The player is not in
				// the actors list.
				return GameScreen.npcs.size() == 3 && GameScreen.mobs.size() == 3 && GameScreen.actors.size() == 1;
			}
		}, 5000L));
		assertEquals("Ông Lôi Đài", ((Npc) GameScreen.npcs.elementAt(0)).info.label);
		assertEquals("Lữ khách", ((Actor) GameScreen.actors.elementAt(0)).name);
		assertTrue(player.isInSpawnArea());
	}

	@Test
	public void arrowKeysWalkAndTheServerGetsThePosition() throws Exception {
		final Actor player = Client.enterGame("runner", "Runner");
		final int startX = player.posX;
		// Holding -4 for 600 ms must move the player right, and the release stops the walk.
		MainCanvas.instance.onKeyPressed(-4);
		Thread.sleep(600L);
		MainCanvas.instance.onKeyReleased(-4);
		assertTrue(player.posX > startX);
		// the walking speed is the shoot range that readParams read from the map packet
		assertEquals(5, player.shootRange);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The server must end with the same x that the client shows.
				return onServer("runner").x == player.posX;
			}
		}, 5000L));
		// Either the camera has scrolled, or the player is still within the first screen width.
		assertTrue(GameScreen.cameraX > 0 || player.posX < MainCanvas.screenWidth);
	}

	@Test
	public void noticeAndInfoLineShow() throws Exception {
		Client.enterGame("reader", "Reader");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The ticker leaves its idle state once a notice or info line has arrived.
				return !InfoTicker.isIdle();
			}
		}, 5000L));
	}

	@Test
	public void chatLineShowsAboveTheCharacterAndReachesTheServer() throws Exception {
		Actor player = Client.enterGame("talker", "Talker");
		// CHAT opens the input dialog that the typed keys go to.
		GameScreen.getInstance().handleAction(GameScreen.CHAT, null);
		assertNotNull(MainCanvas.currentDialog);
		Client.type("hi");
		GameScreen.getInstance().handleAction(GameScreen.SEND_CHAT, null);
		// SEND_CHAT sets the bubble at once, without waiting for the server.
		assertEquals("hi", player.chatBubble);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return "hi".equals(onServer("talker").chat);
			}
		}, 5000L));
	}
}
