/*
 * A full-screen UI state: show makes it MainCanvas.currentScreen, tick and onEvent are per-screen
 * hooks, and paint draws the bottom soft-key bar. handleInput turns the select key (flag 5), the
 * two soft keys (flags 12 and 13) or a pointer release in the matching zone into fire on one of
 * the three Buttons. isPressed decides pointer hits and records the touched zone in the shared
 * hitZone (-1 none, 0 left, 1 centre, 2 right). When CommandOverride is active, its left and right
 * buttons are fired and drawn instead of the screen's. Layout sizes are static and rebuilt by
 * initLayout.
 */
package b;

import game.*;

public class Screen
{

    public Screen()
    {
    }

    public void show()
    {
        // Leftover key and pointer state is cleared so input aimed at the previous screen is not
        // handled by this one.
        MainCanvas.clearKeys();
        MainCanvas.clearPointer();
        // The outgoing screen gets its hide call before the current-screen reference is replaced.
        if(MainCanvas.currentScreen != null)
            MainCanvas.currentScreen.hide();
        MainCanvas.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void hide()
    {
    }

    public static void updateSoftKeyHeight()
    {
        // This replaces the 22 that initLayout sets.
        if(MainCanvas.tallSoftKeys)
            softKeyHeight = 26;
        else
            softKeyHeight = 24;
    }

    public void tick()
    {
    }

    public void onEvent(int keyCode)
    {
    }

    public void handleInput()
    {
        // Each branch consumes its key flag, hitZone and pointerReleased before firing, so one
        // release cannot also trigger a later branch in the same call.
        if(MainCanvas.keysPressed[5] || isPressed(MainCanvas.currentScreen.centerCommand))
        {
            MainCanvas.keysPressed[5] = false;
            hitZone = -1;
            MainCanvas.pointerReleased = false;
            if(centerCommand != null)
                centerCommand.fire();
        }
        if(MainCanvas.keysPressed[12] || isPressed(MainCanvas.currentScreen.leftCommand))
        {
            MainCanvas.keysPressed[12] = false;
            hitZone = -1;
            MainCanvas.pointerReleased = false;
            // With the override active, the override's left button fires even if the pointer test
            // matched the screen's own button.
            if(CommandOverride.getInstance().active)
            {
                if(CommandOverride.getInstance().leftCommand != null)
                    CommandOverride.getInstance().leftCommand.fire();
            } else
            if(leftCommand != null)
                leftCommand.fire();
        }
        if(MainCanvas.keysPressed[13] || isPressed(MainCanvas.currentScreen.rightCommand))
        {
            MainCanvas.keysPressed[13] = false;
            hitZone = -1;
            MainCanvas.pointerReleased = false;
            if(CommandOverride.getInstance().active)
            {
                if(CommandOverride.getInstance().rightCommand != null)
                    CommandOverride.getInstance().rightCommand.fire();
            } else
            if(rightCommand != null)
                rightCommand.fire();
        }
    }

    // Checks whether the pointer hit the soft key area of the given action; records the touched zone in hitZone.
    public static boolean isPressed(Button action)
    {
        if(action == null)
            return false;
        // A button with both x and y nonzero has its own position and tests itself; otherwise the
        // soft-key zones below decide.
        if(action.x != 0 && action.y != 0)
            return action.isTouched();
        // While a dialog is open, hitZone is set whenever the pointer is in a zone whose dialog
        // command exists, but true is returned only if action is that zone's command and a touch
        // release is pending.
        if(MainCanvas.currentDialog != null)
        {
            // Zones are softKeyWidth wide and run from 5 above the bar to 5 below; with screen
            // width 240, softKeyWidth 70 and softKeyHeight 24 on a 260-high screen, the centre
            // zone is x 85 to 155, y 211 to 245, since the shift binds after the subtraction.
            if(MainCanvas.currentDialog.centerCommand != null && MainCanvas.isPointerIn(MainCanvas.screenWidth - softKeyWidth >> 1, MainCanvas.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 1;
                if(action == MainCanvas.currentDialog.centerCommand && MainCanvas.touchScreen && MainCanvas.pointerReleased)
                    return true;
            }
            if(MainCanvas.currentDialog.leftCommand != null && MainCanvas.isPointerIn(0, MainCanvas.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 0;
                if(action == MainCanvas.currentDialog.leftCommand && MainCanvas.touchScreen && MainCanvas.pointerReleased)
                    return true;
            }
            if(MainCanvas.currentDialog.rightCommand != null && MainCanvas.isPointerIn(MainCanvas.screenWidth - softKeyWidth, MainCanvas.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 2;
                // The override's right command is accepted here too, matching the override drawn
                // in paint.
                if((action == MainCanvas.currentDialog.rightCommand || action == CommandOverride.getInstance().rightCommand) && MainCanvas.touchScreen && MainCanvas.pointerReleased)
                    return true;
            }
        } else
        {
            if(action == MainCanvas.currentScreen.leftCommand && MainCanvas.isPointerIn(0, MainCanvas.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 0;
                if(MainCanvas.touchScreen && MainCanvas.pointerReleased)
                    return true;
            }
            if(action == MainCanvas.currentScreen.rightCommand && MainCanvas.isPointerIn(MainCanvas.screenWidth - softKeyWidth, MainCanvas.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 2;
                if(MainCanvas.touchScreen && MainCanvas.pointerReleased)
                    return true;
            }
            // While a Notice is shown, any action counts in the centre zone, because paint places
            // the notice's command there.
            if((action == MainCanvas.currentScreen.centerCommand || Notice.current != null) && MainCanvas.isPointerIn(MainCanvas.screenWidth - softKeyWidth >> 1, MainCanvas.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 1;
                if(MainCanvas.touchScreen && MainCanvas.pointerReleased)
                    return true;
            }
        }
        return false;
    }

    public void paint(ScaledGraphics g)
    {
        // Undoing the current translation puts logical (0, 0) at the screen corner so the bar is
        // drawn in absolute position.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight + 1);
        Ui.drawSoftKeyBar(g);
        // Soft keys come from the Notice first, then the override, then this screen; with a dialog
        // open or the message dialog busy, only the bar is drawn.
        if(Notice.current != null)
            Ui.drawSoftKeys(g, null, Notice.current.command, null);
        else
        if(CommandOverride.getInstance().active)
            Ui.drawSoftKeys(g, CommandOverride.getInstance().leftCommand, CommandOverride.getInstance().centerCommand, CommandOverride.getInstance().rightCommand);
        else
        if(MainCanvas.currentDialog == null && !MainCanvas.messageDialog.busy)
            Ui.drawSoftKeys(g, leftCommand, centerCommand, rightCommand);
    }

    static 
    {
        Static.regClass(21);
        cinitclone();
    }

    public static void cinitclone()
    {
        initLayout();
    }

    private static void initLayout()
    {
        rowHeight = GameFont.rowFont.getHeight() + 8;
        // Depends on ScaledGraphics.scale; after ScaledGraphics.clears it yields 0, which empties
        // every zone.
        softKeyWidth = 70 * ScaledGraphics.scale;
        softKeyHeight = 22;
        hitZone = -1;
    }

    public Button leftCommand;
    public Button centerCommand;
    public Button rightCommand;
    public static int rowHeight;
    public static int softKeyWidth;
    public static int softKeyHeight;
    public static int hitZone;

    public static void clears()
    {
        rowHeight = 0;
        softKeyWidth = 0;
        softKeyHeight = 0;
        // This leaves hitZone at 0, the left zone, rather than -1; cinitclone restores -1.
        hitZone = 0;
    }
}
