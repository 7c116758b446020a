/*
 * Plays a short frame animation at a fixed spot, used by Projectile as trail pieces. advance moves
 * the frame on, and draw picks that frame from a vertical strip image chosen by type.
 */
package game;

import b.ScaledGraphics;

public final class HitEffect {
    private int posX;
    private int posY;
    public int frame = 0;
    private int type;
    private int tick = 0;

    public HitEffect(int x, int y, int type) {
        this.posX = x;
        this.posY = y;
        this.type = type;
    }

    /**
     * Type 0 advances on every call, and types 1 to 5 on every second call as counted by tick. Any
     * other type never advances.
     */
    public final void advance() {
        if (this.type == 1) {
            ++this.tick;
            if (this.tick % 2 == 0) {
                ++this.frame;
            }
        } else if (this.type == 0) {
            ++this.frame;
        } else if (this.type == 2 || this.type == 3 || this.type == 4 || this.type == 5) {
            ++this.tick;
            if (this.tick % 2 == 0) {
                ++this.frame;
            }
        }

    }

    /**
     * Frame n sits n frame-heights down the strip, so type 1 frame 2 starts at y 40. Types 2 to 5
     * are drawn offset by (20, 4).
     */
    public final void draw(ScaledGraphics g) {
        if (this.type == 0) {
            g.drawRegion(Resources.dotImage, 0, this.frame * 3, 3, 3, 0, this.posX, this.posY, 0);
        } else if (this.type == 1) {
            g.drawRegion(Resources.burstImage, 0, this.frame * 20, 20, 20, 0, this.posX, this.posY, 33);
        } else if (this.type == 2) {
            g.drawRegion(Resources.trailImageMax, 0, this.frame * 15, 14, 15, 0, this.posX + 20, this.posY + 4, 20);
        } else if (this.type == 3) {
            g.drawRegion(Resources.trailImageLow, 0, this.frame << 3, 8, 8, 0, this.posX + 20, this.posY + 4, 20);
        } else if (this.type == 4) {
            g.drawRegion(Resources.trailImageMid, 0, this.frame << 3, 8, 8, 0, this.posX + 20, this.posY + 4, 20);
        } else if (this.type == 5) {
            g.drawRegion(Resources.trailImageHigh, 0, this.frame * 14, 14, 14, 0, this.posX + 20, this.posY + 4, 20);
        }

    }
}
