package game;

/**
 * An effect in force on a character (regeneration, poison and the like), with its strength.
 */
public class Buff {
	public BuffTemplate template;
	public int amount;
}
