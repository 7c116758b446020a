package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start, log in, the saved accounts, create, select, back and auto-reconnect against the
 * stand-in server.
 */
public class LoginTest {

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	@Test
	public void startShowsLoginScreenWithTwoFields() throws Exception {
		Client.toLogin();
		Client.type("ab");
		Client.press(-2);
		Client.type("22");
		Thread.sleep(1100L);
		Client.type("2");
		StartScreen screen = (StartScreen) MainCanvas.currentScreen;
		assertEquals("ab", screen.userField.getText());
		assertTrue(screen.passwordField.focused);
		assertEquals("ba", screen.passwordField.getText());
	}

	@Test
	public void loginShowsTheAccountsCharactersAndKeepsTheAccount() throws Exception {
		Client.enterGame("keeper", "Keeper");
		Client.login("keeper");
		assertTrue(Client.waitFor(SelectCharScreen.class));
		assertEquals("Keeper", SelectCharScreen.getInstance().names[0]);
		AccountStore.cinitclone();
		assertTrue(AccountStore.hasAccount("keeper"));
	}

	@Test
	public void emptyUserNameIsRefusedWithAMessageThatItsCommandCloses() throws Exception {
		Client.login("");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog == MainCanvas.messageDialog && !MainCanvas.messageDialog.selected && MainCanvas.messageDialog.rightCommand != null;
			}
		}, 5000L));
		assertTrue(MainCanvas.currentScreen instanceof StartScreen);
		MainCanvas.messageDialog.rightCommand.fire();
		assertNull(MainCanvas.currentDialog);
	}

	@Test
	public void takenNameIsRefused() throws Exception {
		Client.enterGame("first", "Taken");
		Client.login("second");
		Client.createCharacter("Taken");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog == MainCanvas.messageDialog;
			}
		}, 5000L));
		assertTrue(MainCanvas.currentScreen instanceof CreateCharScreen);
	}

	@Test
	public void selectEntersTheMapAndBackLogsOut() throws Exception {
		Actor player = Client.enterGame("walker", "Walker");
		assertEquals("Walker", player.name);
		assertEquals(1, TileMap.mapId);
		Client.login("walker");
		assertTrue(Client.waitFor(SelectCharScreen.class));
		SelectCharScreen.getInstance().onAction(1001, null);
		assertTrue(Client.waitFor(StartScreen.class));
	}

	@Test
	public void autoReconnectLogsInAndSelectsAgain() throws Exception {
		Client.enterGame("again", "Again");
		Session.autoReconnect = true;
		try {
			Client.server.dropClients();
			assertTrue(Client.waitFor(SelectCharScreen.class));
			assertTrue(Client.waitFor(GameScreen.class));
			assertEquals("Again", Actor.getInstance().name);
		} finally {
			Session.autoReconnect = false;
		}
	}
}
