/*
 * Turns logical coordinates into device pixels by multiplying them by one static scale that every
 * instance shares, and turns device measures back into logical ones by dividing by it. Every
 * drawing call goes through the wrapped Graphics, which must be set by the one-argument
 * constructor or assigned before use.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Graphics wrapper that multiplies coordinates and sizes by scale.
public final class GameGraphics {
    public Graphics graphics;
    /**
     * Set to 1 when the class loads; clears sets it to 0 and cinitclone puts it back to 1. The
     * methods that divide by it need it nonzero.
     */
    public static int scale;

    static {
        Static.regClass(29);
        cinitclone();
    }

    public static void cinitclone() {
        scale = 1;
    }

    public GameGraphics(Graphics g) {
        graphics = g;
    }

    /**
     * Leaves graphics null until it is assigned.
     */
    public GameGraphics() {
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcW, int arcH) {
        graphics.drawRoundRect(x * scale, y * scale, width * scale, height * scale, arcW * scale, arcH * scale);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcW, int arcH) {
        graphics.fillRoundRect(x * scale, y * scale, width * scale, height * scale, arcW * scale, arcH * scale);
    }

    /**
     * Only the anchor point is scaled, not the image, so images must already be at device size.
     */
    public final void drawImage(Image img, int x, int y, int anchor) {
        graphics.drawImage(img, x * scale, y * scale, anchor);
    }

    /**
     * The source rectangle is scaled as well, because it indexes pixels of an image already at
     * device size.
     */
    public final void drawRegion(Image img, int srcX, int srcY, int width, int height, int transform, int destX, int destY, int anchor) {
        graphics.drawRegion(img, srcX * scale, srcY * scale, width * scale, height * scale, transform, destX * scale, destY * scale, anchor);
    }

    /**
     * Integer division truncates, so a translation of 5 pixels at scale 2 reads back as 2.
     */
    public final int getOffsetX() {
        return graphics.getTranslateX() / scale;
    }

    public final int getOffsetY() {
        return graphics.getTranslateY() / scale;
    }

    public final void translate(int dx, int dy) {
        graphics.translate(dx * scale, dy * scale);
    }

    public final void setClip(int x, int y, int width, int height) {
        graphics.setClip(x * scale, y * scale, width * scale, height * scale);
    }

    public final void setColor(int color) {
        graphics.setColor(color);
    }

    /**
     * A 140-pixel-wide image at scale 2 reports 70.
     */
    public static int getImageWidth(Image img) {
        return img.getWidth() / scale;
    }

    public static int getImageHeight(Image img) {
        return img.getHeight() / scale;
    }

    /**
     * Always draws a full ellipse, from 0 to 360 degrees, inside the scaled box.
     */
    public final void drawArc(int x, int y, int width, int height) {
        graphics.drawArc(x * scale, y * scale, width * scale, height * scale, 0, 360);
    }

    public static void clears() {
        scale = 0;
    }
}
