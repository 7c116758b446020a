package game;

import b.ScaledGraphics;

public class EffectList {
	public SyncVector items = new SyncVector();

	public final void paintAll(ScaledGraphics g, int plusX, int plusY) {
		for (int i = 0; i < this.items.size(); ++i) {
			Effect b;
			// Null entries are skipped.
			if ((b = (Effect) this.items.elementAt(i)) != null) {
				b.paint(g, plusX, plusY);
			}
		}

	}

	public final void paintOverlay(ScaledGraphics g, int plusX, int plusY) {
		for (int i = 0; i < this.items.size(); ++i) {
			Effect b;
			if ((b = (Effect) this.items.elementAt(i)) != null) {
				b.paintOverlay(g, plusX, plusY);
			}
		}

	}

	/**
	 * Updates every effect once per call and drops it as soon as it reports finished. Two
	 * readFileType and zoom pairs then clear the whole list.
	 */
	public final void cleanup(byte readFileType, int zoom) {
		for (int i = 0; i < this.items.size(); ++i) {
			Effect b;
			if ((b = (Effect) this.items.elementAt(i)) != null) {
				b.update();
				if (b.finished) {
					this.items.removeElementAt(i--);
				}
			}
		}
		if (readFileType == 0 && zoom == 14) {
			this.items.removeAllElements();
		}
		if (readFileType == 1 && zoom == 0) {
			this.items.removeAllElements();
		}
	}

}
