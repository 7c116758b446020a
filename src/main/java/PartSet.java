/**
 * Holds a fixed-length array of sprite parts whose length depends on the set number.
 */
public final class PartSet {
  public SpritePart[] parts;

  /**
   * n of 0, 1, 2 or 3 gives 8, 18, 10 or 2 slots, each starting null; any other n leaves parts
   * null.
   */
  public PartSet(int n)
  {
    if(n == 0)
      parts = new SpritePart[8];
    if(n == 1)
      parts = new SpritePart[18];
    if(n == 2)
      parts = new SpritePart[10];
    if(n == 3)
      parts = new SpritePart[2];
  }
}
