/*
 * Plays an animation from GameScreen.animations as an entry in the inherited activeEffects list,
 * either at a fixed point or tracking an Actor. The add methods choose the mode: a loop count, or
 * an expiry time that keeps the animation cycling until then. update advances the frame and
 * removes the effect when the loops or time run out. It also removes it periodically once a
 * followed actor is gone. render positions and draws the current frame.
 */
package game;

import b.ScaledGraphics;

public final class SpriteEffect extends Effect {
    private EffectAnimation sprite;
    private int x;
    private int y;
    private int frame;
    private int scale = 1;
    private Actor follow;
    /**
     * Passes left. A value of 0 or less still plays once, because it is only decremented and
     * checked after the last frame.
     */
    private short loops;
    /**
     * 0 selects loop mode; any other value is the deadline in System.currentTimeMillis terms.
     */
    private long expireTime = 0L;

    public static void add(int animationIndex, int x, int y, int loops) {
        SpriteEffect effect = new SpriteEffect();
        effect.sprite = GameScreen.animations[animationIndex];
        effect.x = x;
        effect.y = y;
        effect.loops = (short)loops;
        activeEffects.addElement(effect);
    }

    public static void addScaled(int animationIndex, int x, int y, int loops, byte scale) {
        SpriteEffect effect = new SpriteEffect();
        effect.sprite = GameScreen.animations[animationIndex];
        effect.x = x;
        effect.y = y;
        effect.loops = (short)loops;
        effect.scale = scale;
        activeEffects.addElement(effect);
    }

    public static void addFollowing(int animationIndex, Actor follow, int loops) {
        SpriteEffect effect = new SpriteEffect();
        effect.sprite = GameScreen.animations[animationIndex];
        effect.follow = follow;
        effect.loops = (short)loops;
        activeEffects.addElement(effect);
    }

    public static void addTimed(int animationIndex, Actor follow, int seconds) {
        SpriteEffect effect = new SpriteEffect();
        effect.sprite = GameScreen.animations[animationIndex];
        effect.follow = follow;
        // seconds*1000 is computed as an int before widening; 5 gives a deadline 5000 ms from now.
        effect.expireTime = System.currentTimeMillis() + (long)(seconds * 1000);
        activeEffects.addElement(effect);
    }

    public final void render(ScaledGraphics g) {
        if (this.follow != null) {
            this.x = this.follow.posX;
            this.y = this.follow.posY;
        }

        // Only the x offset is multiplied by scale; with any scale other than 1 the draw call gets
        // 2 instead of 0.
        int drawX = this.x + sprite.frames[this.frame].dx * this.scale;
        int drawY = this.y + sprite.frames[this.frame].dy;
        if (MainCanvas.isOnScreen(drawX, drawY)) {
            Images.draw(g, sprite.frames[this.frame].imageId, drawX, drawY, this.scale == 1 ? 0 : 2, 3);
        }

    }

    public final void update() {
        // Time mode ignores loops, and frames wrap to 0 until the deadline passes.
        if (this.expireTime != 0L) {
            ++this.frame;
            if (this.frame >= sprite.frames.length) {
                this.frame = 0;
            }

            if (System.currentTimeMillis() - this.expireTime > 0L) {
                // Removing animation 120 also clears MainCanvas.specialEffectActive, on both exit
                // paths.
                if (sprite.id == 120) {
                    MainCanvas.specialEffectActive = false;
                }

                activeEffects.removeElement(this);
            }
        } else {
            ++this.frame;
            if (this.frame >= sprite.frames.length) {
                --this.loops;
                if (this.loops <= 0) {
                    if (sprite.id == 120) {
                        MainCanvas.specialEffectActive = false;
                    }

                    activeEffects.removeElement(this);
                } else {
                    this.frame = 0;
                }
            }
        }

        // drop effects whose followed actor has left the game
        if (MainCanvas.tick % 11 == 0 && this.follow != null && this.follow != Actor.getInstance() && !GameScreen.actors.contains(this.follow)) {
            activeEffects.removeElement(this);
        }

    }
}
