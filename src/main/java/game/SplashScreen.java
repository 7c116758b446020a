package game;

import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseScreen {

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
		World.viewHeight = GameApp.screenHeight;
		// Mode 2 always uses background 0. Otherwise the id picked by the previous show() is used.
		if (GameApp.mode == 2) {
			GameApp.loadBackground((byte) 0);
		} else {
			GameApp.loadBackground(GameState.backgroundId);
		}

		super.show();
		if (World.target != null) {
			World.target = null;
		}

		// Pick a pseudo-random background for the next time, skipping 5 and 6
		if ((GameState.backgroundId = (byte) ((int) (System.currentTimeMillis() % 9L)))
				== 5) {
			GameState.backgroundId = 4;
		}

		if (GameState.backgroundId == 6) {
			GameState.backgroundId = 4;
		}

		World.reset(true);
		World.cloudX = 100;
		this.boxWidth = 120;
		this.boxHeight = 38;
		// Centres the box horizontally and places it 22 px below the vertical centre. On a 240x320
		// screen boxX is 60 and boxY is 163.
		this.boxX = (GameApp.screenWidth / 2) - (this.boxWidth / 2);
		this.boxY = (GameApp.screenHeight / 2) - (this.boxHeight / 2) + 22;
		this.scrollY = 0;
		// cinitclone and clears set credit to null, so it is restored here.
		if (credit == null) {
			credit = "Alex Rivers";
		}

	}

	public final void paint(GameGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
		GameApp.paintBackground(g);
		if (logo != null) {
			g.drawImage(logo, GameApp.centerX, this.scrollY, 3);
		}

		PaintUtil.drawPanel(this.boxX, this.boxY, this.boxWidth, this.boxHeight,
				g);
		Fonts.normal.drawString(g, this.typedText, GameApp.centerX, this.boxY + 12, 2);
		if (GameApp.dialog == null) {
			PaintUtil.drawSlots(g, this.leftCommand, this.centerCommand,
					this.rightCommand);
		}

		super.paint(g);
	}

	/**
	 * Requires show() to have run first, because credit may be null before that.
	 */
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

		// The logo slides down 2 px per tick and stops 60 px above the box. The 10 s timer starts
		// only once it stops.
		if ((this.scrollY += 2) >= this.boxY - 60) {
			this.scrollY = this.boxY - 60;
			if (startTime == 0L) {
				startTime = System.currentTimeMillis();
			}
		}

		// Close the dialog 10 seconds after the logo stopped moving
		if (startTime > 0L
				&& System.currentTimeMillis() - startTime > 10000L) {
			// startTime is static, so it is reset here to let the next splash restart the timer.
			startTime = 0L;
			GameApp.dialog = null;
		}

		// The cloud wraps back to 100 after three screen widths plus 100.
		if (++World.cloudX > GameApp.screenWidth * 3 + 100) {
			World.cloudX = 100;
		}

		super.tick();
	}

	static {
		Static.regClass(58);
		cinitclone();
	}

	public static void cinitclone() {
		logo = GameApp.loadImage("/logo.png");
		credit = null;
		startTime = 0L;
	}

	public static void clears() {
		logo = null;
		credit = null;
		startTime = 0L;
	}
}
