/*
 * Sizes the parts array by type: 8, 18, 10 or 2 slots for types 0 to 3; other types leave parts
 * null.
 */
package game;

public final class PartSet {
   public Part[] parts;

   public PartSet(int type) {
      if (type == 0) {
         this.parts = new Part[8];
      }

      if (type == 1) {
         this.parts = new Part[18];
      }

      if (type == 2) {
         this.parts = new Part[10];
      }

      if (type == 3) {
         this.parts = new Part[2];
      }

   }
}
