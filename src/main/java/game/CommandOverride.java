package game;

import b.Static;

/**
 * While active, its left and right commands take the place of the current screen's soft keys.
 */
public final class CommandOverride {

	private static CommandOverride instance;
	public boolean active;
	public Button leftCommand;
	public Button centerCommand;
	public Button rightCommand;

	public static CommandOverride getInstance() {
		if (instance == null) {
			instance = new CommandOverride();
		}
		return instance;
	}

	static {
		Static.regClass(60);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
}
