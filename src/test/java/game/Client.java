package game;

import server.GameServer;

/**
 * The program as a user runs it: the stand-in server and the MIDlet in MicroEmulator's headless
 * runner, started once for all tests, driven by key codes as the phone sends them.
 */
final class Client {

	static GameServer server;

	static synchronized void start() throws Exception {
		// Runs once per JVM. Later calls reuse the running server and emulator.
		if (server != null) {
			return;
		}
		server = new GameServer(0);
		server.start();
		// The session connects to whatever port the server reports.
		Session.port = server.getPort();
		Thread emulator = new Thread(new Runnable() {
			public void run() {
				org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--device", "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "320", "game.GameMidlet" });
			}
		});
		// A daemon thread, so the emulator does not keep the JVM alive after the tests.
		emulator.setDaemon(true);
		emulator.start();
		waitFor(StartScreen.class);
	}

	interface Condition {
		boolean holds();
	}

	static boolean waitUntil(Condition condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Checks the condition at least once, even with a zero timeout, then polls every 20 ms.
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20L);
		}
		return true;
	}

	static boolean waitFor(final Class screen) throws InterruptedException {
		return waitUntil(new Condition() {
			public boolean holds() {
				return screen.isInstance(MainCanvas.currentScreen);
			}
		}, 20000L);
	}

	static void press(int keyCode) throws InterruptedException {
		// Press and release are sent back to back, then 120 ms gives the game loop time to see
		// them.
		MainCanvas.instance.onKeyPressed(keyCode);
		MainCanvas.instance.onKeyReleased(keyCode);
		Thread.sleep(120L);
	}

	static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); ++i) {
			// Each character is sent as its own key code.
			press(text.charAt(i));
		}
	}

	/**
	 * From wherever the program is, back to the login screen with empty fields.
	 */
	static void toLogin() throws InterruptedException {
		MainCanvas.closeDialog();
		Session.getInstance().logout();
		StartScreen.username = null;
		MainCanvas.reload();
		MainCanvas.mainMenu.show();
		waitFor(StartScreen.class);
		MainCanvas.mainMenu.userField.setText("");
	}

	/**
	 * Types the account and a password on the login screen and presses the left soft key.
	 */
	static void login(String account) throws InterruptedException {
		toLogin();
		type(account);
		// The down key moves the focus to the password field.
		press(-2);
		type("pw");
		press(-6);
	}

	/**
	 * On the creation screen: empties the name field with its delete key, types the name and
	 * presses fire.
	 */
	static void createCharacter(String name) throws InterruptedException {
		waitFor(CreateCharScreen.class);
		// Twenty delete presses clear any name already in the field.
		for (int i = 0; i < 20; ++i) {
			MainCanvas.currentScreen.rightCommand.fire();
		}
		type(name);
		press(-5);
	}

	/**
	 * Logs in, creates a character on the empty account and selects it: the game screen shows.
	 */
	static Actor enterGame(String account, String name) throws InterruptedException {
		login(account);
		createCharacter(name);
		press(-5);
		waitFor(SelectCharScreen.class);
		// Selects slot 0 directly instead of with keys.
		SelectCharScreen.getInstance().selectedSlot = 0;
		SelectCharScreen.getInstance().onAction(1000, null);
		waitFor(GameScreen.class);
		return Actor.getInstance();
	}
}
