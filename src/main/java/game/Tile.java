/*
 * Tile record; the constructor narrows x, depth and id to short, and kind stays 0.
 */
package game;

public final class Tile {
   public short id;
   public short x;
   public short depth;
   public byte kind;
   public byte mark = 0;

   public Tile(int x, int depth, int id) {
      this.id = (short)id;
      this.x = (short)x;
      this.depth = (short)depth;
   }
}
