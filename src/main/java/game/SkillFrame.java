package game;

/**
 * One step of a skill animation: the body pose, up to three effect layers (1-based ids into
 * GameScreen.animations, 0 for none) with their offsets, and an attached arrow (1-based id
 * into GameScreen.attachedEffectData) with its start offset.
 */
public final class SkillFrame {
	public short bodyFrame;
	public short effectId;
	public short effectX;
	public short effectY;
	public short effectId2;
	public short effectX2;
	public short effectY2;
	public short effectId3;
	public short effectX3;
	public short effectY3;
	public short attachedId;
	public short attachedX;
	public short attachedY;
}
