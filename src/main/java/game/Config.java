package game;

/**
 * Settings of the client itself: the frame time and the server's address.
 */
public final class Config {

	public static int frameDelay = 50;

	/**
	 * The game server: this machine unless the system properties game.host and game.port say
	 * otherwise.
	 */
	public static String host = System.getProperty("game.host") != null ? System.getProperty("game.host") : "localhost";
	public static int port = System.getProperty("game.port") != null ? Integer.parseInt(System.getProperty("game.port")) : 19128;
}
