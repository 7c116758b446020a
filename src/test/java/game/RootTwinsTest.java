/*
 * Loads classes of the default package by name through reflection and checks them against package
 * game. Class_Utils.formatDuration must give the same text as Utils.formatDuration at the minute,
 * hour and day boundaries. UiPainter.drawItemSlots must draw a touch soft key at its own position,
 * or at the left of the soft-key bar when it has none.
 */
package game;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import b.ScaledGraphics;
import b.Screen;

/**
 * The default-package twins give the results of the live classes where a slip was mended. They
 * are reached by name, since a named package cannot import the default one.
 */
public class RootTwinsTest {

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	@Test
	public void durationsTurnOverAtAFullMinuteHourAndDay() throws Exception {
		Method format = Class.forName("Class_Utils").getMethod("formatDuration", new Class[] { int.class });
		int[] seconds = { 59, 60, 3599, 3600, 86399, 86400 };
		for (int i = 0; i < seconds.length; ++i) {
			Integer s = new Integer(seconds[i]);
			assertEquals(Utils.formatDuration(seconds[i]), format.invoke(null, new Object[] { s }));
		}
		assertEquals("01:00", format.invoke(null, new Object[] { new Integer(60) }));
	}

	@Test
	public void aTouchSoftKeyWithNoPositionIsDrawnInTheBar() throws Exception {
		final int[] drawnAt = new int[2];
		// This Graphics only records where the last drawImage call went, so nothing is actually
		// painted.
		ScaledGraphics g = new ScaledGraphics(new Graphics() {
			public void drawImage(Image image, int x, int y, int anchor) {
				drawnAt[0] = x;
				drawnAt[1] = y;
			}
		});
		Method draw = Class.forName("UiPainter").getMethod("drawItemSlots", new Class[] { ScaledGraphics.class, Button.class, Button.class, Button.class });
		Button key = new Button("OK", 1, null);
		boolean touch = MainCanvas.touchScreen;
		MainCanvas.touchScreen = true;
		try {
			draw.invoke(null, new Object[] { g, key, null, null });
			// With no position set, the key goes at x 1, one pixel below the top of the bar at
			// screen height minus softKeyHeight. Once x and y are set, they are used as they are.
			assertEquals(1, drawnAt[0]);
			assertEquals(MainCanvas.screenHeight - Screen.softKeyHeight + 1, drawnAt[1]);
			key.x = 40;
			key.y = 50;
			draw.invoke(null, new Object[] { g, key, null, null });
			assertEquals(40, drawnAt[0]);
			assertEquals(50, drawnAt[1]);
		} finally {
			// Restored so later tests see the real touch setting.
			MainCanvas.touchScreen = touch;
		}
	}
}
