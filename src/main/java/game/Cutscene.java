package game;

/**
 * A scene the server plays to the player; while one runs, skills only play their animation.
 */
public final class Cutscene {

	public static Cutscene current;
	public SkillAnimation skill;

	/**
	 * The skill becomes part of the scene: nothing is sent to the server.
	 */
	public static void handleSkill(SkillAnimation movement) {
		current.skill = movement;
	}
}
