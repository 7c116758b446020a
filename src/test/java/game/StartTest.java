package game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	/**
	 * Starts the MIDlet in MicroEmulator with no window and waits for the login screen.
	 */
	@Test
	public void startReachesLoginScreen() throws Exception {
		Thread emulator = new Thread(new Runnable() {
			public void run() {
				org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "game.GameMidlet" });
			}
		});
		emulator.setDaemon(true);
		emulator.start();
		long end = System.currentTimeMillis() + 20000L;
		while (!(MainCanvas.currentScreen instanceof StartScreen) && System.currentTimeMillis() < end) {
			Thread.sleep(100L);
		}
		assertTrue(MainCanvas.currentScreen instanceof StartScreen);
		assertTrue(GameCanvas.running);
	}
}
