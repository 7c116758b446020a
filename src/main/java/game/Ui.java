/*
 * Static drawing helpers for shared screen chrome: soft keys and their bar, tab headers tiled from
 * GameScreen.tabImage, bordered panels and filled areas, painted with the colours held in Ui's
 * static fields. MainCanvas.touchScreen sends touch and non-touch screens down separate paths. The
 * fields get their defaults from cinitclone, which the static initializer runs after
 * Static.regClass(24). clears zeroes every field, so drawing after clears and before another
 * cinitclone uses colour 0 and a zero-height bar.
 */
package game;

import b.ScaledGraphics;
import b.Screen;
import b.Static;

public final class Ui {
   public static int panelColor;
   public static int panelLightColor;
   public static int panelDarkColor;
   public static int accentColor;
   public static int textColor;
   /**
    * Height in px of the black bar drawn by drawSoftKeyBar on non-touch screens.
    */
   public static int barHeight;

   /**
    * Without a touch screen only text or the right key's image is drawn. On touch, keys whose text
    * has zero width are skipped. A key with positive x and y paints itself; otherwise a fixed
    * button is drawn, pressed when Screen.hitZone is 0, 1 or 2 for left, middle or right. Button text
    * x sits 35 px from the left edge of each button.
    */
   public static void drawSoftKeys(ScaledGraphics g, Button leftKey, Button middleKey, Button rightKey) {
      if (!MainCanvas.touchScreen) {
         if (leftKey != null) {
            // Left text starts at x 5, middle uses centerX and right uses screenWidth - 5, each
            // with its own alignment argument, all 5 px below the top of the soft-key area.
            GameFont.defaultFont.drawString(g, leftKey.text, 5, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + 1, 0);
         }

         if (middleKey != null) {
            GameFont.defaultFont.drawString(g, middleKey.text, MainCanvas.centerX, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + 1, 2);
         }

         if (rightKey != null) {
            if (rightKey.image != null) {
               g.drawImage(rightKey.image, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - 11, 10);
            } else {
               GameFont.defaultFont.drawString(g, rightKey.text, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + 1, 1);
            }
         }
      } else {
         // Null keys and keys whose text measures zero width are skipped, so no button image is
         // drawn for them.
         if (leftKey != null && GameFont.touchFont.stringWidth(leftKey.text) > 0) {
            if (leftKey.x > 0 && leftKey.y > 0) {
               leftKey.paint(g);
            } else {
               if (Screen.hitZone == 0) {
                  // Fixed buttons sit at y screenHeight - softKeyHeight + 1: left at x 1, middle
                  // at centerX - 35, right at screenWidth - 71, each with its text 35 px in.
                  // Example: screenWidth 240 puts the right button at 169 and its text at 205.
                  g.drawImage(GameScreen.pressedButtonImage, 1, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
               } else {
                  g.drawImage(GameScreen.buttonImage, 1, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
               }

               GameFont.touchFont.drawString(g, leftKey.text, 35, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + 3, 2);
            }
         }

         if (middleKey != null && GameFont.touchFont.stringWidth(middleKey.text) > 0) {
            if (middleKey.x > 0 && middleKey.y > 0) {
               middleKey.paint(g);
            } else {
               if (Screen.hitZone == 1) {
                  g.drawImage(GameScreen.pressedButtonImage, MainCanvas.centerX - 35, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
               } else {
                  g.drawImage(GameScreen.buttonImage, MainCanvas.centerX - 35, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
               }

               GameFont.touchFont.drawString(g, middleKey.text, MainCanvas.centerX, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + 3, 2);
            }
         }

         if (rightKey != null && GameFont.touchFont.stringWidth(rightKey.text) > 0) {
            if (rightKey.x > 0 && rightKey.y > 0) {
               rightKey.paint(g);
            } else {
               if (Screen.hitZone == 2) {
                  g.drawImage(GameScreen.pressedButtonImage, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
               } else {
                  g.drawImage(GameScreen.buttonImage, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - Screen.softKeyHeight + 1, 0);
               }

               GameFont.touchFont.drawString(g, rightKey.text, MainCanvas.screenWidth - 35, MainCanvas.screenHeight - Screen.softKeyHeight + 4 + 3, 2);
            }
         }
      }

   }

   public static void drawSoftKeyBar(ScaledGraphics g) {
      if (!MainCanvas.touchScreen) {
         g.setColor(0);
         // The fill is one pixel taller than barHeight, and a one-pixel line is drawn one row
         // below its top. Example: barHeight 24 on a 320 px screen fills from y 296 and puts the
         // line at y 297. Touch screens draw no bar.
         g.fillRect(0, MainCanvas.screenHeight - barHeight, MainCanvas.screenWidth, barHeight + 1);
         g.setColor(8947848);
         g.fillRect(0, MainCanvas.screenHeight - (barHeight - 1), MainCanvas.screenWidth, 1);
      }

   }

   /**
    * Tabs are tiled from 29x27 regions of tabImage. Selected tabs use the regions at source y 81,
    * 108 and 135; unselected tabs use 0, 27 and 54. The first tile goes at x, one at x + width -
    * 58 and the last at x + width - 29.
    */
   public static void drawTabClipped(ScaledGraphics g, boolean selected, int x, int y, int width, int height, int textX, int textY, String text) {
      g.setColor(0);
      int i;
      if (selected) {
         g.drawRegion(GameScreen.tabImage, 0, 81, 29, 27, 0, x, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         // The loop fills (width - 58) / 29 whole tiles from x + 29, and the tile at width - 58
         // covers any remainder. Example: width 100 gives one loop tile at x + 29 plus tiles at x
         // + 42 and x + 71, which overlap.
         for(i = 0; i < (width - 58) / 29; ++i) {
            g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      } else {
         g.drawRegion(GameScreen.tabImage, 0, 0, 29, 27, 0, x, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         for(i = 0; i < (width - 58) / 29; ++i) {
            g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      }

      // The clip keeps the text inside the tab, 3 px in from the left and 1 px down from the top.
      // It is still set when the method returns, so callers must reset it before drawing
      // elsewhere.
      g.setClip(x + 3, y + 1, width - 4, height - 4);
      GameFont.defaultFont.drawString(g, text, textX, textY, 0);
   }

   /**
    * Same tiling as drawTabClipped, but with no clip and no height, so long text can run past the
    * tab.
    */
   public static void drawTab(ScaledGraphics g, boolean selected, int x, int y, int width, int textX, int textY, String text) {
      g.setColor(0);
      int i;
      if (selected) {
         g.drawRegion(GameScreen.tabImage, 0, 81, 29, 27, 0, x, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         for(i = 0; i < (width - 58) / 29; ++i) {
            g.drawRegion(GameScreen.tabImage, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      } else {
         g.drawRegion(GameScreen.tabImage, 0, 0, 29, 27, 0, x, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         for(i = 0; i < (width - 58) / 29; ++i) {
            g.drawRegion(GameScreen.tabImage, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      }

      GameFont.defaultFont.drawString(g, text, textX, textY, 0);
   }

   public static void drawTextBox(ScaledGraphics g, int x, int y, int width, int height, String[] lines) {
      drawPanel(x, y, width, height, g);
      // The first line is drawn 20 px below y minus one font height, and each later line moves
      // down by the font height. Lines are drawn at x + width / 2 and are not limited to the box
      // height.
      int lineY = y + 20 - GameFont.defaultFont.getHeight();

      for(int i = 0; i < lines.length; ++i) {
         GameFont.defaultFont.drawString(g, lines[i], x + width / 2, lineY, 2);
         lineY += GameFont.defaultFont.getHeight();
      }

   }

   /**
    * The fill comes first, then three outlines stepping inward: the black one starts at x - 2, the
    * next at x - 1 and the last at x.
    */
   public static void drawPanel(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(panelColor);
      g.fillRect(x, y, width, height);
      g.setColor(0);
      g.drawRect(x - 2, y - 2, width + 3, height + 3);
      g.setColor(13948116);
      g.drawRect(x - 1, y - 1, width + 1, height + 1);
      g.setColor(5720393);
      g.drawRect(x, y, width - 1, height - 1);
      // On touch screens corner images are added. The top-left uses cornerImages[0] as is, the
      // other three corners reuse it with transform arguments 2, 1 and 3, and cornerImages[1] is
      // centred on the top edge.
      if (MainCanvas.touchScreen) {
         g.drawImage(MainCanvas.cornerImages[0], x - 4, y - 3, 20);
         g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 2, x + width + 4, y - 3, Anchors.topRight);
         g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 1, x - 4, y + height + 3, Anchors.bottomLeft);
         g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 3, x + width + 4, y + height + 3, Anchors.bottomRight);
         g.drawImage(MainCanvas.cornerImages[1], x + width / 2, y - 4, Anchors.topCenter);
      }

   }

   /**
    * Same border and corners as drawPanel without the fill, so the inside keeps whatever was
    * already painted there.
    */
   public static void drawFrame(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(0);
      g.drawRect(x - 2, y - 2, width + 3, height + 3);
      g.setColor(13948116);
      g.drawRect(x - 1, y - 1, width + 1, height + 1);
      g.setColor(5720393);
      g.drawRect(x, y, width - 1, height - 1);
      if (MainCanvas.touchScreen) {
         g.drawImage(MainCanvas.cornerImages[0], x - 4, y - 3, 20);
         g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 2, x + width + 4, y - 3, Anchors.topRight);
         g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 1, x - 4, y + height + 3, Anchors.bottomLeft);
         g.drawRegion(MainCanvas.cornerImages[0], 0, 0, MainCanvas.cornerWidth, MainCanvas.cornerHeight, 3, x + width + 4, y + height + 3, Anchors.bottomRight);
         g.drawImage(MainCanvas.cornerImages[1], x + width / 2, y - 4, Anchors.topCenter);
      }

   }

   public static void fillPanel(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(panelColor);
      g.fillRect(x, y, width, height);
   }

   public static void fillHighlight(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(panelLightColor);
      g.fillRect(x, y, width, height);
   }

   /**
    * Zeroes all six fields; cinitclone restores the defaults.
    */
   public static void clears() {
      panelColor = 0;
      panelLightColor = 0;
      panelDarkColor = 0;
      accentColor = 0;
      textColor = 0;
      barHeight = 0;
   }

   static {
      Static.regClass(24);
      cinitclone();
   }

   public static void cinitclone() {
      panelColor = 6562304;
      panelLightColor = 9581056;
      panelDarkColor = 3937280;
      accentColor = 15224576;
      textColor = 16777215;
      barHeight = 24;
   }
}
