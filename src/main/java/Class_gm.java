import lib.Canvas;

/**
 * Base class for a screen or state.
 * Handles the default soft-key and fire-key button logic.
 */
public class Class_gm {

    public Class_dl softKeyLeft;
    public Class_dl fireKey;
    public Class_dl softKeyRight;

    public static int menuWidth;
    public static int buttonWidth;
    public static int buttonHeight;
    public static int activeButton;

    static {
        Static.regClass(21);
        cinitclone();
    }

    /**
     * Makes this Class_gm instance the current one.
     */
    public void enter() {
        Class_ea.j();
        Class_ea.k();
        if (Class_ea.ad != null) {
            // exit() runs while Class_ea.ad still points to the old screen; only after it returns
            // does this one become current.
            Class_ea.ad.exit();
        }
        Class_ea.ad = this;
        ((Canvas) Class_ew.a).setFullScreenMode(true);
    }

    /**
     * Called on the current Class_gm instance when another one takes its place.
     */
    public void exit() {
    }

    /**
     * Initializes:
     * - menu width,
     * - button sizing
     */
    private static void initDefaults() {
        // Reads Class_gj.o, so Class_gj must be set up before this runs.
        menuWidth = Class_gj.o.c() + 8;
        // Width follows Class_gk.scale (70 at scale 1, 140 at scale 2) but the height does not; at
        // scale 0 the width is 0.
        buttonWidth = 70 * Class_gk.scale;
        buttonHeight = 22;
        activeButton = -1;
    }

    /**
     * Sets the button height depending on the Class_ea.f flag.
     */
    public static void updateButtonHeight() {
        // Overrides the 22 set by initDefaults.
        if (Class_ea.f) {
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
     * and triggers the associated Class_dl actions.
     */
    public void handleInput() {
        // Handle fire key
        if (Class_ea.k[5] || isPressed(Class_ea.ad.fireKey)) {
            // The touch test looks at the current screen's keys, but the action run is this
            // instance's. The flag, activeButton and Class_ea.o are cleared so one press fires
            // once.
            Class_ea.k[5] = false;
            activeButton = -1;
            Class_ea.o = false;
            if (fireKey != null) {
                fireKey.a();
            }
        }
        // Handle left key
        if (Class_ea.k[12] || isPressed(Class_ea.ad.softKeyLeft)) {
            Class_ea.k[12] = false;
            activeButton = -1;
            Class_ea.o = false;
            // While Class_au.a().b is set, its actions replace this screen's soft keys, so a null
            // action there does nothing even if softKeyLeft is set.
            if (Class_au.a().b) {
                if (Class_au.a().d != null) {
                    Class_au.a().d.a();
                }
            } else if (softKeyLeft != null) {
                softKeyLeft.a();
            }
        }
        // Handle right key
        if (Class_ea.k[13] || isPressed(Class_ea.ad.softKeyRight)) {
            Class_ea.k[13] = false;
            activeButton = -1;
            Class_ea.o = false;
            // Same overlay rule as the left key, using Class_au.a().e.
            if (Class_au.a().b) {
                if (Class_au.a().e != null) {
                    Class_au.a().e.a();
                }
            } else if (softKeyRight != null) {
                softKeyRight.a();
            }
        }
    }

    /**
     * Determines if a given Class_dl is pressed 
     * based on the touch (or pointer) position.
     */
    public static boolean isPressed(Class_dl element) {
        // All zones are buttonHeight + 10 tall from aa - buttonHeight - 5, reaching 5 px past the
        // bottom; e.g. aa=320 with height 22 gives y 293 to 325.
        if (element == null) return false;

        // If the element has non-zero f and g, the element does its own check
        if (element.f != 0 && element.g != 0) {
            // Such elements skip the fixed zones and leave activeButton untouched.
            return element.b();
        }

        // Otherwise, do a bounding-box check with fixed button positions
        if (Class_ea.ai != null) {
            // Center element (d)
            if (Class_ea.ai.d != null && 
                Class_ea.b(
                    (Class_ea.z - buttonWidth) >> 1, 
                    Class_ea.aa - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                // The centre zone starts at (z - buttonWidth) >> 1, e.g. z=240 with width 70 gives
                // x 85 to 155. activeButton is set on hover even if element is a different button.
                activeButton = 1;
                // A match also needs both Class_ea.n and Class_ea.o set.
                if (element == Class_ea.ai.d && Class_ea.n && Class_ea.o) {
                    return true;
                }
            }
            // Left element (c)
            if (Class_ea.ai.c != null && 
                Class_ea.b(
                    0, 
                    Class_ea.aa - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                // If the zones overlap, the later check overwrites activeButton, so the left zone
                // wins over the centre and the right zone over both.
                activeButton = 0;
                if (element == Class_ea.ai.c && Class_ea.n && Class_ea.o) {
                    return true;
                }
            }
            // Right element (e)
            if (Class_ea.ai.e != null && 
                Class_ea.b(
                    Class_ea.z - buttonWidth, 
                    Class_ea.aa - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 2;
                // The overlay's right action also matches this zone.
                if ((element == Class_ea.ai.e || element == Class_au.a().e) && 
                    Class_ea.n && Class_ea.o) {
                    return true;
                }
            }
        } else {
            // Without Class_ea.ai, check the current screen's soft and fire keys
            if (element == Class_ea.ad.softKeyLeft && 
                Class_ea.b(
                    0, 
                    Class_ea.aa - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 0;
                if (Class_ea.n && Class_ea.o) {
                    return true;
                }
            }
            // Each key only ever tests its own zone, since element is compared to the current
            // screen's key.
            if (element == Class_ea.ad.softKeyRight && 
                Class_ea.b(
                    Class_ea.z - buttonWidth, 
                    Class_ea.aa - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 2;
                if (Class_ea.n && Class_ea.o) {
                    return true;
                }
            }
            // While Class_at.b is set, any element matches the centre zone, not only the fire key.
            if ((element == Class_ea.ad.fireKey || Class_at.b != null) && 
                Class_ea.b(
                    (Class_ea.z - buttonWidth) >> 1, 
                    Class_ea.aa - buttonHeight - 5, 
                    buttonWidth, 
                    buttonHeight + 10
                )) {
                activeButton = 1;
                if (Class_ea.n && Class_ea.o) {
                    return true;
                }
            }
        }
        // Reached with activeButton possibly set by hover alone.
        return false;
    }

    /**
     * Resets translation and clip, then draws through Class_fg:
     * the single button of Class_at.b if set; 
     * else the buttons of Class_au.a() if Class_au.a().b is true; 
     * else this screen's buttons if Class_ea.ai is null and Class_ea.ae.a is false.
     */
    public void paint(Class_gk g) {
        // Reset transform
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        // Clip
        g.setClip(0, 0, Class_ea.z, Class_ea.aa + 1);

        boolean isMainState = (Class_ea.ad instanceof Class_ec);

        // Runs after the transform reset and clip, and before any buttons are drawn.
        Class_fg.a(g);

        if (Class_at.b != null) {
            // Only the centre slot is drawn; both side slots get null.
            Class_fg.a(g, null, Class_at.b.a, null);
        } else {
            if (Class_au.a().b) {
                Class_fg.a(g, 
                            Class_au.a().d, 
                            Class_au.a().f, 
                            Class_au.a().e);
            } else {
                // This screen's own buttons are drawn only when Class_ea.ai is null and
                // Class_ea.ae.a is false.
                if (Class_ea.ai == null && !Class_ea.ae.a) {
                    Class_fg.a(g, softKeyLeft, fireKey, softKeyRight);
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
