import b.*;
import b.Screen;
import game.*;

/**
 * Base class for a screen or state.
 * Handles the default soft-key and fire-key button logic.
 */
public class BaseScreen extends Screen {

    public Button softKeyLeft;
    public Button fireKey;
    public Button softKeyRight;

    public static int menuWidth;
    public static int buttonWidth;
    public static int buttonHeight;
    public static int activeButton;

    static {
        Static.regClass(21);
        cinitclone();
    }

    /**
     * Makes this BaseScreen instance the current one.
     */
    public void enter() {
        MainCanvas.clearKeys();
        MainCanvas.clearPointer();
        if (MainCanvas.currentScreen != null) {
            // exit() runs while MainCanvas.currentScreen still points to the old screen; only after it returns
            // does this one become current.
            MainCanvas.currentScreen.hide();
        }
        MainCanvas.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    /**
     * Called on the current BaseScreen instance when another one takes its place.
     */
    public void exit() {
    }

    /**
     * Initializes:
     * - menu width,
     * - button sizing
     */
    private static void initDefaults() {
        // Reads GameFont.rowFont, so GameFont must be set up before this runs.
        menuWidth = GameFont.rowFont.getHeight() + 8;
        // Width follows ScaledGraphics.scale (70 at scale 1, 140 at scale 2) but the height does not; at
        // scale 0 the width is 0.
        buttonWidth = 70 * ScaledGraphics.scale;
        buttonHeight = 22;
        activeButton = -1;
    }

    /**
     * Sets the button height depending on the MainCanvas.tallSoftKeys flag.
     */
    public static void updateButtonHeight() {
        // Overrides the 22 set by initDefaults.
        if (MainCanvas.tallSoftKeys) {
            buttonHeight = 26;
        } else {
            buttonHeight = 24;
        }
    }

    public void onKey(int keyStatus) {
    }

    public void tick() {
    }

    /**
     * Checks the fire and soft keys, or a touch on their buttons,
     * and triggers the associated Button actions.
     */
    public void handleInput() {
        // Handle fire key
        if (MainCanvas.keysPressed[5] || isPressed(MainCanvas.currentScreen.centerCommand)) {
            // The touch test looks at the current screen's keys, but the action run is this
            // instance's. The flag, activeButton and MainCanvas.pointerReleased are cleared so one press fires
            // once.
            MainCanvas.keysPressed[5] = false;
            activeButton = -1;
            MainCanvas.pointerReleased = false;
            if (fireKey != null) {
                fireKey.fire();
            }
        }
        // Handle left key
        if (MainCanvas.keysPressed[12] || isPressed(MainCanvas.currentScreen.leftCommand)) {
            MainCanvas.keysPressed[12] = false;
            activeButton = -1;
            MainCanvas.pointerReleased = false;
            // While CommandOverride.getInstance().active is set, its actions replace this screen's soft keys, so a null
            // action there does nothing even if softKeyLeft is set.
            if (CommandOverride.getInstance().active) {
                if (CommandOverride.getInstance().leftCommand != null) {
                    CommandOverride.getInstance().leftCommand.fire();
                }
            } else if (softKeyLeft != null) {
                softKeyLeft.fire();
            }
        }
        // Handle right key
        if (MainCanvas.keysPressed[13] || isPressed(MainCanvas.currentScreen.rightCommand)) {
            MainCanvas.keysPressed[13] = false;
            activeButton = -1;
            MainCanvas.pointerReleased = false;
            // Same overlay rule as the left key, using CommandOverride.getInstance().rightCommand.
            if (CommandOverride.getInstance().active) {
                if (CommandOverride.getInstance().rightCommand != null) {
                    CommandOverride.getInstance().rightCommand.fire();
                }
            } else if (softKeyRight != null) {
                softKeyRight.fire();
            }
        }
    }

    /**
     * Determines if a given Button is pressed 
     * based on the touch (or pointer) position.
     */
    public static boolean isPressed(Button element) {
        // All zones are buttonHeight + 10 tall from screenHeight - buttonHeight - 5, reaching 5 px past
        // the bottom; e.g. screenHeight 320 with height 22 gives y 293 to 325.
        if (element == null) return false;

        // If the element has non-zero x and y, the element does its own check
        if (element.x != 0 && element.y != 0) {
            // Such elements skip the fixed zones and leave activeButton untouched.
            return element.isTouched();
        }

        // Otherwise, do a bounding-box check with fixed button positions
        if (MainCanvas.currentDialog != null) {
            // Center element
            if (MainCanvas.currentDialog.centerCommand != null && 
                MainCanvas.isPointerIn(
                    (MainCanvas.screenWidth - buttonWidth) >> 1, 
                    MainCanvas.screenHeight - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                // The centre zone starts at (screenWidth - buttonWidth) >> 1, e.g. 240 with width 70 gives
                // x 85 to 155. activeButton is set on hover even if element is a different button.
                activeButton = 1;
                // A match also needs both MainCanvas.touchScreen and MainCanvas.pointerReleased set.
                if (element == MainCanvas.currentDialog.centerCommand && MainCanvas.touchScreen && MainCanvas.pointerReleased) {
                    return true;
                }
            }
            // Left element
            if (MainCanvas.currentDialog.leftCommand != null && 
                MainCanvas.isPointerIn(
                    0, 
                    MainCanvas.screenHeight - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                // If the zones overlap, the later check overwrites activeButton, so the left zone
                // wins over the centre and the right zone over both.
                activeButton = 0;
                if (element == MainCanvas.currentDialog.leftCommand && MainCanvas.touchScreen && MainCanvas.pointerReleased) {
                    return true;
                }
            }
            // Right element
            if (MainCanvas.currentDialog.rightCommand != null && 
                MainCanvas.isPointerIn(
                    MainCanvas.screenWidth - buttonWidth, 
                    MainCanvas.screenHeight - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 2;
                // The overlay's right action also matches this zone.
                if ((element == MainCanvas.currentDialog.rightCommand || element == CommandOverride.getInstance().rightCommand) && 
                    MainCanvas.touchScreen && MainCanvas.pointerReleased) {
                    return true;
                }
            }
        } else {
            // Without MainCanvas.currentDialog, check the current screen's soft and fire keys
            if (element == MainCanvas.currentScreen.leftCommand && 
                MainCanvas.isPointerIn(
                    0, 
                    MainCanvas.screenHeight - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 0;
                if (MainCanvas.touchScreen && MainCanvas.pointerReleased) {
                    return true;
                }
            }
            // Each key only ever tests its own zone, since element is compared to the current
            // screen's key.
            if (element == MainCanvas.currentScreen.rightCommand && 
                MainCanvas.isPointerIn(
                    MainCanvas.screenWidth - buttonWidth, 
                    MainCanvas.screenHeight - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 2;
                if (MainCanvas.touchScreen && MainCanvas.pointerReleased) {
                    return true;
                }
            }
            // While Notice.current is set, any element matches the centre zone, not only the fire key.
            if ((element == MainCanvas.currentScreen.centerCommand || Notice.current != null) && 
                MainCanvas.isPointerIn(
                    (MainCanvas.screenWidth - buttonWidth) >> 1, 
                    MainCanvas.screenHeight - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 1;
                if (MainCanvas.touchScreen && MainCanvas.pointerReleased) {
                    return true;
                }
            }
        }
        // Reached with activeButton possibly set by hover alone.
        return false;
    }

    /**
     * Resets translation and clip, then draws through Ui:
     * the single button of Notice.current if set; 
     * else the buttons of CommandOverride.getInstance() if CommandOverride.getInstance().active is true; 
     * else this screen's buttons if MainCanvas.currentDialog is null and MainCanvas.messageDialog.busy is false.
     */
    public void paint(ScaledGraphics g) {
        // Reset transform
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        // Clip
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight + 1);

        // Runs after the transform reset and clip, and before any buttons are drawn.
        Ui.drawSoftKeyBar(g);

        if (Notice.current != null) {
            // Only the centre slot is drawn; both side slots get null.
            Ui.drawSoftKeys(g, null, Notice.current.command, null);
        } else {
            if (CommandOverride.getInstance().active) {
                Ui.drawSoftKeys(g, 
                            CommandOverride.getInstance().leftCommand, 
                            CommandOverride.getInstance().centerCommand, 
                            CommandOverride.getInstance().rightCommand);
            } else {
                // This screen's own buttons are drawn only when MainCanvas.currentDialog is null and
                // MainCanvas.messageDialog.busy is false.
                if (MainCanvas.currentDialog == null && !MainCanvas.messageDialog.busy) {
                    Ui.drawSoftKeys(g, softKeyLeft, fireKey, softKeyRight);
                }
            }
        }
    }

    // Resets the static fields
    public static void clears() {
        // activeButton ends at 0, not the -1 cinitclone sets, until cinitclone runs again.
        menuWidth = 0;
        buttonWidth = 0;
        buttonHeight = 0;
        activeButton = 0;
    }

    public static void cinitclone() {
        initDefaults();
    }
}
