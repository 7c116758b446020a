package game;

import b.ScaledGraphics;

/**
 * Something drawn for a while. A scene effect (a shot, a sprite animation, a chain) sits in
 * activeEffects and takes itself out when it ends; an effect held in a character's EffectList is
 * painted under and over the character and dropped once it sets finished.
 */
public abstract class Effect {
	public static SyncVector activeEffects = new SyncVector();
	public boolean finished;

	public abstract void update();

	public void render(ScaledGraphics g) {
	}

	public void paint(ScaledGraphics g, int x, int y) {
	}

	public void paintOverlay(ScaledGraphics g, int x, int y) {
	}
}
