package game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import b.ScaledGraphics;

/**
 * The loaded resources that can be dropped and loaded again when next drawn.
 */
public final class Resources {

	private static Resources instance;
	public static String statusOverride;
	/**
	 * Part sets by id: a character's head, body, leg and weapon sets, with 27 and 2 as the fallback
	 * heads.
	 */
	public static PartSet[] spriteSets;
	/** Strips of animation cells stacked downward; a strip with no art is a transparent one. */
	public static Image dotImage = strip("dot", 3, 18);
	public static Image burstImage = strip("burst", 20, 120);
	public static Image trailImageMax = strip("trailmax", 14, 60);
	public static Image trailImageLow = strip("traillow", 8, 32);
	public static Image trailImageMid = strip("trailmid", 8, 32);
	public static Image trailImageHigh = strip("trailhigh", 14, 56);
	public static Image projectileImage = strip("projectile", 31, 69);

	public static Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}
		return instance;
	}

	/**
	 * On a load failure, returns an all-transparent image of width by height scaled by
	 * ScaledGraphics.scale. For dot at scale 2, that is 6 by 36 px.
	 */
	private static Image strip(String name, int width, int height) {
		try {
			return Image.createImage("/img/" + name + ".png");
		} catch (IOException e) {
			int scale = ScaledGraphics.scale;
			return Image.createRGBImage(new int[width * scale * height * scale], width * scale, height * scale, true);
		}
	}

	/**
	 * Drops the loaded images and asks for a collection; they load again when next drawn.
	 */
	public final void release() {
		Images.release();
		System.gc();
	}
}
