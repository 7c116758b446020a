package b;

import lib.Canvas;

public class Screen
{

    public Screen()
    {
    }

    /**
     * Input is reset before the switch, so a press left over from the old screen cannot fire on
     * this one. The old screen is hidden before currentScreen changes.
     */
    public void show()
    {
        Game.resetKeys();
        Game.resetPointer();
        if(Game.currentScreen != null)
            Game.currentScreen.hide();
        Game.currentScreen = this;
        ((Canvas)App.canvas).setFullScreenMode(true);
    }

    public void hide()
    {
    }

    public static void updateSoftKeyHeight()
    {
        // Until this runs, the height stays at the 22 set by initLayout.
        if(Game.tallSoftKeys)
            softKeyHeight = 26;
        else
            softKeyHeight = 24;
    }

    public void tick()
    {
    }

    public void onEvent(int i)
    {
    }

    /**
     * Each flag is cleared before its command fires, so one press fires once. Hit tests use the
     * current screen's commands, but the commands fired are this screen's. The center key ignores
     * CommandOverride, while left and right use it when it is active.
     */
    public void handleInput()
    {
        if(Game.keys[5] || isPressed(Game.currentScreen.centerCommand))
        {
            Game.keys[5] = false;
            hitZone = -1;
            Game.pointerClicked = false;
            if(centerCommand != null)
                centerCommand.fire();
        }
        if(Game.keys[12] || isPressed(Game.currentScreen.leftCommand))
        {
            Game.keys[12] = false;
            hitZone = -1;
            Game.pointerClicked = false;
            if(CommandOverride.getInstance().active)
            {
                if(CommandOverride.getInstance().leftCommand != null)
                    CommandOverride.getInstance().leftCommand.fire();
            } else
            if(leftCommand != null)
                leftCommand.fire();
        }
        if(Game.keys[13] || isPressed(Game.currentScreen.rightCommand))
        {
            Game.keys[13] = false;
            hitZone = -1;
            Game.pointerClicked = false;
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
    public static boolean isPressed(Action action)
    {
        if(action == null)
            return false;
        // An action with x or y at 0 is treated as a soft key.
        if(action.x != 0 && action.y != 0)
            return action.isTouched();
        // Each zone starts 5 above the bar and is 10 taller, so with height 320 and bar 24 it
        // spans y 291 to 325. The center zone starts at (screenWidth - softKeyWidth) >> 1, which
        // is 85 for widths 240 and 70. hitZone is set whenever the pointer is inside, even without
        // a click.
        if(Game.dialog != null)
        {
            if(Game.dialog.centerCommand != null && Game.isPointerIn(Game.screenWidth - softKeyWidth >> 1, Game.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 1;
                if(action == Game.dialog.centerCommand && Game.pointerActive && Game.pointerClicked)
                    return true;
            }
            if(Game.dialog.leftCommand != null && Game.isPointerIn(0, Game.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 0;
                if(action == Game.dialog.leftCommand && Game.pointerActive && Game.pointerClicked)
                    return true;
            }
            if(Game.dialog.rightCommand != null && Game.isPointerIn(Game.screenWidth - softKeyWidth, Game.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 2;
                // In a dialog, the right zone also accepts the override's right command.
                if((action == Game.dialog.rightCommand || action == CommandOverride.getInstance().rightCommand) && Game.pointerActive && Game.pointerClicked)
                    return true;
            }
        } else
        {
            if(action == Game.currentScreen.leftCommand && Game.isPointerIn(0, Game.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 0;
                if(Game.pointerActive && Game.pointerClicked)
                    return true;
            }
            if(action == Game.currentScreen.rightCommand && Game.isPointerIn(Game.screenWidth - softKeyWidth, Game.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 2;
                if(Game.pointerActive && Game.pointerClicked)
                    return true;
            }
            // While a notice shows, the center zone accepts any action passed in.
            if((action == Game.currentScreen.centerCommand || Notice.current != null) && Game.isPointerIn(Game.screenWidth - softKeyWidth >> 1, Game.screenHeight - softKeyHeight - 5, softKeyWidth, softKeyHeight + 10))
            {
                hitZone = 1;
                if(Game.pointerActive && Game.pointerClicked)
                    return true;
            }
        }
        return false;
    }

    public void paint(ScaledGraphics g)
    {
        // Subtracting the current offset moves the origin back to the screen corner.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight + 1);
        UiPainter.drawHeader(g);
        boolean flag = Game.currentScreen instanceof GameScreen;
        // A notice wins over the override; the screen's own keys show only with no dialog and a
        // hidden overlay.
        if(Notice.current != null)
            UiPainter.drawSlots(g, null, Notice.current.command, null);
        else
        if(CommandOverride.getInstance().active)
            UiPainter.drawSlots(g, CommandOverride.getInstance().leftCommand, CommandOverride.getInstance().centerCommand, CommandOverride.getInstance().rightCommand);
        else
        if(Game.dialog == null && !Game.overlay.visible)
            UiPainter.drawSlots(g, leftCommand, centerCommand, rightCommand);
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
        // Each row gets eight pixels of padding. softKeyWidth follows ScaledGraphics.scale, giving
        // 140 at scale 2 and 0 once that class is cleared.
        rowHeight = Fonts.rowFont.getHeight() + 8;
        softKeyWidth = 70 * ScaledGraphics.scale;
        softKeyHeight = 22;
        hitZone = -1;
    }

    public Action leftCommand;
    public Action centerCommand;
    public Action rightCommand;
    public static int rowHeight;
    public static int softKeyWidth;
    public static int softKeyHeight;
    public static int hitZone;

    public static void clears()
    {
        rowHeight = 0;
        softKeyWidth = 0;
        softKeyHeight = 0;
        hitZone = 0;
    }
}
