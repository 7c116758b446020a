package game;

/**
 * Integer maths: angles in degrees 0..359, sine and cosine scaled by 1024.
 */
public final class MathUtil {
	private static int[] sines = new int[91];

	static {
		for (int i = 0; i <= 90; i++) {
			// Rounded to nearest: sin 30 gives 512, sin 45 gives 724.
			sines[i] = (int) (Math.sin(Math.toRadians(i)) * 1024 + 0.5);
		}
	}

	/**
	 * A random number from low to high, both included.
	 */
	public static int randomRange(int low, int high) {
		return low + Utils.nextInt(high - low + 1);
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static int sqrt(int value) {
		return value <= 0 ? 0 : (int) Math.sqrt(value);
	}

	public static int normalizeAngle(int angle) {
		angle %= 360;
		return angle < 0 ? angle + 360 : angle;
	}

	public static int sin(int angle) {
		angle = normalizeAngle(angle);
		if (angle <= 90) {
			return sines[angle];
		} else if (angle <= 180) {
			return sines[180 - angle];
		} else if (angle <= 270) {
			return -sines[angle - 180];
		}
		return -sines[360 - angle];
	}

	public static int cos(int angle) {
		return sin(angle + 90);
	}

	/**
	 * The angle of the vector (dx, dy), so that cos gives the dx side and sin the dy side.
	 */
	public static int angle(int dx, int dy) {
		int ax = abs(dx);
		int ay = abs(dy);
		int a = 0;
		// the smallest a with tan(a) >= ay/ax
		while (a < 90 && ay * sines[90 - a] > ax * sines[a]) {
			a++;
		}
		if (dx >= 0) {
			// normalizeAngle turns 360 - 0 into 0.
			return dy >= 0 ? a : normalizeAngle(360 - a);
		}
		return dy >= 0 ? 180 - a : 180 + a;
	}

	public static boolean contains(int x, int y, int width, int height, int px, int py) {
		// Half-open, unlike MainCanvas.isPointerIn, which includes the far edges.
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
