package game;

public final class Point3 {
	public int x;
	public int y;
	public int z;

	public Point3(int dx, int dy, int dz) {
		this.x = dx;
		this.y = dy;
		this.z = dz;
	}

	/**
	 * z stays 0 here.
	 */
	public Point3(int dx, int dy) {
		this.x = dx;
		this.y = dy;
	}
}
