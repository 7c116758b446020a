package game;

import javax.microedition.lcdui.Image;

/**
 * A monster template: its images and frame tables, with variant 1 for a flying monster.
 * Public fields with no checks. status starts at 0, and every other field keeps the Java default
 * until it is assigned.
 */
public final class EntityData {
	public byte kind;
	public byte variant;

	public short duration;
	public int value;
	public String label;
	public Image[] frames;
	public Animation[] animations;
	public Layer[] layers;
	public byte[] bytes;
	public byte[][] tileRows;
	public byte flags;
	public byte status = 0;

}
