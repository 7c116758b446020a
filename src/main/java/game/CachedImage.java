/*
 * Holds an image with its creation time and a last-used time that starts at 0.
 */
package game;

import javax.microedition.lcdui.Image;

public final class CachedImage {
	public Image image = null;
	public long lastUsed = 0L;
	public long created = System.currentTimeMillis();
}
