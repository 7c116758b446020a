package game;

/**
 * One frame of an EffectAnimation: an image id drawn at an offset from the effect's point.
 */
public final class EffectFrame {
	public short imageId;
	public short dx;
	public short dy;
}
