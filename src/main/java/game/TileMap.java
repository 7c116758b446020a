package game;

/**
 * The current map and zone: ids and type, its size, and the tile grid with the flags of each tile
 * that movement and collision read (2 is ground to stand on, 4 and 8 stop walking right and left).
 * Positions are in pixels; a tile is tileSize pixels square.
 */
public class TileMap {
	public static int mapId;
	public static int zoneId;
	public static int mapType;
	public static boolean safeZone;
	public static int tileSize = 24;
	/** Map size in pixels: cols * tileSize by rows * tileSize. */
	public static int width;
	public static int mapHeight;
	public static int cols;
	public static int rows;
	/** Flags of each tile, row by row; null until the map has been received. */
	public static int[] flags;
	/** Marks left on tiles by a character walking over them: 1 the tile itself, 2 an edge tile. */
	public static byte[] marks;
	public static SyncVector zones = new SyncVector();
	/** Whether the map the server sent last has been read; reload waits for the next one. */
	public static boolean loaded;

	/** Waits up to three seconds for the map the server sends next. */
	public static void reload() {
		loaded = false;
		for (int i = 0; i < 150 && !loaded; ++i) {
			try {
				Thread.sleep(20L);
			} catch (InterruptedException e) {
			}
		}
	}

	/** The name a map is shown by. */
	public static String getMapName(int id) {
		return "Map " + id;
	}

	private static int indexAt(int x, int y) {
		if (flags == null || x < 0 || y < 0 || x >= width || y >= mapHeight) {
			return -1;
		}
		return y / tileSize * cols + x / tileSize;
	}

	/** The flags of the tile holding the pixel, 0 outside the map. */
	public static int flagsAt(int x, int y) {
		int i = indexAt(x, y);
		return i < 0 ? 0 : flags[i];
	}

	public static boolean hasTileFlag(int x, int y, int flag) {
		return (flagsAt(x, y) & flag) == flag;
	}

	/** The first pixel of the tile holding the coordinate, on either axis. */
	public static int tileStart(int v) {
		return v / tileSize * tileSize;
	}

	public static void markTile(int x, int y) {
		mark(x, y, 1);
	}

	public static void markEdgeTile(int x, int y) {
		mark(x, y, 2);
	}

	private static void mark(int x, int y, int kind) {
		int i = indexAt(x, y);
		if (i >= 0) {
			if (marks == null || marks.length != flags.length) {
				marks = new byte[flags.length];
			}
			marks[i] = (byte) kind;
		}
	}

	/** The top of the first ground tile at or below y in column x, or y when there is none. */
	public static int groundYAt(int x, int y) {
		for (int scanY = y < 0 ? 0 : y; scanY < mapHeight; scanY += tileSize) {
			if (hasTileFlag(x, scanY, 2)) {
				return tileStart(scanY);
			}
		}
		return y;
	}

	/**
	 * Finds ground to stand on in column x, first at or below y, then from the top of the map. On
	 * success out holds {x, ground y}.
	 */
	public static boolean findStandPoint(int x, int y, int[] out) {
		if (x < 0 || x >= width) {
			return false;
		}
		int groundY = groundYAt(x, y);
		if (!hasTileFlag(x, groundY, 2)) {
			groundY = groundYAt(x, 0);
			if (!hasTileFlag(x, groundY, 2)) {
				return false;
			}
		}
		out[0] = x;
		out[1] = groundY;
		return true;
	}
}
