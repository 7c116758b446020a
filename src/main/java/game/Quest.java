package game;

/**
 * The own character's current quest: its steps, the step reached and the type of the NPC it
 * is handed in at.
 */
public final class Quest {

	/**
	 * index is the position in steps of the step reached.
	 */
	public String[] steps;
	public int index;
	public byte npcType;
}
