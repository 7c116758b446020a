/*
 * Turns touch drags that start in the lower left of the screen into held and pressed direction
 * keys on MainCanvas. It also shows a small status banner at the top of the screen with a tick
 * countdown. update is the pad's per-frame step: it anchors the pad where the drag began, keeps a
 * knob within a 28 pixel radius, and picks one key from the drag angle. The banner part is static:
 * show, showStatus and showTimed set it, tick counts it down to hide, and paint draws it.
 */
package game;

import b.ScaledGraphics;
import b.Static;

public final class VirtualPad {
    /**
     * Pad center and knob position in screen pixels. Both rest at (50, screenHeight - 50) while no
     * drag is active.
     */
    int anchorX;
    int anchorY;
    int targetX;
    int targetY;
    private int startX;
    private int startY;
    /**
     * Last knob position that fell inside the pad, reused when a new one does not.
     */
    private int lastTargetX;
    private int lastTargetY;
    private int radius = 28;
    private int distance;
    private int deltaX;
    private int deltaY;
    private int distSq;
    private int angle;
    private boolean active = false;
    static boolean visible;
    private static String message;
    private static String subMessage;
    /**
     * Ticks until the banner hides. A banner shown with a duration of 0 has no countdown and stays
     * until hide is called.
     */
    private static int ticksLeft;
    public static boolean persistent;

    static {
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Returns false when one of the last two steps of MainCanvas.pointerTrail moved more than 2
     * pixels on both axes; steps with an x change of 2 or less are skipped. Actor state 3, or any
     * error reading the trail, counts as stable.
     */
    private static boolean isDirectionStable() {
        if (Actor.getInstance().state != 3) {
            for (int index = 2; index > 0; --index) {
                int dy;
                try {
                    if (MathUtil.abs(MainCanvas.pointerTrail[index].x - MainCanvas.pointerTrail[index - 1].x) <= 2) {
                        continue;
                    }

                    dy = MathUtil.abs(MainCanvas.pointerTrail[index].y - MainCanvas.pointerTrail[index - 1].y);
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }

                if (dy > 2) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Releases only direction keys 1, 2, 3, 4 and 6 and leaves other held keys untouched.
     */
    private static void releaseKeys() {
        MainCanvas.keysHeld[1] = false;
        MainCanvas.keysHeld[2] = false;
        MainCanvas.keysHeld[3] = false;
        MainCanvas.keysHeld[4] = false;
        MainCanvas.keysHeld[6] = false;
    }

    public final void update() {
        if (MainCanvas.pointerDown && !MainCanvas.pointerReleased) {
            this.startX = MainCanvas.pressX;
            this.startY = MainCanvas.pressY;
            // only drags starting in the lower left area steer the pad
            if (this.startX <= (MainCanvas.screenWidth >> 1) - 100 && this.startY >= MainCanvas.screenHeight >> 1) {
                // The anchor is set only on the first frame of a drag, so later frames measure
                // from the same point.
                if (!this.active) {
                    this.anchorX = this.targetX = this.startX;
                    this.anchorY = this.targetY = this.startY;
                }

                this.active = true;
                this.deltaX = MainCanvas.pointerX - this.anchorX;
                this.deltaY = MainCanvas.pointerY - this.anchorY;
                this.distSq = this.deltaX * this.deltaX + this.deltaY * this.deltaY;
                this.distance = MathUtil.sqrt(this.distSq);
                // Moves of 4 pixels or less on both axes form a dead zone: nothing is recomputed,
                // and keys set earlier stay held.
                if (Math.abs(this.deltaX) > 4 || Math.abs(this.deltaY) > 4) {
                    this.angle = MathUtil.angle(this.deltaX, this.deltaY);
                    // Outside the square around the anchor, the knob is projected onto the radius.
                    // A delta of (60, 80) with distance 100 gives an offset of (16, 22) after
                    // integer division.
                    if (!MainCanvas.isPointerIn(this.anchorX - this.radius, this.anchorY - this.radius, this.radius << 1, this.radius << 1)) {
                        if (this.distance != 0) {
                            this.targetY = this.deltaY * this.radius / this.distance;
                            this.targetX = this.deltaX * this.radius / this.distance;
                            this.targetX += this.anchorX;
                            this.targetY += this.anchorY;
                            if (!MathUtil.contains(this.anchorX - this.radius, this.anchorY - this.radius, this.radius << 1, this.radius << 1, this.targetX, this.targetY)) {
                                this.targetX = this.lastTargetX;
                                this.targetY = this.lastTargetY;
                            } else {
                                this.lastTargetX = this.targetX;
                                this.lastTargetY = this.targetY;
                            }
                        } else {
                            this.targetX = this.lastTargetX;
                            this.targetY = this.lastTargetY;
                        }
                    } else {
                        // Inside the square, the knob follows the pointer directly.
                        this.targetX = MainCanvas.pointerX;
                        this.targetY = MainCanvas.pointerY;
                    }

                    // Earlier direction keys are dropped first, so at most one direction is set
                    // per frame, and an unstable trail leaves none.
                    releaseKeys();
                    if (!isDirectionStable()) {
                        releaseKeys();
                        return;
                    }

                    // Angle bands map to keys: (340, 360] and (0, 90] to 6, (290, 340] to 3, (250,
                    // 290] to 2, (200, 250] to 1, and (90, 200] to 4. An angle of exactly 0
                    // matches no band. Each match also resets GameScreen.idleTicks.
                    if (this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        GameScreen.idleTicks = 0;
                        MainCanvas.keysHeld[6] = true;
                        MainCanvas.keysPressed[6] = true;
                        return;
                    }

                    if (this.angle > 290 && this.angle <= 340) {
                        GameScreen.idleTicks = 0;
                        MainCanvas.keysHeld[3] = true;
                        MainCanvas.keysPressed[3] = true;
                        return;
                    }

                    if (this.angle > 250 && this.angle <= 290) {
                        GameScreen.idleTicks = 0;
                        MainCanvas.keysHeld[2] = true;
                        MainCanvas.keysPressed[2] = true;
                        return;
                    }

                    if (this.angle > 200 && this.angle <= 250) {
                        GameScreen.idleTicks = 0;
                        MainCanvas.keysHeld[1] = true;
                        MainCanvas.keysPressed[1] = true;
                        return;
                    }

                    if (this.angle > 90 && this.angle <= 200) {
                        GameScreen.idleTicks = 0;
                        MainCanvas.keysHeld[4] = true;
                        MainCanvas.keysPressed[4] = true;
                        return;
                    }
                }
            }
        } else {
            // With no drag in progress, the pad returns to its rest position and all direction
            // keys are released.
            this.targetX = 50;
            this.anchorX = 50;
            this.anchorY = this.targetY = MainCanvas.screenHeight - 50;
            this.active = false;
            releaseKeys();
        }

    }

    /**
     * A null message is ignored and leaves any current banner as it is.
     */
    public static void show(String message, String subMsg, int duration) {
        if (message != null) {
            visible = true;
            VirtualPad.message = message;
            subMessage = subMsg;
            ticksLeft = duration;
        }
    }

    public static void showStatus() {
        // Persistent banners run for 5000 ticks and are drawn with an indicator next to the text.
        show(Texts.waitMessage, null, 5000);
        persistent = true;
    }

    public static void showTimed(String message) {
        show(message, null, 5000);
        persistent = true;
    }

    public static void paint(ScaledGraphics graphics) {
        String displayText = message;
        if (Resources.statusOverride != null) {
            displayText = Resources.statusOverride;
        }

        // A persistent banner stays hidden for its first 10 ticks, while ticksLeft is above 4990.
        // No banner is drawn while the game menu is the current dialog. Resources.statusOverride,
        // when set, replaces the text.
        if (visible && (!persistent || ticksLeft <= 4990) && MainCanvas.currentDialog != GameScreen.menu) {
            Ui.drawPanel(MainCanvas.centerX - 64, 10, 128, 40, graphics);
            if (persistent) {
                MainCanvas.drawIndicator(MainCanvas.centerX - GameFont.titleFont.stringWidth(displayText) / 2 - 10, 10 + 20, graphics);
                GameFont.titleFont.drawString(graphics, displayText, MainCanvas.centerX + 5, 10 + 13, 2);
                return;
            }

            // A non-persistent banner with a second line raises the title and puts that line below
            // it in the small font.
            if (subMessage != null) {
                GameFont.titleFont.drawString(graphics, displayText, MainCanvas.centerX, 10 + 8, 2);
                GameFont.smallFont.drawString(graphics, subMessage, MainCanvas.centerX, 10 + 22, 2);
            } else {
                GameFont.titleFont.drawString(graphics, displayText, MainCanvas.centerX, 10 + 13, 2);
            }
        }

    }

    public static void tick() {
        if (ticksLeft > 0) {
            --ticksLeft;
            if (ticksLeft == 0) {
                hide();
            }
        }

    }

    /**
     * Sets the text to an empty string, whereas clears sets it to null.
     */
    public static void hide() {
        message = "";
        subMessage = null;
        persistent = false;
        ticksLeft = 0;
        visible = false;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        visible = false;
        message = null;
        subMessage = null;
        ticksLeft = 0;
        persistent = false;
    }
}
