package game;

import javax.microedition.lcdui.Image;

import b.ScaledGraphics;

/**
 * A mob on the map, or the player's pet: its template, position, state and the point it walks
 * toward.
 */
public class Monster {
	/** The monster templates by id, filled when the server sends them. */
	public static EntityData[] templates;

	public int id;
	public int itemId;
	public int x;
	public int y;
	public int targetX;
	public int targetY;
	public int direction = 1;
	public int state;
	public int hp;
	public int maxHp;
	public boolean isBoss;
	public int ownerType;
	public boolean owned;
	public int width;
	public int height;
	/** The character whose skill hit it last. */
	public Actor attacker;
	private int frame;

	public final EntityData getTemplate() {
		// Null when templates have not arrived or itemId is out of range.
		if (templates == null || this.itemId < 0 || this.itemId >= templates.length) {
			return null;
		}
		return templates[this.itemId];
	}

	public final boolean isOwned() {
		return this.owned;
	}

	/** Taking a hit: it stops where it stands and its animation starts over. */
	public final void prepare() {
		// With the target at its own position, update moves it no further.
		this.targetX = this.x;
		this.targetY = this.y;
		this.frame = 0;
	}

	/**
	 * One tick: closes half the gap to the target point, faces the way it moves, and steps its
	 * animation.
	 */
	public void update() {
		int dx = this.targetX - this.x;
		int dy = this.targetY - this.y;
		// Integer halving: a gap of 10 closes as 5, 7, 8, 9 and stops one short, since 1/2 is 0.
		this.x += dx / 2;
		this.y += dy / 2;
		if (dx > 0) {
			this.direction = 1;
		} else if (dx < 0) {
			this.direction = -1;
		}
		this.frame++;
	}

	/** Draws the current template image standing on x, y, mirrored when facing left. */
	public void paint(ScaledGraphics g) {
		EntityData template = this.getTemplate();
		// State 0, a mob at 0 hp, draws nothing, not even its name.
		if (this.state == 0) {
			return;
		}
		// its name over it; the own character's target also shows its hit points and the marker
		if (template != null) {
			boolean focused = Actor.getInstance().targetMob == this;
			GameFont.borderFont.drawString(g, focused ? template.label + " " + this.hp + "/" + this.maxHp : template.label, this.x, this.y - 36, 2, GameFont.nameColor);
			if (focused) {
				Images.draw(g, 988, this.x, this.y - 24, 0, 33);
			}
		}
		if (template == null || template.frames == null || template.frames.length == 0) {
			return;
		}
		Image image = template.frames[this.frame % template.frames.length];
		if (image == null) {
			return;
		}
		// Width and height follow the current frame; they stay 0 until first drawn.
		this.width = ScaledGraphics.getImageWidth(image);
		this.height = ScaledGraphics.getImageHeight(image);
		// Transform 2 mirrors the frame horizontally; anchor 33 puts x, y at its bottom centre.
		g.drawRegion(image, 0, 0, this.width, this.height, this.direction == -1 ? 2 : 0, this.x, this.y, 33);
	}
}
