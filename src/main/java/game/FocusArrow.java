/*
 * Moves an arrow toward the owner's target mob, or toward its partner when there is no mob, and
 * detaches it once it settles or times out. followTarget runs per frame to ease curX and curY and
 * decide when to finish. draw picks one of three frames and a transform from the direction to the
 * target, using static tables that clears nulls and cinitclone refills.
 */
package game;

import b.ScaledGraphics;
import b.Static;

public final class FocusArrow {
	
	public int stillFrames = 0;
	public int curX;
	public int curY;
	private int targetX;
	private int targetY;
	private int accelX;
	private int accelY;
	private int velX;
	private int velY;
	private Actor owner;
	private FocusArrowFrames frameOffsets = null;
	private static byte[] frameIndex;
	private static int[] angleBounds;
	private static int[] transforms;
	
	static {
		Static.regClass(0);
		cinitclone();
	}
	
	// per angle sector: which frame to draw and with which transform
	public static void cinitclone() {
		frameIndex = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
		angleBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
		transforms = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
	}
	
	public FocusArrow(Actor owner, FocusArrowFrames frames) {
		this.owner = owner;
		this.frameOffsets = frames;
	}
	
	public final void followTarget() {
		if(this.owner.targetMob != null || this.owner.partner != null) {
			int dx;
			int dy;
			if(this.owner.targetMob != null) {
				this.targetX = this.owner.targetMob.x;
				// Aims a quarter of the target's height above its y.
				this.targetY = this.owner.targetMob.y - this.owner.targetMob.height / 4;
			} else if(this.owner.partner != null) {
				this.targetX = this.owner.partner.posX;
				this.targetY = this.owner.partner.posY - this.owner.partner.height / 4;
			}
			
			dx = this.targetX - this.curX;
			dy = this.targetY - this.curY;
			int shift = 4;
			// The nearer the target on both axes, the smaller the shift.
			if(MathUtil.abs(dx) + MathUtil.abs(dy) < 30) {
				shift = 2;
			} else if(MathUtil.abs(dx) + MathUtil.abs(dy) < 60) {
				shift = 3;
			}
			
			if(this.curX != this.targetX) {
				// Gaps under 5 pixels close in one step instead of easing.
				if(dx > 0 && dx < 5) {
					this.curX = this.targetX;
				} else if(dx < 0 && dx > -5) {
					this.curX = this.targetX;
				} else {
					this.accelX = this.targetX - this.curX << 2;
					this.velX += this.accelX;
					// For dx = 100 and shift 4, accel is 400, curX advances 400 >> 4 = 25, and 400
					// & 15 leaves velocity 0. With shift 3 the arrow covers half the gap, and with
					// shift 2 all of it.
					this.curX += this.velX >> shift;
					// Only the low four bits of velocity carry into the next frame.
					this.velX &= 15;
				}
			}
			
			if(this.curY != this.targetY) {
				if(dy > 0 && dy < 5) {
					this.curY = this.targetY;
				} else if(dy < 0 && dy > -5) {
					this.curY = this.targetY;
				} else {
					this.accelY = this.targetY - this.curY << 2;
					this.velY += this.accelY;
					this.curY += this.velY >> shift;
					this.velY &= 15;
				}
			}
			
			int minX = 0;
			int minY = 0;
			int maxX = 0;
			int maxY = 0;
			if(this.owner.targetMob != null) {
				minX = this.targetX - this.owner.targetMob.width / 4;
				maxX = this.targetX + this.owner.targetMob.width / 4;
				minY = this.targetY - this.owner.targetMob.height / 4;
				maxY = this.targetY + this.owner.targetMob.height / 4;
			} else if(this.owner.partner != null) {
				minX = this.targetX - this.owner.partner.playerHeight / 4;
				maxX = this.targetX + this.owner.partner.playerHeight / 4;
				minY = this.targetY - this.owner.partner.height / 4;
				maxY = this.targetY + this.owner.partner.height / 4;
			}
			
			if(this.stillFrames > 0) {
				--this.stillFrames;
			}
			
			// The arrow finishes when stillFrames reaches 0 or when it lies inside the
			// quarter-size box around the target. Because the count drops first, a value of N
			// allows at most N calls.
			if(this.stillFrames == 0 || this.curX >= minX && this.curX <= maxX && this.curY >= minY && this.curY <= maxY) {
				;
			} else {
				return;
			}
		}
		
		// Also reached at once when there is neither a target mob nor a partner.
		this.owner.focusArrow = null;
		this.velY = 0;
		this.velX = 0;
		this.accelY = 0;
		this.accelX = 0;
		this.targetY = 0;
		this.targetX = 0;
		this.curY = 0;
		this.curX = 0;
		this.owner.buildHitList();
		if(this.owner.isPlayer) {
			this.owner.refreshSkill();
		}
	}
	
	public final void draw(ScaledGraphics g) {
		int i = 0;
		// dy is negated so that upward on screen, where y grows downward, counts as positive.
		int angle = MathUtil.angle(this.targetX - this.curX, -(this.targetY - this.curY));
		
		int sector;
		for(sector = 0; i < angleBounds.length - 1; ++i) {
			if(angle >= angleBounds[i] && angle <= angleBounds[i + 1]) {
				sector = i;
				// Bounds are inclusive, so a boundary angle takes the lower sector. The 345 to 370
				// range wraps to sector 0, and an angle matching no range also stays 0.
				if(i >= 16) {
					sector = 0;
				}
				break;
			}
		}
		
		try {
			Images.draw(g, this.frameOffsets.offsets[frameIndex[sector]], this.curX, this.curY, transforms[sector], 3);
		} catch (Exception ignored) {
			;
		}
	}
	
	public static void clears() {
		frameIndex = null;
		angleBounds = null;
		transforms = null;
	}
}
