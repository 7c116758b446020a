/*
 * Splash screen that sets the background, places a centered panel and picks the background for
 * next time. Each tick types the credit one character every 100 ms and slides the logo down until
 * it sits 60 pixels above the panel. It also clears the current dialog ten seconds after the logo
 * stops, and scrolls the clouds. startTime is static, so the timer carries across instances until
 * the timeout or clears resets it.
 */
package game;

import javax.microedition.lcdui.Image;

import b.ScaledGraphics;
import b.Screen;
import b.Static;

public class SplashScreen extends Screen {

	private int boxHeight;
	private int boxWidth;
	private int scrollY;
	private static String credit;
	private int boxX;
	private int boxY;
	private static Image logo;
	private String typedText = "";

	private int charIndex = 0;

	private long lastCharTime = 0L;

	public static long startTime = 0L;

	public final void show() {
		GameScreen.viewHeight = MainCanvas.screenHeight;
		if (MainCanvas.mode == 2) {
			MainCanvas.loadBackground((byte) 0);
		} else {
			MainCanvas.loadBackground(Options.backgroundId);
		}

		super.show();
		if (GameScreen.target != null) {
			GameScreen.target = null;
		}

		// Pick a pseudo-random background for the next time, skipping 5 and 6
		if ((Options.backgroundId = (byte) (System.currentTimeMillis() % 9L))
				== 5) {
			Options.backgroundId = 4;
		}

		// Example: a clock of 1000014 ms gives 1000014 % 9 = 6, which this check turns into 4.
		if (Options.backgroundId == 6) {
			Options.backgroundId = 4;
		}

		GameScreen.reset(true);
		GameScreen.cloudX = 100;
		this.boxWidth = 120;
		this.boxHeight = 38;
		// Puts the 120x38 panel at the horizontal center and 22 pixels below the vertical center;
		// on a 240x320 screen that is x 60, y 163.
		this.boxX = (MainCanvas.screenWidth / 2) - (this.boxWidth / 2);
		this.boxY = (MainCanvas.screenHeight / 2) - (this.boxHeight / 2) + 22;
		this.scrollY = 0;
		// credit is set here, so show must run before tick reads its length.
		if (credit == null) {
			credit = "Alex Rivers";
		}

	}

	public final void paint(ScaledGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.paintBackground(g);
		if (logo != null) {
			g.drawImage(logo, MainCanvas.centerX, this.scrollY, 3);
		}

		Ui.drawPanel(this.boxX, this.boxY, this.boxWidth, this.boxHeight,
				g);
		GameFont.normal.drawString(g, this.typedText, MainCanvas.centerX, this.boxY + 12, 2);
		if (MainCanvas.currentDialog == null) {
			Ui.drawSoftKeys(g, this.leftCommand, this.centerCommand,
					this.rightCommand);
		}

		super.paint(g);
	}

	public final void tick() {
		// Type the credit text one character every 100 ms
		if (this.charIndex < credit.length()) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - this.lastCharTime >= 100L) {
				this.typedText = new StringBuffer(String.valueOf(this.typedText))
						.append(credit.charAt(this.charIndex)).toString();
				++this.charIndex;
				this.lastCharTime = System.currentTimeMillis();
			}
		}

		// Moves the logo down 2 pixels per tick and clamps it at boxY - 60. The first tick at the
		// clamp starts the timer.
		if ((this.scrollY += 2) >= this.boxY - 60) {
			this.scrollY = this.boxY - 60;
			if (startTime == 0L) {
				startTime = System.currentTimeMillis();
			}
		}

		// Close the dialog 10 seconds after the logo stopped moving
		if (startTime > 0L
				&& System.currentTimeMillis() - startTime > 10000L) {
			startTime = 0L;
			MainCanvas.currentDialog = null;
		}

		// Wraps the clouds back to 100 once they pass three screen widths plus 100.
		if (++GameScreen.cloudX > MainCanvas.screenWidth * 3 + 100) {
			GameScreen.cloudX = 100;
		}

		super.tick();
	}

	static {
		Static.regClass(58);
		cinitclone();
	}

	/**
	 * Runs from the static initializer, so the logo loads when the class loads.
	 */
	public static void cinitclone() {
		logo = MainCanvas.loadImage("/logo.png");
		credit = null;
		startTime = 0L;
	}

	public static void clears() {
		logo = null;
		credit = null;
		startTime = 0L;
	}
}
