package game;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import b.ScaledGraphics;

/**
 * The image store: small images by id, read from /img/<id>.png on first use and kept until
 * release(). An id with no image is remembered as missing and simply not drawn.
 */
public final class Images {
	private static Hashtable cache = new Hashtable();

	private static Image get(int id) {
		Integer key = new Integer(id);
		CachedImage entry = (CachedImage) cache.get(key);
		// A failed read is cached too, with a null image, so a missing id is looked up only once
		// until release().
		if (entry == null) {
			entry = new CachedImage();
			try {
				entry.image = Image.createImage("/img/" + id + ".png");
			} catch (IOException e) {
			}
			cache.put(key, entry);
		}
		return entry.image;
	}

	public static boolean isLoaded(int id) {
		return get(id) != null;
	}

	public static int height(int id) {
		Image image = get(id);
		return image == null ? 0 : ScaledGraphics.getImageHeight(image);
	}

	public static void draw(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
		Image image = get(id);
		if (image != null) {
			g.drawRegion(image, 0, 0, ScaledGraphics.getImageWidth(image), ScaledGraphics.getImageHeight(image), transform, x, y, anchor);
		}
	}

	/**
	 * Forgets every image and every missing mark; the next use reads the files again.
	 */
	public static void release() {
		cache.clear();
	}
}
