package game;

/**
 * A numbered frame sequence played at a point: hit, aura and skill layer effects.
 */
public final class EffectAnimation {
	public int id;
	public EffectFrame[] frames;
}
