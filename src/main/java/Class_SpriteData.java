/*
 * A plain data record for a sprite: ids, name, layer parts, animation frames, and image and
 * frame-load arrays that start null.
 */
import javax.microedition.lcdui.Image;

import game.*;

public final class Class_SpriteData {
	public short code;
	public int value;
	public String name;
	public byte id;
	public byte type;
	public byte state = 0;
	public byte layer;
	public Layer[] parts;
	public Animation[] frames;
	public Image[] images = null;
	public byte[][] loadFrame = null;
	public byte[] actData;
}
