/*
 * Opens NPC 33's menu once, then sends the confirm request with the fixed dx and dy the given
 * number of times, pausing 20 ms between sends.
 */
import game.*;

public final class RepeatedAction implements Runnable {

	private final int repeats;
	private final int dx;
	private final int dy;

	RepeatedAction(int repeats, int dx, int dy) {
		this.repeats = repeats;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public final void run() {
		GameScreen.selectNpc(33);
		Service.getInstance().openNpcMenu(33);
		for (int i = 0; i < repeats; i++) {
			Service.getInstance().confirmMenu(33, dx, dy);
			// An interrupt only cuts one pause short, and the loop continues.
			try {
				Thread.sleep(20l);
			} catch (InterruptedException ie) {
			}
		}
	}
}
