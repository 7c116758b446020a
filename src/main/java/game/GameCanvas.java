/*
 * Singleton full-screen canvas that forwards painting, keys and pointer events to the current
 * screen. Its run loop updates that screen at a fixed frame rate. Pointer coordinates are divided
 * by scale, which stays 1. currentScreen must be set before any event or run arrives.
 */
package game;

import javax.microedition.lcdui.Graphics;

import b.ScaledGraphics;
import b.Static;
import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {

	public static GameCanvas instance;

	public Screen currentScreen;

	private int scale = 1;

	public static boolean running;

	protected final void PAINT(Graphics g) {
		this.currentScreen.paint(g);
	}

	protected final void leyPressed(int keyCode) {
		this.currentScreen.onKeyPressed(keyCode);
	}

	protected final void leyReleased(int keyCode) {
		this.currentScreen.onKeyReleased(keyCode);
	}

	protected final void pointerDragged(int x, int y) {
		// Turns device pixels into screen units; with scale 1 the values pass through unchanged.
		x /= this.scale;
		y /= this.scale;
		this.currentScreen.onPointerDragged(x, y);
	}

	protected final void pointerPressed(int x, int y) {
		x /= this.scale;
		y /= this.scale;
		this.currentScreen.onPointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		x /= this.scale;
		y /= this.scale;
		this.currentScreen.onPointerReleased(x, y);
	}

	public GameCanvas() {
		this.setFullScreenMode(true);
		this.scale = 1;
		ScaledGraphics.scale = 1;
	}

	/**
	 * Reports 0 whenever scale is not 1.
	 */
	public final int screenHeight() {
		return this.scale == 1 ? this.getHeight() : 0;
	}

	public final int screenWidth() {
		return this.scale == 1 ? this.getWidth() : 0;
	}

	public final void run() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException e) {
			;
		}

		running = true;

		// Main loop: update the current screen, then sleep for the rest of the frame
		while (running) {
			try {
				long startTime = System.currentTimeMillis();
				this.currentScreen.update();
				long deltaTime;
				// Sleeps for the rest of the frame: with frameDelay 50 and a 12 ms update it
				// sleeps 38 ms, while an overrun sleeps only 1 ms so the loop still yields.
				if ((deltaTime = (System.currentTimeMillis() - startTime)) < Config.frameDelay) {
					deltaTime = Config.frameDelay - deltaTime;
				} else {
					deltaTime = 1L;
				}

				try {
					Thread.sleep(deltaTime);
				} catch (InterruptedException e) {
					;
				}
			} catch (Exception e) {
				// After a failed update, pauses a second before printing the error, so a repeating
				// fault does not spin the loop.
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				e.printStackTrace();
			}
		}

	}

	public static GameCanvas getInstance() {
		if (instance == null) {
			instance = new GameCanvas();
		}

		return instance;
	}

	static {
		Static.regClass(50);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * Drops the instance and ends the loop after its current pass.
	 */
	public static void clears() {
		instance = null;
		running = false;
	}
}
