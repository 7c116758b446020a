/*
 * Drawing code works in logical units through this wrapper, and the shared static scale converts
 * them to device pixels. Each draw, fill, clip and translate call multiplies its coordinates and
 * sizes by scale before passing them to g. getOffsetX, getOffsetY and the two image-size helpers
 * divide by scale to convert back. Because scale is static, every instance and Screen's layout see
 * the same factor. The Static registry resets it under id 29, and g must be set before any drawing
 * call.
 */
package b;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Wraps a Graphics and multiplies all coordinates and sizes by scale.
public final class ScaledGraphics
{

    public ScaledGraphics(Graphics graphics)
    {
        g = graphics;
    }

    public ScaledGraphics()
    {
    }

    public final void drawRoundRect(int x, int y, int width, int height, 
            int arcWidth, int arcHeight)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRoundRect(int x, int y, int width, int height, 
            int arcWidth, int arcHeight)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getOffsetX()
    {
        // Integer division truncates: a device translation of 5 at scale 2 reads back as 2, so
        // translating by the negated offset leaves 1 device pixel.
        return g.getTranslateX() / scale;
    }

    public final int getOffsetY()
    {
        return g.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        g.setClip(x, y, width, height);
    }

    public final void setColor(int color)
    {
        // Colour is not a coordinate, so it passes through unscaled.
        g.setColor(color);
    }

    public final void translate(int x, int y)
    {
        x *= scale;
        y *= scale;
        g.translate(x, y);
    }

    public static int getImageWidth(Image image)
    {
        // Images are measured in device pixels, so a 33-pixel-wide image at scale 2 reports a
        // logical width of 16.
        return image.getWidth() / scale;
    }

    public static int getImageHeight(Image image)
    {
        return image.getHeight() / scale;
    }

    public final void drawImage(Image image, int x, int y, int anchor)
    {
        x *= scale;
        y *= scale;
        g.drawImage(image, x, y, anchor);
    }

    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, 
            int transform, int x, int y, int anchor)
    {
        x *= scale;
        y *= scale;
        // The source rectangle is scaled as well, so region coordinates are given in logical units
        // of an image stored at device resolution.
        srcX *= scale;
        srcY *= scale;
        width *= scale;
        height *= scale;
        g.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    public final void fillRect(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        g.fillRect(x, y, width, height);
    }

    public final void drawRect(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        g.drawRect(x, y, width, height);
    }

    public final void drawLine(int x1, int y1, int x2, int y2)
    {
        x1 *= scale;
        y1 *= scale;
        x2 *= scale;
        y2 *= scale;
        g.drawLine(x1, y1, x2, y2);
    }

    public final void drawArc(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        // The start angle is always 0 and the arc always 360, so this draws a full ellipse outline
        // in the given box.
        g.drawArc(x, y, width, height, 0, 360);
    }

    static 
    {
        // Registering id 29 lets Static later call clears and cinitclone for this class.
        Static.regClass(29);
        cinitclone();
    }

    public static void cinitclone()
    {
        // A scale of 1 makes every call pass its arguments through unchanged.
        scale = 1;
    }

    public Graphics g;
    public static int scale;

    public static void clears()
    {
        // After this, every scaled coordinate becomes 0 and the divide-back methods divide by zero
        // until cinitclone runs again.
        scale = 0;
    }
}
