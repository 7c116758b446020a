/*
 * Drives the login flow through key presses and pointer taps: typing into both fields, the saved
 * accounts, refusal of an empty or taken name, choosing class and style by taps, and going back
 * from the select screen.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start, log in, the saved accounts, create (also by taps), select and back against the stand-in
 * server.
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
		// -2 moves the focus from the user field to the password field.
		Client.press(-2);
		Client.type("22");
		// The 1.1 s pause ends the first character. Two quick presses of 2 give "b" and the later
		// 2 starts "a", so the field holds "ba".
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
		// cinitclone reloads the store from saved data, which proves the account was kept.
		AccountStore.cinitclone();
		assertTrue(AccountStore.hasAccount("keeper"));
	}

	@Test
	public void emptyUserNameIsRefusedWithAMessageThatItsCommandCloses() throws Exception {
		Client.login("");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The message has finished loading and offers a right command. Firing that command
				// must clear the dialog.
				return MainCanvas.currentDialog == MainCanvas.messageDialog && !MainCanvas.messageDialog.busy && MainCanvas.messageDialog.rightCommand != null;
			}
		}, 5000L));
		assertTrue(MainCanvas.currentScreen instanceof StartScreen);
		MainCanvas.messageDialog.rightCommand.fire();
		assertNull(MainCanvas.currentDialog);
	}

	@Test
	public void tapsOnTheClassAndStyleButtonsChooseWhatIsCreated() throws Exception {
		Client.login("tapper");
		Client.waitFor(CreateCharScreen.class);
		// As in createCharacter, twenty presses of the right command empty the name field.
		for (int i = 0; i < 20; ++i) {
			MainCanvas.currentScreen.rightCommand.fire();
		}
		Client.type("Tapper");
		java.lang.reflect.Field classField = CreateCharScreen.class.getDeclaredField("classIndex");
		java.lang.reflect.Field styleField = CreateCharScreen.class.getDeclaredField("styleIndex");
		classField.setAccessible(true);
		styleField.setAccessible(true);
		// These are the other of the two classes and the next of the four styles, so the taps must
		// change both choices.
		int classIndex = 1 - classField.getInt(null);
		int styleIndex = (styleField.getInt(null) + 1) % 4;
		int x = GameScreen.popupX + GameScreen.popupWidth / 2;
		// the style button, the class button, then the name field again
		for (int y = GameScreen.popupY + 140; y >= GameScreen.popupY + 60; y -= 40) {
			MainCanvas.instance.onPointerPressed(x, y + 5);
			MainCanvas.instance.onPointerReleased(x, y + 5);
			Thread.sleep(200L);
		}
		Client.press(-5);
		assertTrue(Client.waitFor(SelectCharScreen.class));
		// the body id of the server's list tells the class and the style
		assertEquals(new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } }[classIndex][styleIndex], SelectCharScreen.getInstance().bodyIds[0]);
	}

	@Test
	public void takenNameIsRefused() throws Exception {
		Client.enterGame("first", "Taken");
		Client.login("second");
		// A second account asks for a name that is already used. A message shows and the creation
		// screen stays.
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
		// Action 1001 on the select screen is the back action. It logs out and shows the login
		// screen.
		SelectCharScreen.getInstance().onAction(1001, null);
		assertTrue(Client.waitFor(StartScreen.class));
	}
}
