package game;

/**
 * The log of incoming packets: type and size of each.
 */
public final class MessageLog {

	/**
	 * payload must not be null; only its length is printed.
	 */
	public static void log(byte type, byte[] payload) {
		System.out.println("recv " + type + " (" + payload.length + " bytes)");
	}
}
