package b;

import java.util.Vector;

import lib.Stack;

/**
 * This is a registry of classes whose static state can be reset and rebuilt by id. Each id must
 * match the number the class passes to regClass in its static block, such as 21 for Screen, 29 for
 * ScaledGraphics and 34 for SplashScreen.
 */
public final class Static extends Stack
{

    /**
     * Every instance is built on the one shared vector of registered ids.
     */
    public Static()
    {
        super(staticvector);
    }

    /**
     * This is called from static blocks, so ids arrive in the order classes are loaded. Each id is
     * boxed as an Integer because a Vector holds objects only.
     */
    public static void regClass(int i)
    {
        staticvector.addElement(new Integer(i));
    }

    // Re-runs the static initialisation of the class registered under the given id.
    public final void cinitclones(int i)
    {
        // An id with no case is ignored. To add a class, give it a new id, call regClass in its
        // static block, and add a case here and in clears.
        switch(i)
        {
        case 0:
            Module00.cinitclone();
            return;

        case 1:
            Module01.cinitclone();
            return;

        case 2:
            Module02.cinitclone();
            return;

        case 3:
            Module03.cinitclone();
            return;

        case 4:
            Module04.cinitclone();
            return;

        case 5:
            Module05.cinitclone();
            return;

        case 6:
            Module06.cinitclone();
            return;

        case 7:
            Module07.cinitclone();
            return;

        case 8:
            Module08.cinitclone();
            return;

        case 9:
            Module09.cinitclone();
            return;

        case 10:
            Module10.cinitclone();
            return;

        case 11:
            Module11.cinitclone();
            return;

        case 12:
            Module12.cinitclone();
            return;

        case 13:
            Module13.cinitclone();
            return;

        case 14:
            Module14.cinitclone();
            return;

        case 15:
            Module15.cinitclone();
            return;

        case 16:
            Module16.cinitclone();
            return;

        case 17:
            Module17.cinitclone();
            return;

        case 18:
            Module18.cinitclone();
            return;

        case 19:
            Module19.cinitclone();
            return;

        case 20:
            Module20.cinitclone();
            return;

        // Screen's layout reads Fonts.rowFont and ScaledGraphics.scale, so its result depends on
        // cases 30 and 29 having run first.
        case 21:
            Screen.cinitclone();
            return;

        case 22:
            Module22.cinitclone();
            return;

        case 23:
            Module23.cinitclone();
            return;

        case 24:
            UiPainter.cinitclone();
            return;

        case 25:
            Module25.cinitclone();
            return;

        case 26:
            Module26.cinitclone();
            return;

        case 27:
            Module27.cinitclone();
            return;

        case 28:
            Module28.cinitclone();
            return;

        // This sets scale back to 1, and Screen's softKeyWidth is derived from it.
        case 29:
            ScaledGraphics.cinitclone();
            return;

        case 30:
            Fonts.cinitclone();
            return;

        case 31:
            StartScreen.cinitclone();
            return;

        case 32:
            Module32.cinitclone();
            return;

        case 33:
            Module33.cinitclone();
            return;

        case 34:
            SplashScreen.cinitclone();
            return;

        case 35:
            Module35.cinitclone();
            return;

        case 36:
            Module36.cinitclone();
            return;

        case 37:
            Module37.cinitclone();
            return;

        case 38:
            Module38.cinitclone();
            return;

        case 39:
            Module39.cinitclone();
            return;

        case 40:
            Module40.cinitclone();
            return;

        case 41:
            Module41.cinitclone();
            return;

        case 42:
            Module42.cinitclone();
            return;

        case 43:
            Module43.cinitclone();
            return;

        case 44:
            Module44.cinitclone();
            return;

        case 45:
            Module45.cinitclone();
            return;

        case 46:
            Module46.cinitclone();
            return;

        case 47:
            Module47.cinitclone();
            return;

        case 48:
            Game.cinitclone();
            return;

        case 49:
            Module49.cinitclone();
            return;

        case 50:
            App.cinitclone();
            return;

        case 51:
            Module51.cinitclone();
            return;

        case 52:
            Module52.cinitclone();
            return;

        case 53:
            Module53.cinitclone();
            return;

        case 54:
            Module54.cinitclone();
            return;

        case 55:
            Module55.cinitclone();
            return;

        case 56:
            Module56.cinitclone();
            return;

        case 57:
            Module57.cinitclone();
            return;

        case 58:
            Module58.cinitclone();
            return;

        case 59:
            Module59.cinitclone();
            return;

        case 60:
            CommandOverride.cinitclone();
            return;

        case 61:
            Module61.cinitclone();
            return;

        case 62:
            Module62.cinitclone();
            return;

        case 63:
            Module63.cinitclone();
            return;

        case 64:
            Module64.cinitclone();
            return;

        case 65:
            Notice.cinitclone();
            return;

        case 66:
            Module66.cinitclone();
            return;

        case 67:
            Module67.cinitclone();
            return;

        case 68:
            GameScreen.cinitclone();
            return;
        }
    }

    // Resets the static fields of the class registered under the given id.
    public final void clears(int i)
    {
        // The clears shown zero fields rather than restore start values; ScaledGraphics ends with
        // scale 0, not 1. A class therefore needs its cinitclones case before it is used again.
        switch(i)
        {
        case 0:
            Module00.clears();
            return;

        case 1:
            Module01.clears();
            return;

        case 2:
            Module02.clears();
            return;

        case 3:
            Module03.clears();
            return;

        case 4:
            Module04.clears();
            return;

        case 5:
            Module05.clears();
            return;

        case 6:
            Module06.clears();
            return;

        case 7:
            Module07.clears();
            return;

        case 8:
            Module08.clears();
            return;

        case 9:
            Module09.clears();
            return;

        case 10:
            Module10.clears();
            return;

        case 11:
            Module11.clears();
            return;

        case 12:
            Module12.clears();
            return;

        case 13:
            Module13.clears();
            return;

        case 14:
            Module14.clears();
            return;

        case 15:
            Module15.clears();
            return;

        case 16:
            Module16.clears();
            return;

        case 17:
            Module17.clears();
            return;

        case 18:
            Module18.clears();
            return;

        case 19:
            Module19.clears();
            return;

        case 20:
            Module20.clears();
            return;

        // This leaves hitZone at 0, which marks the left zone, not the -1 that means no zone.
        case 21:
            Screen.clears();
            return;

        case 22:
            Module22.clears();
            return;

        case 23:
            Module23.clears();
            return;

        case 24:
            UiPainter.clears();
            return;

        case 25:
            Module25.clears();
            return;

        case 26:
            Module26.clears();
            return;

        case 27:
            Module27.clears();
            return;

        case 28:
            Module28.clears();
            return;

        case 29:
            ScaledGraphics.clears();
            return;

        case 30:
            Fonts.clears();
            return;

        case 31:
            StartScreen.clears();
            return;

        case 32:
            Module32.clears();
            return;

        case 33:
            Module33.clears();
            return;

        case 34:
            SplashScreen.clears();
            return;

        case 35:
            Module35.clears();
            return;

        case 36:
            Module36.clears();
            return;

        case 37:
            Module37.clears();
            return;

        case 38:
            Module38.clears();
            return;

        case 39:
            Module39.clears();
            return;

        case 40:
            Module40.clears();
            return;

        case 41:
            Module41.clears();
            return;

        case 42:
            Module42.clears();
            return;

        case 43:
            Module43.clears();
            return;

        case 44:
            Module44.clears();
            return;

        case 45:
            Module45.clears();
            return;

        case 46:
            Module46.clears();
            return;

        case 47:
            Module47.clears();
            return;

        case 48:
            Game.clears();
            return;

        case 49:
            Module49.clears();
            return;

        case 50:
            App.clears();
            return;

        case 51:
            Module51.clears();
            return;

        case 52:
            Module52.clears();
            return;

        case 53:
            Module53.clears();
            return;

        case 54:
            Module54.clears();
            return;

        case 55:
            Module55.clears();
            return;

        case 56:
            Module56.clears();
            return;

        case 57:
            Module57.clears();
            return;

        case 58:
            Module58.clears();
            return;

        case 59:
            Module59.clears();
            return;

        case 60:
            CommandOverride.clears();
            return;

        case 61:
            Module61.clears();
            return;

        case 62:
            Module62.clears();
            return;

        case 63:
            Module63.clears();
            return;

        case 64:
            Module64.clears();
            return;

        case 65:
            Notice.clears();
            return;

        case 66:
            Module66.clears();
            return;

        case 67:
            Module67.clears();
            return;

        case 68:
            GameScreen.clears();
            return;
        }
    }

    /**
     * This vector is shared by every instance; its order is the order in which registered classes
     * were loaded.
     */
    private static Vector staticvector = new Vector();

}
