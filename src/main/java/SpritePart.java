/**
 * Holds one image id and signed byte offsets that Npc.paint adds to a part's drawn position.
 */
public final class SpritePart {
  public short imageId;
  public byte offsetX;
  public byte offsetY;
}
