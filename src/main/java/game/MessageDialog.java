/*
 * Modal text box drawn near the bottom of the screen. setMessage wraps the text to the box width,
 * places up to three buttons in a row below it and sizes the box. paint centers the lines in that
 * box with an optional busy indicator, and update counts closeTimer down so the dialog can close
 * itself. setMessage must run before paint, since lines is null until then.
 */
package game;

import b.ScaledGraphics;

public final class MessageDialog
   extends Dialog
{
   public boolean busy;
   private String[] lines;
   /**
    * Frames until auto-close: the dialog closes when the count reaches 1, so a value n of 2 or
    * more closes after n − 1 updates, while 1 or 0 never closes it.
    */
   public int closeTimer;
   private int margin = 30;
   private int boxHeight;

   public MessageDialog()
   {
      // narrower side margin on small screens
      if (MainCanvas.screenWidth <= 176)
      {
         margin = 10;
      }
   }

   public final void open()
   {
      setMessage(Texts.defaultMessage, null, null, null);
      MainCanvas.currentDialog = this;
   }

   public final void setMessage(String text, Button left, Button right, Button middle)
   {
      // Wrap width leaves the margin on both sides plus 40 px; on a 240 px screen with margin 30,
      // lines wrap at 240 − (60 + 40) = 140 px.
      lines = GameFont.defaultFont.splitLines(text, MainCanvas.screenWidth - ((margin << 1) + 40));
      leftCommand = left;
      rightCommand = right;
      centerCommand = middle;
      // Buttons sit 26 px above the bottom edge. With a right button, left, right and center go at
      // centerX −115, −35 and +45. Without one, left and center shift to −80 and +10.
      if (rightCommand != null)
      {
         rightCommand.x = MainCanvas.screenWidth / 2 - 35;
         rightCommand.y = MainCanvas.screenHeight - 26;
         if (leftCommand != null)
         {
            leftCommand.x = MainCanvas.screenWidth / 2 - 115;
            leftCommand.y = MainCanvas.screenHeight - 26;
         }

         if (centerCommand != null)
         {
            centerCommand.x = MainCanvas.screenWidth / 2 + 45;
            centerCommand.y = MainCanvas.screenHeight - 26;
         }
      }
      else
      {
         if (leftCommand != null)
         {
            leftCommand.x = MainCanvas.screenWidth / 2 - 80;
            leftCommand.y = MainCanvas.screenHeight - 26;
         }

         if (centerCommand != null)
         {
            centerCommand.x = MainCanvas.screenWidth / 2 + 10;
            centerCommand.y = MainCanvas.screenHeight - 26;
         }
      }

      busy = false;
      // A new message always clears busy. The box is 80 px high unless there are five or more
      // lines; then it fits them plus 20 px, e.g. 6 lines of 15 px give 110.
      boxHeight = 80;
      if (lines.length >= 5)
      {
         boxHeight = lines.length * GameFont.defaultFont.getLineHeight() + 20;
      }

   }

   public final void paint(ScaledGraphics g)
   {
      int boxY = MainCanvas.screenHeight - boxHeight - 38;
      Ui.drawPanel(margin, boxY, MainCanvas.screenWidth - (margin << 1), boxHeight, g);
      // Centers the text block in the box; e.g. boxHeight 80 with 2 lines of 15 px gives startY =
      // boxY + (80 − 30) / 2 − 2 = boxY + 23.
      int startY = boxY + (boxHeight - lines.length * GameFont.defaultFont.getLineHeight()) / 2 - 2;
      if (busy)
      {
         // When busy, the text drops 8 px so the indicator, drawn 12 px above, fits inside the
         // box.
         startY += 8;
         MainCanvas.drawIndicator(MainCanvas.centerX, startY - 12, g);
      }

      for (int i = 0; i < lines.length; ++i)
      {
         GameFont.defaultFont.drawString(g, lines[i], MainCanvas.centerX, startY, 2);
         startY += GameFont.defaultFont.getLineHeight();
      }

      // Dialog painting runs after the box and text, so whatever it draws appears on top of them.
      super.paint(g);
   }

   public final void update()
   {
      if (closeTimer > 0)
      {
         --closeTimer;
         if (closeTimer == 1)
         {
            MainCanvas.closeDialog();
            closeTimer = 0;
         }
      }

      super.update();
   }
}
