package game;

/**
 * An entry of the friend list; actorId is the friend character's id (Actor.teamId).
 */
public class Friend {
	public int actorId;
}
