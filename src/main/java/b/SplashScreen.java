/*
 * Shows nothing of its own; after a few ticks it initialises MainCanvas and opens StartScreen.
 */
package b;

import game.MainCanvas;
import game.StartScreen;

public final class SplashScreen
    extends Screen
{

    static 
    {
        Static.regClass(34);
        cinitclone();
    }

    public final void tick()
    {
        // The count is compared before incrementing, so the seventh tick (value 6) is the first to
        // pass.
        if(frameCount++ > 5)
        {
            MainCanvas.init();
            StartScreen.getInstance().show();
        }
    }

    public static void cinitclone()
    {
    }

    public static int frameCount;

    public static void clears()
    {
        frameCount = 0;
    }
}
