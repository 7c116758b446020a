package game;

/**
 * A point on the map.
 */
public class GamePoint {
	public int x;
	public int y;

	public GamePoint() {
	}

	public GamePoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
