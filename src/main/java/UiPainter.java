/*
 * Static drawing helpers for the UI: soft-key buttons along the bottom edge, a bottom bar on
 * non-touch screens, tiled tab buttons, framed panels and plain fills. The colours and bar height
 * live in static fields that cinitclone sets from the static initializer and clears resets to
 * zero. After clears, every helper that reads these fields draws black or zero-sized until
 * cinitclone runs again. MainCanvas.touchScreen switches fonts and spacing, and adds corner images
 * to panels.
 */
import b.ScaledGraphics;
import b.Screen;
import game.*;

public final class UiPainter {
  /**
   * Fill colour for drawPanel and fillArea.
   */
  public static int fillColor;
  /**
   * Fill colour for fillHighlight.
   */
  public static int highlightColor;
  public static int shadowColor;
  public static int accentColor;
  public static int whiteColor;
  /**
   * Height of the bar drawn by drawHeader.
   */
  public static int headerHeight;

  static { Static.regClass(24); cinitclone(); }

  /**
   * Draws the left, centre and right soft keys. Without touch only labels are drawn, and a right
   * key with an icon shows the icon instead. With touch, a key whose label has zero width is
   * skipped and a key with its own position paints itself. Otherwise a background image is drawn, the
   * pressed one when Screen.hitZone equals the slot (0, 1 or 2).
   */
  public static void drawItemSlots(ScaledGraphics g, Button b1, Button b2, Button b3)
  {
    // Touch screens use the larger touch font and push text 3 px down instead of 1. Example: with
    // screenHeight 320 and softKeyHeight 30, non-touch text sits at 320 - 30 + 4 + 1 = 295.
    GameFont f = MainCanvas.touchScreen ? GameFont.touchFont : GameFont.defaultFont;
    int w = MainCanvas.touchScreen ? 3 : 1;

    if(!MainCanvas.touchScreen) {
      if(b1 != null)
        f.drawString(g, b1.text, 5, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + w, 0);
      if(b2 != null)
        f.drawString(g, b2.text, MainCanvas.centerX, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + w, 2);
      if(b3 != null)
        if(b3.image != null)
          g.drawImage(b3.image, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - 11, 10);
        else
          f.drawString(g, b3.text, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + w, 1);
    }
    else {
      if(b1 != null && f.stringWidth(b1.text) > 0) {
        if(b1.x > 0 && b1.y > 0)
          b1.paint(g);
        else {
          if(Screen.hitZone == 0)
            g.drawImage(GameScreen.pressedButtonImage, 1, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
          else {
            g.drawImage(GameScreen.buttonImage, 1, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
          }
          f.drawString(g, b1.text, 35, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + w, 2);
        }
      }

      if(b2 != null && f.stringWidth(b2.text) > 0) {
        if(b2.x > 0 && b2.y > 0)
          b2.paint(g);
        else {
          if(Screen.hitZone == 1)
            g.drawImage(GameScreen.pressedButtonImage, MainCanvas.centerX - 35, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
          else {
            g.drawImage(GameScreen.buttonImage, MainCanvas.centerX - 35, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
          }
          f.drawString(g, b2.text, MainCanvas.centerX, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + w, 2);
        }
      }

      if(b3 != null && f.stringWidth(b3.text) > 0) {
        if(b3.x > 0 && b3.y > 0)
          b3.paint(g);
        else {
          if(Screen.hitZone == 2)
            g.drawImage(GameScreen.pressedButtonImage, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
          else {
            g.drawImage(GameScreen.buttonImage, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
          }
          f.drawString(g, b3.text, MainCanvas.screenWidth - 35, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + w, 2);
        }
      }
    }
  }

  public static void drawHeader(ScaledGraphics g)
  {
    // Touch screens get no bar. Otherwise a black bar headerHeight + 1 rows tall fills the bottom,
    // and a 1 px grey line is drawn one row below its top. Example: headerHeight 24 and
    // screenHeight 320 put the bar at 296 and the line at 297.
    if(!MainCanvas.touchScreen) {
      g.setColor(0);
      g.fillRect(0, MainCanvas.screenHeight - headerHeight, MainCanvas.screenWidth, headerHeight + 1);
      g.setColor(8947848);
      g.fillRect(0, MainCanvas.screenHeight - (headerHeight - 1), MainCanvas.screenWidth, 1);
    }
  }

  /**
   * Builds a 27 px high button from 29 × 27 tiles of buttonSheet: a left cap, a right cap and
   * middle tiles. The tiles come from rows 81, 135 and 108 when selected is set, and from 0, 54 and 27
   * otherwise. h only sizes the text clip.
   */
  public static void drawButton(ScaledGraphics g, boolean selected, int x, int y, int w, int h, int tx, int ty, String text)
  {
    g.setColor(0);

    if(selected) {
      g.drawRegion(GameScreen.tabImage, 0, 81, 29, 27, 0, x, y, 0);
      // The right cap goes at x + w - 29, and one middle tile is pinned just before it so the fill
      // meets the cap even when w - 58 is not a multiple of 29.
      g.drawRegion(GameScreen.tabImage, 0, 135, 29, 27, 0, x + w - 29, y, 0);
      g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + w - 58, y, 0);
      // (w - 58) / 29 tiles follow the left cap. Example: w 100 gives one tile at x + 29, the
      // pinned tile at x + 71 - 29 = x + 42, and the cap at x + 71.
      for(int i = 0; i < (w - 58) / 29; i++)
        g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
    }
    else {
      g.drawRegion(GameScreen.tabImage, 0, 0, 29, 27, 0, x, y, 0);
      g.drawRegion(GameScreen.tabImage, 0, 54, 29, 27, 0, x + w - 29, y, 0);
      g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + w - 58, y, 0);
      for(int i = 0; i < (w - 58) / 29; i++) {
        g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
      }
    }
    // The clip is left in place after return, so the caller's later drawing stays inside it until
    // the caller resets it.
    g.setClip(x + 3, y + 1, w - 4, h - 4);
    GameFont.defaultFont.drawString(g, text, tx, ty, 0);
  }

  /**
   * Draws the same tiles as drawButton, but the text gets no clip and can run past the button's
   * edges.
   */
  public static void drawLabelButton(ScaledGraphics g, boolean selected, int x, int y, int w, int tx, int ty, String text)
  {
    g.setColor(0);

    if(selected) {
      g.drawRegion(GameScreen.tabImage, 0, 81, 29, 27, 0, x, y, 0);
      g.drawRegion(GameScreen.tabImage, 0, 135, 29, 27, 0, x + w - 29, y, 0);
      g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + w - 58, y, 0);
      for(int i = 0; i < (w - 58) / 29; i++)
        g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
    }
    else {
      g.drawRegion(GameScreen.tabImage, 0, 0, 29, 27, 0, x, y, 0);
      g.drawRegion(GameScreen.tabImage, 0, 54, 29, 27, 0, x + w - 29, y, 0);
      g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + w - 58, y, 0);
      for(int i = 0; i < (w - 58) / 29; i++) {
        g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
      }
    }

    GameFont.defaultFont.drawString(g, text, tx, ty, 0);
  }

  /**
   * Draws the panel, then each string centred on the box. The first string sits at y + 20 minus
   * one font height, and each next one a font height lower. An empty array leaves only the panel.
   */
  public static void drawTextBox(ScaledGraphics g, int x, int y, int width, int height, String[] lines)
  {
    drawPanel(x, y, width, height, g);

    // Example: y 100 and a font height of 15 put the first line at 105, the next at 120.
    int yOfs = y + 20 - GameFont.defaultFont.getHeight();

    // A null lines array throws NullPointerException after the panel is drawn.
    for(int i = 0; i < lines.length; i++) {
      GameFont.defaultFont.drawString(g, lines[i], x + width / 2, yOfs, 2);
      yOfs += GameFont.defaultFont.getHeight();
    }
  }

  /**
   * Fills with fillColor, then draws three nested outlines: black 2 px out, light 1 px out, and
   * dark on the edge.
   */
  public static void drawPanel(int x, int y, int width, int height, ScaledGraphics g) {
    g.setColor(fillColor);
    g.fillRect(x, y, width, height);

    g.setColor(0);
    g.drawRect(x - 2, y - 2, width + 3, height + 3);

    g.setColor(13948116);
    g.drawRect(x - 1, y - 1, width + 1, height + 1);

    g.setColor(5720393);
    g.drawRect(x, y, width - 1, height - 1);

    if(MainCanvas.touchScreen) {
      // On touch screens, one corner image is drawn plain at top left and with region transforms
      // 2, 1 and 3 at the other three corners, then a second image is centred on the top edge.
      g.drawImage(MainCanvas.cornerImages[0], x - 0x4, y - 0x3, 0x14);
      g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 2, x + width + 0x4, y - 0x3, Anchors.topRight);
      g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 1, x - 0x4, y + height + 0x3, Anchors.bottomLeft);
      g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 3, x + width + 0x4, y + height + 0x3, Anchors.bottomRight);
      g.drawImage(MainCanvas.cornerImages[1], x + width / 2, y - 4, Anchors.topCenter);
    }
  }

  /**
   * Draws the same outlines and touch corners as drawPanel without the fill, so whatever lies
   * inside stays visible.
   */
  public static void drawPanelBorder(int x, int y, int width, int height, ScaledGraphics g) {
    g.setColor(0);
    g.drawRect(x - 2, y - 2, width + 3, height + 3);

    g.setColor(13948116);
    g.drawRect(x - 1, y - 1, width + 1, height + 1);

    g.setColor(5720393);
    g.drawRect(x, y, width - 1, height - 1);

    if(MainCanvas.touchScreen) {
      g.drawImage(MainCanvas.cornerImages[0], x - 0x4, y - 0x3, 0x14);
      g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 2, x + width + 0x4, y - 0x3, Anchors.topRight);
      g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 1, x - 0x4, y + height + 0x3, Anchors.bottomLeft);
      g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 3, x + width + 0x4, y + height + 0x3, Anchors.bottomRight);
      g.drawImage(MainCanvas.cornerImages[1], x + width / 2, y - 4, Anchors.topCenter);
    }
  }

  public static void fillArea(int x, int y, int w, int h, ScaledGraphics g) {
    g.setColor(fillColor);
    g.fillRect(x, y, w, h);
  }

  public static void fillHighlight(int x, int y, int w, int h, ScaledGraphics g) {
    g.setColor(highlightColor);
    g.fillRect(x, y, w, h);
  }

  /**
   * Runs from the static initializer, and must run again after clears before the colours and bar
   * height are non-zero.
   */
  public static void cinitclone()
  {
    fillColor = 6562304;
    highlightColor = 9581056;
    shadowColor = 3937280;
    accentColor = 15224576;
    whiteColor = 16777215;
    headerHeight = 24;
  }

  /**
   * Zeroes every colour and headerHeight, so drawing until cinitclone runs again uses black and a
   * zero-height bar.
   */
  public static void clears() {
    fillColor = 0;
    highlightColor = 0;
    shadowColor = 0;
    accentColor = 0;
    whiteColor = 0;
    headerHeight = 0;
  }
}
