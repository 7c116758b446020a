package game;

import b.ScaledGraphics;

/**
 * Lines in the attacker's colour from the first target of a skill on through the next ones, shown
 * for a few ticks.
 */
public final class ChainEffect extends Effect {
	private GamePoint origin;
	private SyncVector points;
	private int color;
	private int ticks = 5;

	public static void create(SyncVector points, GamePoint origin, int color) {
		ChainEffect effect = new ChainEffect();
		effect.points = points;
		effect.origin = origin;
		effect.color = color;
		activeEffects.addElement(effect);
	}

	public final void update() {
		if (--this.ticks <= 0) {
			activeEffects.removeElement(this);
		}
	}

	public final void render(ScaledGraphics g) {
		g.setColor(this.color);
		GamePoint from = this.origin;
		for (int i = 0; i < this.points.size(); i++) {
			GamePoint to = (GamePoint) this.points.elementAt(i);
			g.drawLine(from.x, from.y, to.x, to.y);
			from = to;
		}
	}
}
