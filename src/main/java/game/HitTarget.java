package game;

/**
 * One mob or character hit by a skill, with the hit effect playing on it.
 */
public final class HitTarget {
	public Monster mob;
	public Actor actor;
	public EffectAnimation effect;
	public int frame;
	public boolean started;

	/**
	 * Image id of the effect frame now playing; frame must be a valid index into effect.frames.
	 */
	public final int currentImage() {
		return this.effect.frames[this.frame].imageId;
	}
}
