package game;

import b.Static;

/**
 * A one-button overlay: while one is current, its command takes the centre soft key.
 */
public final class Notice {

	/**
	 * One at a time; clears() drops it.
	 */
	public static Notice current;
	public Button command;

	static {
		Static.regClass(65);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		current = null;
	}
}
