import javax.microedition.lcdui.Image;

public final class Class_SpriteData {
	public short code;
	public int value;
	public String name;
	public byte id;
	public byte type;
	public byte state = 0;
	public byte layer;
	public Class_SpritePart[] parts;
	public Class_SpriteFrame[] frames;
	public Image[] images = null;
	public byte[][] loadFrame = null;
	public byte[] actData;
}
