/*
 * Scrolls short messages across a banner at the top of the screen, one at a time from a queue.
 * enqueue drops exact repeats of the shown or last queued text, merges near-repeats into them, and
 * otherwise appends. update runs a per-frame state machine: slide in, hold for the message's
 * duration, scroll out to the left, pause, then take the next message. paint draws the current
 * message at offsetX. All state is static and is set by cinitclone; clears nulls the queue, which
 * enqueue and state 5 read.
 */
package game;

import b.ScaledGraphics;
import b.Static;

public final class Ticker
{
   private static SyncVector queue;
   private static TickerMessage current;
   private static int state;
   private static int stateTimer;
   /**
    * Left edge of the text; targetX is its resting x, 2 by default, or 1 once a message is queued
    * on a 128 px wide screen.
    */
   private static int offsetX;
   private static int textWidth;
   private static int targetX;
   public static int bannerHeight;

   public static void paint(ScaledGraphics g)
   {
      int sw = MainCanvas.screenWidth;
      if (current != null)
      {
         g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
         if (!MainCanvas.simpleUi)
         {
            // The panel overhangs the left, right and top screen edges (x −6, width sw + 10, y
            // −4); simple UI draws a plain black bar instead.
            Ui.drawPanel(-6, -4, sw + 10, bannerHeight + 8, g);
         }
         else
         {
            g.setColor(0);
            g.fillRect(0, 0, sw, bannerHeight);
         }

         // Clipped to the banner plus 5 px, so the scrolling text never draws below it.
         g.setClip(0, 0, sw, bannerHeight + 5);
         current.font.drawString(g, current.text, offsetX, 5, 0);
      }

   }

   // states: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next queued message
   public static void update()
   {
      // In simple UI the height is forced to 20 each frame, undoing the 0 that state 5 sets when
      // the queue empties.
      if (MainCanvas.simpleUi)
      {
         bannerHeight = 20;
      }

      if (state == 0)
      {
         // Closes a third of the remaining gap each frame, e.g. 240 → 161 → 108 toward target 2.
         // Within 3 px it snaps to targetX + 2 and starts the hold.
         offsetX += (targetX - offsetX) / 3;
         if (offsetX - targetX < 3)
         {
            offsetX = targetX + 2;
            state = 2;
            stateTimer = 0;
         }
      }
      else if (state == 2)
      {
         ++stateTimer;
         if (stateTimer > current.duration)
         {
            state = 3;
            stateTimer = 0;
         }
      }
      else if (state == 3)
      {
         // Moves 6 px per frame once the text's right end is left of targetX + screenWidth − 160,
         // else 2 px. It pauses once the whole text is past targetX.
         if (offsetX + textWidth < targetX + MainCanvas.screenWidth - 160)
         {
            offsetX -= 6;
         }
         else
         {
            offsetX -= 2;
         }

         if (offsetX + textWidth < targetX)
         {
            state = 4;
            stateTimer = 0;
         }
      }
      else if (state == 4)
      {
         ++stateTimer;
         if (stateTimer > 10)
         {
            state = 5;
            stateTimer = 0;
         }
      }
      else if (state == 5)
      {
         if (queue.size() > 0)
         {
            TickerMessage next = (TickerMessage) queue.firstElement();
            queue.removeElementAt(0);
            // A dequeued message with the same text as the one just shown is discarded and the
            // state stays 5, so the next frame tries the following entry.
            if (current == null || !next.text.equals(current.text))
            {
               current = next;
               textWidth = next.font.stringWidth(current.text);
               stateTimer = 0;
               state = 0;
               offsetX = MainCanvas.screenWidth;
            }
         }
         else
         {
            current = null;
            if (MainCanvas.simpleUi)
            {
               bannerHeight = 0;
            }
         }
      }

   }

   // a message whose first 8 characters match the shown or last queued one is merged into it
   public static void enqueue(String text, int duration, GameFont font)
   {
      boolean handled = false;
      // Exact repeats of the shown text or of the last queued one are ignored.
      if (current != null && current.text != null && text.equals(current.text))
      {
         handled = true;
      }
      else if (queue.size() > 0 && text.equals(((TickerMessage) queue.lastElement()).text))
      {
         handled = true;
      }
      else if (text.length() >= 8)
      {
         // Merging into the shown message is allowed only before it starts scrolling out (state <
         // 3), and it restarts the hold; one still sliding in slides on.
         if (current != null && current.text != null && state < 3 && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8)))
         {
            int i;
            // The scan starts at index 7, already known equal, and stops at the first differing
            // char. The rest of the new text is appended after a comma, e.g. "You got 5 gold" plus
            // "You got 3 gold" gives "You got 5 gold, 3 gold".
            for (i = 7; i < text.length() && i < current.text.length() && text.charAt(i) == current.text.charAt(i); ++i)
            {
               ;
            }

            String tail = text.substring(i, text.length());
            current.text = new StringBuffer(String.valueOf(current.text)).append(", ").append(tail).toString();
            // Width is remeasured for the longer text, and the hold restarts.
            textWidth = current.font.stringWidth(current.text);
            stateTimer = 0;
            handled = true;
         }
         else if (queue.size() > 0)
         {
            String lastText = ((TickerMessage) queue.lastElement()).text;
            // Same merge against the last queued message; its width is measured later, when update
            // dequeues it.
            if (lastText.length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8)))
            {
               int k = 7;

               while (k < text.length() && k < lastText.length() && text.charAt(k) == lastText.charAt(k))
               {
                  ++k;
               }

               String tail = text.substring(k, text.length());
               ((TickerMessage) queue.lastElement()).text = new StringBuffer(String.valueOf(lastText)).append(", ").append(tail).toString();
               handled = true;
            }
         }
      }

      if (!handled)
      {
         if (MainCanvas.screenWidth == 128)
         {
            targetX = 1;
         }

         // When more than 10 are queued the oldest is dropped first, so the queue holds at most
         // 11.
         if (queue.size() > 10)
         {
            queue.removeElementAt(0);
         }

         queue.addElement(new TickerMessage(text, font, duration));
      }

   }

   public static void cinitclone()
   {
      queue = new SyncVector();
      // Starting in state 5 makes the first update pull from the queue.
      state = 5;
      targetX = 2;
      bannerHeight = 15;
   }

   public static void clears()
   {
      queue = null;
      current = null;
      state = 0;
      stateTimer = 0;
      offsetX = 0;
      textWidth = 0;
      targetX = 0;
      bannerHeight = 0;
   }

   static
   {
      Static.regClass(45);
      cinitclone();
   }
}
