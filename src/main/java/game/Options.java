package game;

/**
 * Options kept across screens: the background the next menu screen shows.
 */
public final class Options {

	/**
	 * Static, so it outlives the screen objects that read it.
	 */
	public static byte backgroundId;
}
