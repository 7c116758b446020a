package game;

/**
 * A rectangle of the map, in pixels, bounds included.
 */
public class Zone {
	/**
	 * Nothing here checks that min is at most max.
	 */
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
}
