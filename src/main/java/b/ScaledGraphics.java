package b;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Wraps a Graphics and multiplies all coordinates and sizes by scale.
public final class ScaledGraphics
{

    public ScaledGraphics(Graphics g1)
    {
        g = g1;
    }

    /**
     * This leaves g null, so assign it before any drawing call.
     */
    public ScaledGraphics()
    {
    }

    public final void drawRoundRect(int i, int j, int k, int l, 
            int i1, int j1)
    {
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        i1 *= scale;
        j1 *= scale;
        g.drawRoundRect(i, j, k, l, i1, j1);
    }

    public final void fillRoundRect(int i, int j, int k, int l, 
            int i1, int j1)
    {
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        i1 *= scale;
        j1 *= scale;
        g.fillRoundRect(i, j, k, l, i1, j1);
    }

    public final int getOffsetX()
    {
        // Integer division truncates, so a device offset of 7 at scale 2 reads back as 3.
        return g.getTranslateX() / scale;
    }

    public final int getOffsetY()
    {
        return g.getTranslateY() / scale;
    }

    public final void setClip(int i, int j, int k, int l)
    {
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        g.setClip(i, j, k, l);
    }

    public final void setColor(int i)
    {
        g.setColor(i);
    }

    public final void translate(int i, int j)
    {
        i *= scale;
        j *= scale;
        g.translate(i, j);
    }

    public static int getImageWidth(Image image)
    {
        // Image sizes come back in logical units, so 140 pixels at scale 2 gives 70.
        return image.getWidth() / scale;
    }

    public static int getImageHeight(Image image)
    {
        return image.getHeight() / scale;
    }

    public final void drawImage(Image image, int i, int j, int k)
    {
        i *= scale;
        j *= scale;
        // Only the position is scaled; the image keeps its own pixel size and the anchor passes
        // through unchanged.
        g.drawImage(image, i, j, k);
    }

    public final void drawRegion(Image image, int i, int j, int k, int l, 
            int i1, int j1, int k1, int l1)
    {
        // The source rectangle and the destination point are scaled; the transform and the anchor
        // pass through unchanged.
        j1 *= scale;
        k1 *= scale;
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        g.drawRegion(image, i, j, k, l, i1, j1, k1, l1);
    }

    public final void fillRect(int i, int j, int k, int l)
    {
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        g.fillRect(i, j, k, l);
    }

    public final void drawRect(int i, int j, int k, int l)
    {
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        g.drawRect(i, j, k, l);
    }

    public final void drawLine(int i, int j, int k, int l)
    {
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        g.drawLine(i, j, k, l);
    }

    public final void drawArc(int i, int j, int k, int l)
    {
        i *= scale;
        j *= scale;
        k *= scale;
        l *= scale;
        // This always draws the whole outline, from 0 through 360 degrees.
        g.drawArc(i, j, k, l, 0, 360);
    }

    static 
    {
        Static.regClass(29);
        cinitclone();
    }

    public static void cinitclone()
    {
        scale = 1;
    }

    public Graphics g;
    public static int scale;

    public static void clears()
    {
        // With scale at 0, every division by scale fails, so cinitclone must run before the next
        // use.
        scale = 0;
    }
}
