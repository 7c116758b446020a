/*
 * Holds the three image offsets that FocusArrow chooses between through frameIndex.
 */
package game;

public final class FocusArrowFrames {
	
	public int[] offsets = new int[3];
}
