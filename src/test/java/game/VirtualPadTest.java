package game;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The touch pad of the game screen.
 */
public class VirtualPadTest {

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	@Test
	public void dragOnThePadWalksTheCharacterAndTheServerGetsThePosition() throws Exception {
		final Actor player = Client.enterGame("padwalker", "Padwalker");
		final int startX = player.posX;
		// the pad takes presses at x <= width / 2 - 100 on the lower half of the screen
		int x = MainCanvas.screenWidth / 2 - 100;
		int y = MainCanvas.screenHeight * 3 / 4;
		MainCanvas.instance.onPointerPressed(x, y);
		MainCanvas.instance.onPointerDragged(x + 10, y + 1);
		MainCanvas.instance.onPointerDragged(x + 20, y + 1);
		// Holding the drag 600 ms gives the character time to walk before the release.
		Thread.sleep(600L);
		MainCanvas.instance.onPointerReleased(x + 20, y + 1);
		assertTrue(player.posX > startX);
		// The server learns the position asynchronously, so its copy is waited for rather than
		// read at once.
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return ((server.GameServer.Character) Client.server.accounts.get("padwalker").get(0)).x == player.posX;
			}
		}, 5000L));
	}
}
