package game;

/**
 * An entry of the friend list; itemId is the friend character's id (Actor.teamId).
 */
public class Friend {
	public int itemId;
}
