/*
 * A full-screen singleton canvas that forwards painting, key and pointer events to a CanvasHandler
 * and runs that handler's update loop when used as a Runnable. Pointer coordinates are divided by
 * scale before forwarding, but scale is fixed at 1, so they pass through unchanged and the size
 * getters report the real canvas size. controller is never set here and must be assigned before
 * events or run reach this canvas.
 */
import javax.microedition.lcdui.Graphics;

import b.ScaledGraphics;
import game.Config;
import lib.Canvas;

public final class Class_GameCanvas extends Canvas implements Runnable {
	public CanvasHandler controller;
	private int scale = 1;
	public static boolean running;
	public static Class_GameCanvas instance;

	static {
		Static.regClass(50);
		cinitclone();
	}

	public Class_GameCanvas() {
		setFullScreenMode(true);
		scale = 1;
		ScaledGraphics.scale = scale;
	}

	public static Class_GameCanvas getInstance() {
		if (instance == null)
			instance = new Class_GameCanvas();
		return instance;
	}

	protected final void PAINT(Graphics g) {
		controller.render(g);
	}

	protected final void leyPressed(int keyCode) {
		controller.keyPressed(keyCode);
	}

	protected final void leyReleased(int keyCode) {
		controller.keyReleased(keyCode);
	}

	protected final void pointerDragged(int x, int y) {
		x /= scale;
		y /= scale;
		controller.pointerDragged(x, y);
	}

	protected final void pointerPressed(int x, int y) {
		x /= scale;
		y /= scale;
		controller.pointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		x /= scale;
		y /= scale;
		controller.pointerReleased(x, y);
	}

	public final int getScreenHeight() {
		// Returns 0 whenever scale is not 1; the same holds for the width getter.
		return scale == 1 ? getHeight() : 0;
	}

	public final int getScreenWidth() {
		return scale == 1 ? getWidth() : 0;
	}

	public final void run() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException ex) {
		}
		running = true;
		while (running)
			try {
				long millis = System.currentTimeMillis();
				controller.update();
				millis = System.currentTimeMillis() - millis;
				// sleep for the rest of the frame time, at least 1 ms
				try {
					// Frames are paced to Config.frameDelay: with a delay of 50 and an update
					// taking 20 ms this sleeps 30 ms, while an update taking 60 ms sleeps only 1
					// ms.
					Thread.sleep(millis < Config.frameDelay ? Config.frameDelay - millis : 1L);
				} catch (InterruptedException ex) {
				}
			} catch (Exception ex) {
				// An exception from update is logged after a one-second pause, and the loop
				// carries on while running stays true.
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException ex1) {
					ex1.printStackTrace();
				}
				ex.printStackTrace();
			}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		// Drops the singleton and makes a running loop exit after its current frame.
		instance = null;
		running = false;
	}
}
