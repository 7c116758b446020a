package game;

/**
 * The frames a skill plays facing forward and backward, and the 1-based hit effect it leaves on
 * each target (GameScreen.animations).
 */
public final class SkillAnimation {
	public SkillFrame[] forwardFrames;
	public SkillFrame[] backwardFrames;
	public int effectIndex;
}
