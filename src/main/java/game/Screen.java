/*
 * Declares what every screen implements: painting, per-frame updates, key press and release, and
 * pointer press, drag and release at x, y.
 */
package game;

import javax.microedition.lcdui.Graphics;

public abstract class Screen
{
   protected abstract void paint(Graphics g);

   protected abstract void update();

   protected abstract void onKeyPressed(int keyCode);

   protected abstract void onKeyReleased(int keyCode);

   protected abstract void onPointerPressed(int x, int y);

   protected abstract void onPointerDragged(int x, int y);

   protected abstract void onPointerReleased(int x, int y);
}
