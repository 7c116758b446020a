/*
 * Keeps one growing list of the integer codes that classes add from their static initializers, and
 * routes a code back to that class's static reset and static setup routines. regClass appends to
 * the shared registry Vector, which every Static instance passes to its Stack superclass
 * constructor. cinitclones(id) calls the matching class's cinitclone to put its static fields back
 * to their defaults, and clears(id) calls its clears to zero them. Both switches cover the same
 * codes, so each class listed can be both zeroed and restored.
 */
import java.util.Vector;

import game.*;
import lib.Stack;

public final class Static extends Stack {
    /**
     * Created when Static is initialized, which finishes before the first regClass call runs, so
     * the list exists for the first class that registers. Codes sit in the order in which classes
     * first ran their static blocks.
     */
    private static Vector registry = new Vector();

    public Static() {
        super(registry);
    }

    /**
     * Wraps the int in an Integer because a Vector holds objects. Nothing rejects repeats; each
     * static block shown calls this once, when its class loads.
     */
    public static void regClass(int code) {
        registry.addElement(new Integer(code));
    }

    /**
     * Codes with no case, such as 2 or 4, fall to default and change nothing.
     */
    public final void cinitclones(int id) {
        // Each id here must equal the code that class passes to regClass, e.g. GameGraphics registers
        // 29 and BootScreen 34. A mismatched case re-initializes the wrong class.
        switch (id) {
            case 0:
                FocusArrow.cinitclone();
                return;
            case 1:
                AutoTask.cinitclone();
                return;
            case 3:
                SystemActions.cinitclone();
                return;
            case 8:
                MapMarker.cinitclone();
                return;
            case 10:
                Actor.cinitclone();
                return;
            case 14:
                ArenaWinTask.cinitclone();
                return;
            case 20:
                Npc.cinitclone();
                return;
            // BaseScreen.cinitclone reads ScaledGraphics.scale (29) and GameFont.rowFont (30), so restoring in
            // ascending id order runs it before those two are set up again.
            case 21:
                // Restores activeButton to -1 and buttonHeight to 22.
                BaseScreen.cinitclone();
                return;
            case 24:
                UiPainter.cinitclone();
                return;
            case 27:
                FeatureSwitch.cinitclone();
                return;
            case 29:
                GameGraphics.cinitclone();
                return;
            case 30:
                GameFont.cinitclone();
                return;
            case 31:
                StartScreen.cinitclone();
                return;
            case 32:
                VirtualPad.cinitclone();
                return;
            case 34:
                // BootScreen.cinitclone is empty, so after clears the calls counter stays 0; the
                // next six ticks then do nothing, and the seventh runs MainCanvas.init and shows
                // StartScreen.
                BootScreen.cinitclone();
                return;
            case 39:
                SelectCharScreen.cinitclone();
                return;
            case 41:
                CreateCharScreen.cinitclone();
                return;
            case 45:
                NotificationBanner.cinitclone();
                return;
            case 46:
                AutoPk.cinitclone();
                return;
            case 48:
                MainCanvas.cinitclone();
                return;
            case 50:
                Class_GameCanvas.cinitclone();
                return;
            case 56:
                Class_Utils.cinitclone();
                return;
            case 57:
                ArenaSettingsForm.cinitclone();
                return;
            case 58:
                Class_SplashScreen.cinitclone();
                return;
            case 60:
                CommandOverride.cinitclone();
                return;
            case 62:
                InfoTicker.cinitclone();
                return;
            case 63:
                AccountStore.cinitclone();
                return;
            case 65:
                Notice.cinitclone();
                return;
            case 66:
                Projectile.cinitclone();
                return;
            case 68:
                GameScreen.cinitclone();
                return;
            default:
                return;
        }
    }

    /**
     * Mirrors cinitclones case for case, and each call zeroes that class's statics. For example,
     * 29 sets GameGraphics.scale to 0, and it must be restored to 1 before any method that divides
     * by it runs.
     */
    public final void clears(int id) {
        switch (id) {
            case 0:
                FocusArrow.clears();
                return;
            case 1:
                AutoTask.clears();
                return;
            case 3:
                SystemActions.clears();
                return;
            case 8:
                MapMarker.clears();
                return;
            case 10:
                Actor.clears();
                return;
            case 14:
                ArenaWinTask.clears();
                return;
            case 20:
                Npc.clears();
                return;
            case 21:
                // Sets activeButton to 0 rather than -1, so until it is restored a zeroed
                // BaseScreen reports the left soft-key zone as active.
                BaseScreen.clears();
                return;
            case 24:
                UiPainter.clears();
                return;
            case 27:
                FeatureSwitch.clears();
                return;
            case 29:
                GameGraphics.clears();
                return;
            case 30:
                GameFont.clears();
                return;
            case 31:
                StartScreen.clears();
                return;
            case 32:
                VirtualPad.clears();
                return;
            case 34:
                BootScreen.clears();
                return;
            case 39:
                SelectCharScreen.clears();
                return;
            case 41:
                CreateCharScreen.clears();
                return;
            case 45:
                NotificationBanner.clears();
                return;
            case 46:
                AutoPk.clears();
                return;
            case 48:
                MainCanvas.clears();
                return;
            case 50:
                Class_GameCanvas.clears();
                return;
            case 56:
                Class_Utils.clears();
                return;
            case 57:
                ArenaSettingsForm.clears();
                return;
            case 58:
                Class_SplashScreen.clears();
                return;
            case 60:
                CommandOverride.clears();
                return;
            case 62:
                InfoTicker.clears();
                return;
            case 63:
                AccountStore.clears();
                return;
            case 65:
                Notice.clears();
                return;
            case 66:
                Projectile.clears();
                return;
            case 68:
                GameScreen.clears();
                return;
            default:
                return;
        }
    }
}
