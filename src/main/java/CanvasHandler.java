/*
 * Base for screen handlers: subclasses supply drawing, per-tick updating, and reactions to key and
 * pointer presses, drags and releases.
 */
import javax.microedition.lcdui.Graphics;

public abstract class CanvasHandler {
    protected abstract void render(Graphics g);

    protected abstract void update();

    protected abstract void keyPressed(int keyCode);

    protected abstract void keyReleased(int keyCode);

    protected abstract void pointerPressed(int x, int y);

    protected abstract void pointerDragged(int x, int y);

    protected abstract void pointerReleased(int x, int y);
}
