package game;

/**
 * Sound effects. The game ships no sound data, so this stand-in plays nothing.
 */
public final class SoundPlayer {
	public static void play() {
	}

	public static void play(int id) {
	}
}
