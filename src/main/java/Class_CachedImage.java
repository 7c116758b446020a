/*
 * Pairs an image with its creation time and a last-use timestamp that starts at zero.
 */
import javax.microedition.lcdui.Image;

public final class Class_CachedImage {
	public Image image = null;
	public long lastUsed = 0L;
	public long created = System.currentTimeMillis();
}
