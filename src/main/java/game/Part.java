/*
 * Image id with signed byte x and y offsets that Npc adds when drawing the part.
 */
package game;

public final class Part {
   public short imageId;
   public byte offsetX;
   public byte offsetY;
}
