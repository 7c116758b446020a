package game;

/**
 * What one skill id is. type 1 and 3 attack, 2 is cast on oneself and starts the buff buffId, 4 is
 * cast on a fallen ally.
 */
public class SkillTemplate {
	public int id;
	public int type;
	public int buffId;
}
