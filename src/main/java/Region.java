/**
 * Holds a rectangle's position and size plus speed and level; both constructors leave speed,
 * width, height and level at zero.
 */
public final class Region {
  public int x;
  public int y;
  public int width;
  public int height;
  public int speed;
  public int level;

  public Region()
  {
    speed = 0;
    x = 0;
    y = 0;
  }

  public Region(int x, int y)
  {
    speed = 0;

    this.x = x;
    this.y = y;
  }
}
