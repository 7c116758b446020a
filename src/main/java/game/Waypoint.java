package game;

/**
 * A point to move to: a queued step of a character's path, with z the kind of step, or the point
 * a projectile flies to.
 */
public final class Waypoint {
	public int x;
	public int y;
	public int z;
	/**
	 * reached starts false. Nothing in this class sets it.
	 */
	public boolean reached;

	public Waypoint(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * z stays 0 here.
	 */
	public Waypoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
