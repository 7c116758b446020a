/*
 * Lets the app reset and re-run the static state of its classes by numeric id. Each participating
 * class's static initializer calls regClass with its id, appending to one shared vector in the
 * order the classes are loaded. Instances pass that vector to the lib.Stack constructor.
 * cinitclones and clears dispatch an id to that class's cinitclone or clears method. Ids not
 * listed in a switch do nothing, and the two SplashScreen classes are told apart as 34 for this
 * package's and 58 for the game package's.
 */
package b;

import java.util.Vector;

import game.*;
import lib.Stack;

public final class Static extends Stack
{

    public Static()
    {
        // Every instance is built on the same static registration vector.
        super(staticvector);
    }

    public static void regClass(int id)
    {
        // A class's static block runs once per load, so each id is appended once per load;
        // wrapping in Integer is needed because Vector holds objects.
        staticvector.addElement(new Integer(id));
    }

    // Re-runs the static initialisation of the class registered under the given id.
    public final void cinitclones(int id)
    {
        // An id with no case, such as 2, falls out of the switch without doing anything.
        switch(id)
        {
        case 0:
            FocusArrow.cinitclone();
            return;

        case 1:
            AutoTask.cinitclone();
            return;

        case 3:
            AppCommands.cinitclone();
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

        // Screen's layout reads GameFont.rowFont and ScaledGraphics.scale, so its result depends on
        // cases 30 and 29 having run first.
        case 21:
            Screen.cinitclone();
            return;

        case 24:
            Ui.cinitclone();
            return;

        case 27:
            Flags.cinitclone();
            return;

        case 29:
            ScaledGraphics.cinitclone();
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
            SplashScreen.cinitclone();
            return;

        case 39:
            SelectCharScreen.cinitclone();
            return;

        case 41:
            CreateCharScreen.cinitclone();
            return;

        case 45:
            Ticker.cinitclone();
            return;

        case 46:
            AutoPkTask.cinitclone();
            return;

        case 48:
            MainCanvas.cinitclone();
            return;

        case 50:
            GameCanvas.cinitclone();
            return;

        case 56:
            Utils.cinitclone();
            return;

        case 57:
            ArenaSettingsForm.cinitclone();
            return;

        // The game package's SplashScreen, distinct from this package's class at id 34.
        case 58:
            game.SplashScreen.cinitclone();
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
        }
    }

    // Resets the static fields of the class registered under the given id.
    public final void clears(int id)
    {
        // Mirrors cinitclones case by case; unlisted ids are ignored.
        switch(id)
        {
        case 0:
            FocusArrow.clears();
            return;

        case 1:
            AutoTask.clears();
            return;

        case 3:
            AppCommands.clears();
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
            Screen.clears();
            return;

        case 24:
            Ui.clears();
            return;

        case 27:
            Flags.clears();
            return;

        case 29:
            ScaledGraphics.clears();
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
            SplashScreen.clears();
            return;

        case 39:
            SelectCharScreen.clears();
            return;

        case 41:
            CreateCharScreen.clears();
            return;

        case 45:
            Ticker.clears();
            return;

        case 46:
            AutoPkTask.clears();
            return;

        case 48:
            MainCanvas.clears();
            return;

        case 50:
            GameCanvas.clears();
            return;

        case 56:
            Utils.clears();
            return;

        case 57:
            ArenaSettingsForm.clears();
            return;

        case 58:
            game.SplashScreen.clears();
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
        }
    }

    /**
     * Created by this class's own static initialisation, which Java runs on the first regClass
     * call, so the vector exists before any other class registers.
     */
    private static Vector staticvector = new Vector();

}
