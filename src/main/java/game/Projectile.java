/*
 * Moves a projectile either toward an Actor, which it damages on arrival, or toward a Waypoint,
 * which it marks reached. spawnHoming and spawnTargeted add instances to the inherited
 * activeEffects list. Each update steers the heading by up to 15 degrees toward the goal and moves
 * by a fraction of the remaining distance plus velocity. It also drops a HitEffect trail piece
 * into a static list shared by all projectiles. The static level, set by the latest spawnHoming,
 * picks the trail type and body sprite for every instance. The static tables are built on class
 * load, nulled by clears and rebuilt by cinitclone.
 */
package game;

import java.util.Vector;

import b.ScaledGraphics;
import b.Static;

public final class Projectile extends Effect {
    private short speed;
    private int velX;
    private int velY;
    private int x;
    private int y;
    private int angle;
    private boolean homing;
    /**
     * Static, so one spawnHoming call changes trail and sprite size for all live projectiles.
     */
    private static int level;
    private int effectId;
    private int age;
    private Actor target;
    private Waypoint targetPoint;
    /**
     * 0 chases target and damages it; 1 flies to targetPoint.
     */
    private int kind;
    private int hpLoss;
    private int energyLoss;
    private int spreadIndex;
    private int frameStep;
    /**
     * Trail pieces from every projectile. Any update advances all of them, and rendering any
     * non-homing projectile draws all of them.
     */
    private static Vector effects;
    private int dirIndex;
    private int transform;
    /**
     * Frame row per direction sector. Only indices 0 to 15 are read, and they repeat the pattern
     * 0, 1, 2, 1.
     */
    private static byte[] sectorTable;
    private static int[] transformTable;
    private static int[] angleTable;
    static {
        Static.regClass(66);
        cinitclone();
    }


    /**
     * Rebuilds the tables after clears has nulled them; update and render both read them.
     */
    public static void cinitclone() {
        Projectile.initTables();
    }
    private static void initTables() {
        effects = new Vector();
        byte[] sectors = new byte[25];
        sectors[1] = 1;
        sectors[2] = 2;
        sectors[3] = 1;
        sectors[5] = 1;
        sectors[6] = 2;
        sectors[7] = 1;
        sectors[9] = 1;
        sectors[10] = 2;
        sectors[11] = 1;
        sectors[13] = 1;
        sectors[14] = 2;
        sectors[15] = 1;
        sectors[17] = 1;
        sectors[18] = 2;
        sectors[19] = 1;
        sectors[21] = 1;
        sectors[22] = 2;
        sectors[23] = 1;
        sectorTable = sectors;
        // Transform passed to drawRegion for each of the 16 direction sectors.
        int[] transforms = new int[16];
        transforms[3] = 7;
        transforms[4] = 6;
        transforms[5] = 6;
        transforms[6] = 6;
        transforms[7] = 2;
        transforms[8] = 2;
        transforms[9] = 3;
        transforms[10] = 3;
        transforms[11] = 4;
        transforms[12] = 5;
        transforms[13] = 5;
        transforms[14] = 5;
        transforms[15] = 1;
        transformTable = transforms;
        // Sector boundaries in degrees: sector i covers angleTable[i] to angleTable[i + 1]. A move
        // angle of 40 lies between 37 and 52, so sector 2 gives frameStep 2 and transform 0. The
        // top bound 370 lets angles up to 359 land in sector 16, which is folded to 0.
        int[] angles = new int[18];
        angles[1] = 15;
        angles[2] = 37;
        angles[3] = 52;
        angles[4] = 75;
        angles[5] = 105;
        angles[6] = 127;
        angles[7] = 142;
        angles[8] = 165;
        angles[9] = 195;
        angles[10] = 217;
        angles[11] = 232;
        angles[12] = 255;
        angles[13] = 285;
        angles[14] = 307;
        angles[15] = 322;
        angles[16] = 345;
        angles[17] = 370;
        angleTable = angles;
    }

    /**
     * Velocity is speed times the MathUtil cosine or sine, shifted right by 10. It changes only
     * when this method, a constructor or the steering block in update recomputes it.
     */
    private void setAngle(int angle) {
        this.angle = angle;
        this.velX = this.speed * MathUtil.cos(angle) >> 10;
        this.velY = this.speed * MathUtil.sin(angle) >> 10;
    }


    /**
     * Overwrites the static level for every projectile before adding this one.
     */
    public static void spawnHoming(int x, int y, boolean homing, short level, int effectId, int hpLoss, int energyLoss, Actor target) {
        Projectile.level = level;
        activeEffects.addElement(new Projectile(x, y, homing, effectId, hpLoss, energyLoss, target));
    }

    public static void spawnTargeted(int x, int y, Waypoint targetPoint) {
        activeEffects.addElement(new Projectile(x, y, targetPoint));
    }


    private Projectile(int x, int y, boolean homing, int effectId, int hpLoss, int energyLoss, Actor target) {
        this.speed = 256;
        this.spreadIndex = 1;
        this.frameStep = 0;
        this.kind = 0;
        this.x = x;
        this.y = y;
        this.homing = homing;
        this.effectId = effectId;
        this.hpLoss = hpLoss;
        this.energyLoss = energyLoss;
        this.target = target;
        // spreadIndex is always 1 at this point, so homing shots start at angle 90.
        if (homing) {
            this.setAngle(this.spreadIndex * 90);
            ++this.spreadIndex;
            if (this.spreadIndex > 3) {
                this.spreadIndex = 1;
            }
        } else if (x > target.posX) {
            this.setAngle(240);
        } else {
            this.setAngle(300);
        }

    }

    private Projectile(int x, int y, Waypoint targetPoint) {
        this.speed = 256;
        this.spreadIndex = 1;
        this.frameStep = 0;
        // target stays null, so only the waypoint branch of update runs for this kind.
        this.kind = 1;
        this.x = x;
        this.y = y;
        this.targetPoint = targetPoint;
        if (x > targetPoint.x) {
            this.setAngle(240);
        } else {
            this.setAngle(300);
        }

        // The heading is then reset to 180 at speed 256, replacing the velocity from the 240/300
        // choice.
        this.speed = 256;
        this.angle = 180;
        this.velX = this.speed * MathUtil.cos(this.angle) >> 10;
        this.velY = this.speed * MathUtil.sin(this.angle) >> 10;
    }

    public final void update() {
        HitEffect effect;
        // Level bands: above 100 gives trail type 2, 51-100 type 5, 31-50 type 4, 1-30 type 3, and
        // 0 or below no trail. A piece is added on every update call.
        if (level > 100) {
            effect = new HitEffect(x, y, 2);
            effects.addElement(effect);
        } else if (level > 50 && level <= 100) {
            effect = new HitEffect(x, y, 5);
            effects.addElement(effect);
        } else if (level > 30 && level <= 50) {
            effect = new HitEffect(x, y, 4);
            effects.addElement(effect);
        } else if (level > 0 && level <= 30) {
            effect = new HitEffect(x, y, 3);
            effects.addElement(effect);
        }

        int dx;
        int dy;
        int stepX;
        int stepY;
        // Only spawnHoming projectiles have a target, so for them both this block and the kind 0
        // block run. age therefore rises by 2 per call, and the age > 60 hit test triggers on the
        // 31st call.
        if (this.target != null) {
            dx = this.target.posX - x;
            // The aim point is half the actor's height above posY.
            dy = this.target.posY - (this.target.height >> 1) - y;
            ++this.age;
            stepX = MathUtil.abs(dx);
            stepY = MathUtil.abs(dy);
            // Steering stops once the projectile is within 16 pixels on both axes or once age
            // passes 60.
            if ((stepX >= 16 || stepY >= 16) && this.age <= 60) {
                int targetAngle = MathUtil.angle(dx, dy);
                // Turns only if the target is less than 90 degrees off the heading or more than 64
                // pixels away (4096 is 64 squared). Within 15 degrees it snaps; otherwise it turns
                // 15 the shorter way. Heading 300 with target 20 gives -280, below -180, so it
                // turns +15 to 315. Heading 20 with target 300 gives 280, so it turns -15 to 5.
                if (Math.abs(targetAngle - angle) < 90 || dx * dx + dy * dy > 4096) {
                    if (Math.abs(targetAngle - angle) < 15) {
                        this.angle = targetAngle;
                    } else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
                        this.angle = MathUtil.normalizeAngle(this.angle + 15);
                    } else {
                        this.angle = MathUtil.normalizeAngle(this.angle - 15);
                    }
                }

                // Speed grows by 1024 per call while below 8192: from 256 it reaches 8448 after
                // eight calls and stays there.
                if (this.speed < 8192) {
                    this.speed += 1024;
                }

                this.velX = this.speed * MathUtil.cos(this.angle) >> 10;
                this.velY = this.speed * MathUtil.sin(this.angle) >> 10;
                // + binds before >>, so each step is (distance + velocity) shifted right by 10,
                // rounded down.
                stepX = dx + this.velX >> 10;
                x += stepX;
                stepY = dy + this.velY >> 10;
                y += stepY;
                // stepY is negated here, unlike the (dx, dy) used for steering.
                int moveAngle = MathUtil.angle(stepX, -stepY);

                // find the direction sector of the movement; it selects frame and transform
                int sector = 0;
                for (int i = 0; i < angleTable.length - 1; ++i) {
                    if (moveAngle >= angleTable[i] && moveAngle <= angleTable[i + 1]) {
                        sector = i >= 16 ? 0 : i;
                        break;
                    }
                }

                // frameStep picks the sprite row, and transform is passed to drawRegion, for the
                // level > 100 body in render.
                this.dirIndex = sector;
                this.frameStep = sectorTable[this.dirIndex];
                this.transform = transformTable[this.dirIndex];

            }
        }

        dx = 0;
        dy = 0;
        if (this.kind != 0) {
            if (this.kind == 1) {
                dx = this.targetPoint.x - x;
                dy = this.targetPoint.y - 10 - y;
                ++this.age;
                stepX = MathUtil.abs(dx);
                stepY = MathUtil.abs(dy);
                // Arrival means within 16 pixels on both axes of a point 10 above the waypoint, or
                // age above 60. The waypoint is flagged and the projectile removed before it moves
                // or advances the trail.
                if (stepX < 16 && stepY < 16 || this.age > 60) {
                    this.targetPoint.reached = true;
                    activeEffects.removeElement(this);
                    return;
                }
            }
        } else {
            dx = this.target.posX - x;
            dy = this.target.posY - 10 - y;
            ++this.age;
            // For target states 5 and 14 the projectile also jumps halfway to posX/posY each call.
            // The hit test below still uses the dx and dy taken before the jump.
            if (this.target.state == 5 || this.target.state == 14) {
                x += (this.target.posX - x) / 2;
                y += (this.target.posY - y) / 2;
            }

            stepX = MathUtil.abs(dx);
            stepY = MathUtil.abs(dy);
            // On a hit the target takes the damage and the projectile is removed; the return skips
            // this call's trail advance.
            if (stepX < 16 && stepY < 16 || this.age > 60) {
                target.applyDamage(hpLoss, energyLoss, this.homing, this.effectId);
                activeEffects.removeElement(this);
                return;
            }
        }

        int targetAngle = MathUtil.angle(dx, dy);
        if (Math.abs(targetAngle - this.angle) < 90 || dx * dx + dy * dy > 4096) {
            if (Math.abs(targetAngle - this.angle) < 15) {
                this.angle = targetAngle;
            } else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
                this.angle = MathUtil.normalizeAngle(this.angle + 15);
            } else {
                this.angle = MathUtil.normalizeAngle(this.angle - 15);
            }
        }

        // This block changes only angle, so the move uses velX and velY as last set by setAngle, a
        // constructor or the steering block.
        stepX = dx + this.velX >> 10;
        x += stepX;
        stepY = dy + this.velY >> 10;
        y += stepY;

        // removeElementAt(i--) revisits the index that the next piece shifts into. Pieces are
        // dropped once past frame 3, so the trail types 2 to 5 added here last 8 advances.
        for(int i = 0; i < effects.size(); ++i) {
            effect = (HitEffect)effects.elementAt(i);
            effect.advance();
            if (effect.frame > 3) {
                effects.removeElementAt(i--);
            }
        }

    }

    public final void render(ScaledGraphics g) {
        // Non-homing body size follows the same level bands as the trail. Only level above 100
        // uses frameStep, reading a 31x23 cell at row frameStep. Level 0 or below draws no body
        // but still draws the trail list.
        if (!this.homing) {
            if (level > 100) {
                g.drawRegion(Resources.projectileImage, 0, this.frameStep * 23, 31, 23, this.transform, this.x, this.y, 0);
            } else if (level > 50 && level <= 100) {
                g.drawRegion(Resources.projectileImage, 0, 0, 14, 14, this.transform, this.x, this.y, 0);
            } else if (level > 30 && level <= 50) {
                g.drawRegion(Resources.projectileImage, 0, 0, 8, 8, this.transform, this.x, this.y, 0);
            } else if (level > 0 && level <= 30) {
                g.drawRegion(Resources.projectileImage, 0, 0, 8, 8, this.transform, this.x, this.y, 0);
            }

            for(int i = 0; i < effects.size(); ++i) {
                HitEffect effect = (HitEffect)effects.elementAt(i);
                if (effect != null) {
                    effect.draw(g);
                }
            }
        } else {
            // Homing shots animate from the global tick rather than their own age, so all shots
            // with one effectId show the same frame.
            int phase = MainCanvas.tick % 7;
            // 114 uses a 7-tick cycle: one image for 4 ticks, then another for 3.
            if (this.effectId == 114) {
                if (phase < 4) {
                    Images.draw(g, 1299, this.x, this.y, 0, 3);
                } else {
                    Images.draw(g, 1307, this.x, this.y, 0, 3);
                }
            } else if (this.effectId == 115) {
                // A 20-tick cycle of four images at 4 ticks each; ticks 16 to 19 draw nothing.
                phase = MainCanvas.tick % 20;
                if (phase < 4) {
                    Images.draw(g, 1379, this.x, this.y, 0, 3);
                } else if (phase < 8) {
                    Images.draw(g, 1380, this.x, this.y, 0, 3);
                } else if (phase < 12) {
                    Images.draw(g, 1379, this.x, this.y, 0, 3);
                } else if (phase < 16) {
                    Images.draw(g, 1382, this.x, this.y, 0, 3);
                }
            } else if (this.effectId == 116) {
                // A 17-tick cycle of four images; tick 16 draws nothing.
                phase = MainCanvas.tick % 17;
                if (phase < 4) {
                    Images.draw(g, 1399, this.x, this.y, 0, 3);
                } else if (phase < 8) {
                    Images.draw(g, 1400, this.x, this.y, 0, 3);
                } else if (phase < 12) {
                    Images.draw(g, 1401, this.x, this.y, 0, 3);
                } else if (phase < 16) {
                    Images.draw(g, 1402, this.x, this.y, 0, 3);
                }
            } else if (this.effectId == 139) {
                phase = MainCanvas.tick % 20;
                if (phase < 4) {
                    Images.draw(g, 1459, this.x, this.y, 0, 3);
                } else if (phase < 8) {
                    Images.draw(g, 1380, this.x, this.y, 0, 3);
                } else if (phase < 12) {
                    Images.draw(g, 1461, this.x, this.y, 0, 3);
                } else if (phase < 16) {
                    Images.draw(g, 1382, this.x, this.y, 0, 3);
                }
            } else if (this.effectId == 144 || this.effectId == 163) {
                phase = MainCanvas.tick % 20;
                if (phase < 4) {
                    Images.draw(g, 1459, this.x, this.y, 0, 3);
                } else if (phase < 8) {
                    Images.draw(g, 1380, this.x, this.y, 0, 3);
                } else if (phase < 12) {
                    Images.draw(g, 1461, this.x, this.y, 0, 3);
                } else if (phase < 16) {
                    Images.draw(g, 1382, this.x, this.y, 0, 3);
                }
            }
        }

    }

    /**
     * Nulls the level, trail list and tables; cinitclone must run before any further update or
     * render.
     */
    public static void clears() {
        level = 0;
        effects = null;
        sectorTable = null;
        transformTable = null;
        angleTable = null;
    }
}
