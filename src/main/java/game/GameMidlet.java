package game;

import javax.microedition.midlet.MIDlet;

import lib.Display;

/**
 * The MIDlet: makes the canvas, hands it the game's state as its current screen and starts the
 * canvas thread.
 */
public class GameMidlet extends MIDlet {

	public static GameMidlet instance;

	public GameMidlet() {
		instance = this;
	}

	protected void startApp() {
		if (GameCanvas.instance == null) {
			GameCanvas canvas = GameCanvas.getInstance();
			canvas.currentScreen = MainCanvas.getInstance();
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		GameCanvas.running = false;
	}

	/**
	 * Hands the link to the platform; the program ends after it.
	 */
	public static void openUrl(String url) {
		try {
			instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
