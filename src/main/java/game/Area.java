/*
 * Mutable record of a rectangle's position, size, state and flags; both constructors leave size at
 * zero.
 */
package game;

public final class Area {
   public int x;
   public int y;
   public int width;
   public int height;
   public int state = 0;
   public int flags;

   public Area(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public Area() {
      this.x = 0;
      this.y = 0;
   }
}
