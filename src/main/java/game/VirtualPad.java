package game;

/**
 * Touch joystick that turns drags into held and pressed direction keys. It also holds the static
 * state for the top status banner.
 */
public final class VirtualPad {
    int anchorX;
    int anchorY;
    int targetX;
    int targetY;
    private int startX;
    private int startY;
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
    private static int ticksLeft;
    public static boolean persistent;

    static {
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Reports unstable only when two of the last three trail points differ by more than 2 px on
     * both axes, meaning a diagonal jitter. Mode 3 and a failed trail read both count as stable.
     */
    private static boolean isDirectionStable() {
        if (Player.getInstance().mode != 3) {
            for (int index = 2; index > 0; --index) {
                int dy;
                try {
                    if (MathUtil.abs(GameCanvas.pointerTrail[index].x - GameCanvas.pointerTrail[index - 1].x) <= 2) {
                        continue;
                    }

                    dy = MathUtil.abs(GameCanvas.pointerTrail[index].y - GameCanvas.pointerTrail[index - 1].y);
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

    private static void releaseKeys() {
        GameCanvas.keyHeld[1] = false;
        GameCanvas.keyHeld[2] = false;
        GameCanvas.keyHeld[3] = false;
        GameCanvas.keyHeld[4] = false;
        GameCanvas.keyHeld[6] = false;
    }

    public final void update() {
        if (GameCanvas.pointerDown && !GameCanvas.pointerReleased) {
            this.startX = GameCanvas.pressX;
            this.startY = GameCanvas.pressY;
            // only drags starting in the lower left area steer the pad
            if (this.startX <= (GameCanvas.screenWidth >> 1) - 100 && this.startY >= GameCanvas.screenHeight >> 1) {
                // The anchor is fixed at the first press of a drag.
                if (!this.active) {
                    this.anchorX = this.targetX = this.startX;
                    this.anchorY = this.targetY = this.startY;
                }

                this.active = true;
                this.deltaX = GameCanvas.pointerX - this.anchorX;
                this.deltaY = GameCanvas.pointerY - this.anchorY;
                this.distSq = this.deltaX * this.deltaX + this.deltaY * this.deltaY;
                this.distance = MathUtil.sqrt(this.distSq);
                // Inside a 4 px dead zone on both axes, keys are left unchanged.
                if (Math.abs(this.deltaX) > 4 || Math.abs(this.deltaY) > 4) {
                    this.angle = MathUtil.angle(this.deltaX, this.deltaY);
                    // Beyond the radius the knob is clamped along the drag direction using
                    // truncating division. With delta (60, 80) and distance 100, the offset
                    // becomes (16, 22).
                    if (!GameCanvas.isPointerIn(this.anchorX - this.radius, this.anchorY - this.radius, this.radius << 1, this.radius << 1)) {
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
                        this.targetX = GameCanvas.pointerX;
                        this.targetY = GameCanvas.pointerY;
                    }

                    // All direction keys are released first so that at most one stays held.
                    releaseKeys();
                    if (!isDirectionStable()) {
                        releaseKeys();
                        return;
                    }

                    // Sectors: (340,360] and (0,90] map to 6; (290,340] to 3; (250,290] to 2;
                    // (200,250] to 1; (90,200] to 4. An angle of exactly 0 sets no key.
                    if (this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        GameScene.idleTicks = 0;
                        GameCanvas.keyHeld[6] = true;
                        GameCanvas.keyPressed[6] = true;
                        return;
                    }

                    if (this.angle > 290 && this.angle <= 340) {
                        GameScene.idleTicks = 0;
                        GameCanvas.keyHeld[3] = true;
                        GameCanvas.keyPressed[3] = true;
                        return;
                    }

                    if (this.angle > 250 && this.angle <= 290) {
                        GameScene.idleTicks = 0;
                        GameCanvas.keyHeld[2] = true;
                        GameCanvas.keyPressed[2] = true;
                        return;
                    }

                    if (this.angle > 200 && this.angle <= 250) {
                        GameScene.idleTicks = 0;
                        GameCanvas.keyHeld[1] = true;
                        GameCanvas.keyPressed[1] = true;
                        return;
                    }

                    if (this.angle > 90 && this.angle <= 200) {
                        GameScene.idleTicks = 0;
                        GameCanvas.keyHeld[4] = true;
                        GameCanvas.keyPressed[4] = true;
                        return;
                    }
                }
            }
        } else {
            // With no press, the pad resets to (50, height - 50) and all keys are released.
            this.targetX = 50;
            this.anchorX = 50;
            this.anchorY = this.targetY = GameCanvas.screenHeight - 50;
            this.active = false;
            releaseKeys();
        }

    }

    /**
     * A null message is ignored. duration counts ticks.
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
        show(Texts.waitMessage, null, 5000);
        persistent = true;
    }

    public static void showTimed(String message) {
        show(message, null, 5000);
        persistent = true;
    }

    public static void paint(GameGraphics graphics) {
        String displayText = message;
        if (ResourceManager.statusOverride != null) {
            displayText = ResourceManager.statusOverride;
        }

        // Persistent banners stay hidden for their first 10 ticks, so short waits never flash.
        if (visible && (!persistent || ticksLeft <= 4990) && !GameScene.menuOpen) {
            Panels.drawPanel(GameCanvas.centerX - 64, 10, 128, 40, graphics);
            if (persistent) {
                GameCanvas.drawWaitIcon(GameCanvas.centerX - Fonts.titleFont.stringWidth(displayText) / 2 - 10, 10 + 20, graphics);
                Fonts.titleFont.drawString(graphics, displayText, GameCanvas.centerX + 5, 10 + 13, 2);
                return;
            }

            if (subMessage != null) {
                Fonts.titleFont.drawString(graphics, displayText, GameCanvas.centerX, 10 + 8, 2);
                Fonts.smallFont.drawString(graphics, subMessage, GameCanvas.centerX, 10 + 22, 2);
            } else {
                Fonts.titleFont.drawString(graphics, displayText, GameCanvas.centerX, 10 + 13, 2);
            }
        }

    }

    /**
     * A duration of 0 never hides the banner on its own.
     */
    public static void tick() {
        if (ticksLeft > 0) {
            --ticksLeft;
            if (ticksLeft == 0) {
                hide();
            }
        }

    }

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
