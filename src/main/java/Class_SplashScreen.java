/*
 * A splash screen that slides a logo down toward a text panel while a message types out one
 * character at a time. show picks the background, randomises the next background id and places the
 * panel just below screen centre. tick advances the typing, the slide and the cloud drift, and
 * clears the current dialog ten seconds after the logo stops. The logo, message and finish time
 * are static, and cinitclone and clears reset them.
 */
import javax.microedition.lcdui.Image;

import b.ScaledGraphics;
import b.Screen;
import game.*;

public class Class_SplashScreen extends Screen
{
    private static Image logoImage;
    private static String message;
    private int boxWidth, boxHeight, boxX, boxY;
    private int slideY;
    private String shownText = "";
    private int charIndex = 0;
    private long lastCharTime = 0;
    public static long finishedTime = 0;
    
    static {
		Static.regClass(58);
		cinitclone();
	}

    public static void cinitclone(){
    	logoImage = MainCanvas.loadImage("/logo.png");
    	message = null;
    	finishedTime = 0;
    }
    
	public void show()
	{
		GameScreen.viewHeight = MainCanvas.screenHeight;
		if (MainCanvas.mode == 2) MainCanvas.loadBackground((byte) 0);
		else MainCanvas.loadBackground(Options.backgroundId);
		super.show();
		if (GameScreen.target != null) GameScreen.target = null;
		// The next background id comes from the clock modulo 9, giving 0 to 8, with 5 and 6
		// replaced by 4.
		Options.backgroundId = (byte) (System.currentTimeMillis() % 9);
		if (Options.backgroundId == 5 || Options.backgroundId == 6) Options.backgroundId = 4;
		GameScreen.reset(true);
		GameScreen.cloudX = 100;
		// Khởi tạo khung thoại
		boxWidth = 120;
		boxHeight = 38;
		// On a 240x320 screen the 120x38 panel sits at x 60 and y 163, which is 141 plus 22.
		boxX = MainCanvas.screenWidth / 2 - boxWidth / 2;
		boxY = MainCanvas.screenHeight / 2 - boxHeight / 2 + 22;
		slideY = 0;
		// An existing message is kept; message must be non-null before tick, which reads its
		// length.
		if (message == null)
			message = "Tuan Le";
	}

	public void paint(ScaledGraphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.paintBackground(g);
		if (logoImage != null) {
			g.drawImage(logoImage, MainCanvas.centerX, slideY, 3);
		}
		Ui.drawPanel(boxX, boxY, boxWidth, boxHeight, g);
		GameFont.normal.drawString(g, shownText, MainCanvas.centerX, boxY + 12, 2);
		// Các phím tắt
		if (MainCanvas.currentDialog == null) {
			Ui.drawSoftKeys(g, leftCommand, centerCommand, rightCommand);
		}
		super.paint(g);
	}

    public void tick()
    {
		if (charIndex < message.length()) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastCharTime >= 100) { // 100 ms/chữ
				shownText += message.charAt(charIndex);
				charIndex++;
				lastCharTime = currentTime;
			}
		}
		slideY += 2;
		// The logo starts at 0, moves 2 px per tick, and stops 60 px above the panel; with boxY
		// 163 it rests at y 103.
		if (slideY >= boxY - 60) {
			slideY = boxY - 60;
			// finishedTime is recorded only on the first tick that reaches the stop.
			if (finishedTime == 0) {
				finishedTime = System.currentTimeMillis();
			}
		}
		// Ten seconds after the logo stops, the timer resets and the current dialog is cleared.
		if (finishedTime > 0 && System.currentTimeMillis() - finishedTime > 10000) {
			finishedTime = 0;
			MainCanvas.currentDialog = null;
		}
		GameScreen.cloudX++;
		// The cloud offset wraps back to 100 after passing three screen widths plus 100.
		if (GameScreen.cloudX > MainCanvas.screenWidth * 3 + 100) {
			GameScreen.cloudX = 100;
		}
		super.tick();
    }
    
	public static void clears() {
		logoImage = null;
		message = null;
		finishedTime = 0;
	}

}
