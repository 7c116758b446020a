package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import b.ScaledGraphics;
import b.Static;

/**
 * The game's state behind the canvas: screen size, key and pointer state, the tick, the current
 * screen and dialog. It hands paint, update, keys and pointer on to them.
 */
public final class MainCanvas extends Screen implements ActionHandler {

	public static MainCanvas instance;
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	public static boolean touchScreen;
	public static boolean tallSoftKeys;
	public static boolean simpleUi;
	public static boolean skipTileEffects;
	public static boolean specialEffectActive;
	public static boolean regenTick;
	public static boolean waiting;
	public static boolean slowRegenTick;
	public static boolean[] keysPressed;
	public static boolean[] keysHeld;
	public static int pointerX;
	public static int pointerY;
	public static boolean pointerDown;
	public static boolean pointerReleased;
	public static int pressX;
	public static int pressY;
	public static GamePoint[] pointerTrail;
	public static VirtualPad pad;
	public static int tick;
	/** A map or zone is loading on its own thread; the wait message shows meanwhile. */
	public static boolean loading;
	public static int mode;
	private static byte background;
	public static b.Screen currentScreen;
	public static Dialog currentDialog;
	public static MessageDialog messageDialog;
	public static InputDialog inputDialog;
	public static Session session;
	public static StartScreen mainMenu;
	public static Image[] cornerImages;
	public static int cornerWidth;
	public static int cornerHeight;
	private static ScaledGraphics graphics;
	private static SyncVector dust;

	/**
	 * The first call needs GameCanvas.instance for the screen size, and creates messageDialog,
	 * which closeDialog uses.
	 */
	public static MainCanvas getInstance() {
		if (instance == null) {
			instance = new MainCanvas();
			screenWidth = GameCanvas.instance.screenWidth();
			screenHeight = GameCanvas.instance.screenHeight();
			centerX = screenWidth / 2;
			centerY = screenHeight / 2;
			touchScreen = GameCanvas.instance.hasPointerEvents();
			b.Screen.updateSoftKeyHeight();
			messageDialog = new MessageDialog();
			new b.SplashScreen().show();
		}
		return instance;
	}

	/**
	 * Loads what the screens after the boot screen draw with.
	 */
	public static void init() {
		// Texts load first, since reload builds the screens with them.
		Texts.languageIndex = Settings.getInt("indLanguage");
		Texts.load();
		session = Session.getInstance();
		cornerImages = new Image[] { loadImage("/corner.png"), loadImage("/cornertop.png") };
		cornerWidth = cornerImages[0].getWidth();
		cornerHeight = cornerImages[0].getHeight();
		GameScreen.buttonImage = loadImage("/button.png");
		GameScreen.pressedButtonImage = loadImage("/buttonpressed.png");
		GameScreen.tabImage = loadImage("/tab.png");
		ArenaSettingsForm.loadSettings();
		reload();
	}

	/**
	 * Builds the screens and dialogs again with the texts now loaded.
	 */
	public static void reload() {
		inputDialog = new InputDialog();
		// With the instance cleared, getInstance builds a new start screen with the current texts.
		StartScreen.instance = null;
		mainMenu = StartScreen.getInstance();
	}

	/**
	 * Before a new login: no dialog and an empty scene.
	 */
	public static void resetState() {
		closeDialog();
		GameScreen.reset(true);
	}

	/**
	 * The actions of the program's own buttons: close the input dialog, and the results of an
	 * SMS request.
	 */
	public final void onAction(int actionId, Object data) {
		// Any other action id is ignored.
		switch (actionId) {
		case 8882:
			closeDialog();
			break;
		case 88827:
			AppCommands.showMenu(Texts.smsSent, AppCommands.createItem(Texts.closeLabel, 999));
			break;
		case 88828:
			AppCommands.showMenu(Texts.smsFailed, AppCommands.createItem(Texts.closeLabel, 999));
			break;
		}
	}

	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println("No image " + path);
			// A missing image gives null, not an exception; init reads the corner image's size at
			// once, so that one must exist.
			return null;
		}
	}

	public static void loadBackground(byte id) {
		background = id;
	}

	/**
	 * The sky of the menu screens: a colour band per background id and a cloud that drifts with
	 * GameScreen.cloudX.
	 */
	public static void paintBackground(ScaledGraphics g) {
		int[] skies = { 0x6FB7E9, 0x3A6EA5, 0x1B2A49, 0xF2A65A, 0x7FB069, 0x6FB7E9, 0x6FB7E9, 0x8E7DBE, 0x2E4057 };
		// Ids past the table wrap around: id 10 gets index 1.
		g.setColor(skies[background % skies.length]);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xFFFFFF);
		// The cloud's x repeats every 3*width+100 units of cloudX: with width 240 it starts at
		// 340, off the right edge, and moves left to -479 before jumping back.
		g.fillRoundRect(screenWidth + 100 - GameScreen.cloudX % (screenWidth * 3 + 100), screenHeight / 5, 60, 18, 18, 18);
	}

	/**
	 * The message box with the wait indicator and no commands.
	 */
	public static void showWaitMessage(String text) {
		messageDialog.setMessage(text, null, null, null);
		// busy stays set until closeDialog clears it.
		messageDialog.busy = true;
		currentDialog = messageDialog;
	}

	public static void stopLoading() {
		closeDialog();
	}

	public static void closeDialog() {
		currentDialog = null;
		// Needs messageDialog, so it fails before getInstance has run.
		messageDialog.busy = false;
	}

	/**
	 * A turning wait indicator: eight dots with one lit, moving on each tick.
	 */
	public static void drawIndicator(int x, int y, ScaledGraphics g) {
		int[] dx = { 0, 5, 7, 5, 0, -5, -7, -5 };
		int[] dy = { -7, -5, 0, 5, 7, 5, 0, -5 };
		for (int i = 0; i < 8; ++i) {
			// The lit dot moves every second tick, so a full turn takes 16 ticks.
			g.setColor(i == tick / 2 % 8 ? 0xFFFFFF : 0x808080);
			g.fillRect(x + dx[i] - 1, y + dy[i] - 1, 3, 3);
		}
	}

	/**
	 * Whether a point of the map lies in the camera's view.
	 */
	public static boolean isOnScreen(int x, int y) {
		// Edges included; the view is taken as the screen size here.
		return x >= GameScreen.cameraX && x <= GameScreen.cameraX + screenWidth && y >= GameScreen.cameraY && y <= GameScreen.cameraY + screenHeight;
	}

	public static boolean isPointerIn(int x, int y, int width, int height) {
		// Edges included, so the area is width+1 by height+1 pixels; MenuDialog passes one less
		// for that.
		return pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height;
	}

	public static void clearKeys() {
		// Held keys stay set until their release.
		for (int i = 0; i < keysPressed.length; ++i) {
			keysPressed[i] = false;
		}
	}

	public static void clearPointer() {
		pointerReleased = false;
	}

	/**
	 * Lets go of every held key, so the own character stops.
	 */
	public static void stopInput() {
		for (int i = 0; i < keysHeld.length; ++i) {
			keysHeld[i] = false;
		}
	}

	public static void clearInput() {
		clearKeys();
		clearPointer();
	}

	public static void refresh() {
		GameCanvas.instance.repaint();
	}

	/**
	 * A puff of dust at a spot of the map, drifting in direction (-1 left, 1 right).
	 */
	public final void addDust(int direction, int x, int y) {
		// Entries are x, y, direction, age; four entries mean dust, five a splash.
		dust.addElement(new int[] { x, y, direction, 0 });
	}

	/**
	 * Drops of water thrown up at a spot of the map.
	 */
	public static void addSplash(int x, int y) {
		dust.addElement(new int[] { x, y, -1, 0, 1 });
		dust.addElement(new int[] { x, y, 1, 0, 1 });
	}

	/**
	 * Moves the dust and splashes on and draws them; each lasts eight ticks.
	 */
	public static void paintDust(ScaledGraphics g) {
		// Backwards, so removing an entry does not skip the next.
		for (int i = dust.size() - 1; i >= 0; --i) {
			int[] puff = (int[]) dust.elementAt(i);
			g.setColor(puff.length > 4 ? 0x80C0FF : 0xC8B48C);
			// The age moves it direction*age sideways and age/2 up: at age 8, 8 px aside and 4 up.
			g.fillRect(puff[0] + puff[2] * puff[3], puff[1] - puff[3] / 2, 3, 3);
			// The age steps on each paint, not each update; a puff is drawn at ages 0 to 8.
			if (++puff[3] > 8) {
				dust.removeElementAt(i);
			}
		}
	}

	/**
	 * The index of a key code in keysPressed: digits 0-9, '*' 10, '#' 11, left soft 12, right
	 * soft 13; the arrows as 2, 4, 6, 8 and fire as 5. -1 for any other key.
	 */
	public static int keyIndex(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			return keyCode - '0';
		}
		switch (keyCode) {
		case '*':
			return 10;
		case '#':
			return 11;
		// Arrow and fire codes share the indices of 2, 4, 6, 8 and 5, so screens treat both alike.
		case -1:
		case -38:
			return 2;
		case -2:
		case -39:
			return 8;
		case -3:
			return 4;
		case -4:
			return 6;
		case -5:
		case 10:
			return 5;
		case -6:
		case -21:
			return 12;
		case -7:
		case -22:
			return 13;
		}
		return -1;
	}

	protected final void paint(Graphics g) {
		// Made once; only the wrapped Graphics changes per paint.
		if (graphics == null) {
			graphics = new ScaledGraphics();
		}
		graphics.g = g;
		// Drawn in order: screen, pad, then the dialog last so it covers both.
		currentScreen.paint(graphics);
		VirtualPad.paint(graphics);
		if (currentDialog != null) {
			currentDialog.paint(graphics);
		}
	}

	/**
	 * One frame. Key and pointer events wait for the frame that runs, so the keys cleared at its
	 * end are only those it has seen.
	 */
	protected final synchronized void update() {
		++tick;
		// Every 20th and every 60th frame; on a multiple of 60 both are true.
		regenTick = tick % 20 == 0;
		slowRegenTick = tick % 60 == 0;
		// An open dialog takes the input, but the screen still ticks beneath it.
		if (currentDialog != null) {
			currentDialog.update();
		} else {
			currentScreen.handleInput();
		}
		currentScreen.tick();
		VirtualPad.tick();
		// Cleared after the handlers have seen them; keysHeld is kept.
		clearKeys();
		clearPointer();
		GameCanvas.instance.repaint();
	}

	/**
	 * A dialog takes the key codes itself; otherwise the key is marked pressed and held and the
	 * current screen gets it too.
	 */
	protected final synchronized void onKeyPressed(int keyCode) {
		// While a dialog is open, keys are not marked; a release still clears keysHeld.
		if (currentDialog != null) {
			currentDialog.onKeyPressed(keyCode);
			return;
		}
		int index = keyIndex(keyCode);
		if (index >= 0) {
			keysPressed[index] = true;
			keysHeld[index] = true;
		}
		currentScreen.onEvent(keyCode);
	}

	protected final synchronized void onKeyReleased(int keyCode) {
		int index = keyIndex(keyCode);
		if (index >= 0) {
			keysHeld[index] = false;
		}
	}

	protected final synchronized void onPointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDown = true;
		// A new press drops a release the next frame has not handled yet.
		pointerReleased = false;
		pressX = x;
		pressY = y;
		addTrailPoint(x, y);
		updatePad();
	}

	protected final synchronized void onPointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		addTrailPoint(x, y);
		updatePad();
	}

	protected final synchronized void onPointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDown = false;
		pointerReleased = true;
		updatePad();
	}

	/**
	 * Keeps the last three points of the pointer, the newest last.
	 */
	private static void addTrailPoint(int x, int y) {
		// Starts as three default points; the oldest drops out.
		pointerTrail[0] = pointerTrail[1];
		pointerTrail[1] = pointerTrail[2];
		pointerTrail[2] = new GamePoint(x, y);
	}

	/**
	 * On the game screen the pad turns the pointer into direction keys.
	 */
	private static void updatePad() {
		if (currentScreen instanceof GameScreen) {
			pad.update();
		}
	}

	static {
		Static.regClass(48);
		cinitclone();
	}

	public static void cinitclone() {
		// 14 entries, one per index keyIndex returns (0 to 13).
		keysPressed = new boolean[14];
		keysHeld = new boolean[14];
		dust = new SyncVector();
		pointerTrail = new GamePoint[] { new GamePoint(), new GamePoint(), new GamePoint() };
		pad = new VirtualPad();
		mode = 0;
	}

	public static void clears() {
		// After this every field below is null; key handling and paint throw until cinitclone runs
		// again.
		instance = null;
		keysPressed = null;
		keysHeld = null;
		currentScreen = null;
		currentDialog = null;
		messageDialog = null;
		dust = null;
		pointerTrail = null;
		pad = null;
		tick = 0;
	}
}
