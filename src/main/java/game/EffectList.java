package game;

import b.ScaledGraphics;

public class EffectList {
	public SyncVector items = new SyncVector();

	public final void paintAll(ScaledGraphics g, int plusX, int plusY) {
		for (int i = 0; i < this.items.size(); ++i) {
			Effect effect;
			// Null entries are skipped.
			if ((effect = (Effect) this.items.elementAt(i)) != null) {
				effect.paint(g, plusX, plusY);
			}
		}

	}

	public final void paintOverlay(ScaledGraphics g, int plusX, int plusY) {
		for (int i = 0; i < this.items.size(); ++i) {
			Effect effect;
			if ((effect = (Effect) this.items.elementAt(i)) != null) {
				effect.paintOverlay(g, plusX, plusY);
			}
		}

	}

	/**
	 * Updates every effect once per call and drops it as soon as it reports finished. Two
	 * kind and state pairs then clear the whole list.
	 */
	public final void cleanup(byte kind, int state) {
		for (int i = 0; i < this.items.size(); ++i) {
			Effect effect;
			if ((effect = (Effect) this.items.elementAt(i)) != null) {
				effect.update();
				if (effect.finished) {
					this.items.removeElementAt(i--);
				}
			}
		}
		if (kind == 0 && state == 14) {
			this.items.removeAllElements();
		}
		if (kind == 1 && state == 0) {
			this.items.removeAllElements();
		}
	}

}
