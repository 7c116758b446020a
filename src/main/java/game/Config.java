package game;

/**
 * Settings of the client itself: the frame time and the server's address.
 */
public final class Config {

	public static int frameDelay = 50;
}
