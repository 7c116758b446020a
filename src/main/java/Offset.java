/**
 * Holds dx, dy and dz as shorts, taken from the constructor's first, second and third arguments.
 */
public final class Offset {
  public short dz;
  public short dx;
  public short dy;
  public byte mode = 0;
  public byte kind;

  public Offset(int a, int b, int c) {
    dz = (short)c;
    dx = (short)a;
    dy = (short)b;
  }
}
