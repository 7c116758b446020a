package game;

/**
 * A skill the character has learned, at its level: its cost, cooldown and reach, and when it was
 * last used.
 */
public class Skill {
	public SkillTemplate template;
	public int manaCost;
	public long cooldownMillis;
	public long lastUsedMillis;
	/** Set when a use was refused because the skill was still cooling down. */
	public boolean blocked;
	public boolean charged;
	public int reachX;
	public int reachY;
	public int targetLimit;

	public final boolean isCoolingDown() {
		return System.currentTimeMillis() - this.lastUsedMillis < this.cooldownMillis;
	}

	public final boolean isCharged() {
		return this.charged;
	}

	/** How far on each side of the target, across, the skill hits. */
	public final int rangeX() {
		return this.reachX;
	}

	public final int rangeY() {
		return this.reachY;
	}

	/** How many mobs and characters one use hits at most, the main target included. */
	public final int maxTargets() {
		return this.targetLimit;
	}
}
