/*
 * Runs a one-line ticker across the top of the screen, fed by a static queue. enqueue adds
 * messages or merges them into ones already pending. Each update tick moves a state machine: idle
 * takes the next message and starts it at the right edge, then it slides in, stays for its
 * duration, scrolls off to the left and pauses 10 ticks before going idle again. paint draws the
 * current message at scrollX, clipped to the banner. The static state is set up by cinitclone,
 * which must run again after clears because clears nulls the queue.
 */
import b.ScaledGraphics;
import game.*;

public final class NotificationBanner {
    private static SyncVector queue;
    private static TickerMessage current;
    // 0: sliding in, 2: showing, 3: scrolling out, 4: pause, 5: idle
    private static int state;
    private static int stateTicks;
    private static int scrollX;
    private static int currentWidth;
    private static int targetX;
    public static int bannerHeight;

    // Resets the static state to its initial values.
    public static void cinitclone() {
        queue = new SyncVector();
        // Starting idle lets the first update pull from the queue at once.
        state = 5;
        targetX = 2;
        bannerHeight = 15;
    }

    public static void paint(ScaledGraphics g) {
        int w = MainCanvas.screenWidth;
        if (current != null) {
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            // Simple UI draws a plain black strip instead of a panel.
            if (!MainCanvas.simpleUi) {
                Ui.drawPanel(-6, -4, w + 10, bannerHeight + 8, g);
            } else {
                g.setColor(0);
                g.fillRect(0, 0, w, bannerHeight);
            }

            // Clips the text so a message scrolling in or out stays inside the banner strip.
            g.setClip(0, 0, w, bannerHeight + 5);
            current.font.drawString(g, current.text, scrollX, 5, 0);
        }

    }

    public static void update() {
        if (MainCanvas.simpleUi) {
            bannerHeight = 20;
        }

        if (state == 0) {
            // Eases a third of the remaining distance each tick, e.g. with width 240 and target 2,
            // scrollX goes 240 → 161. It snaps to targetX + 2 once within 3 px.
            scrollX += (targetX - scrollX) / 3;
            if (scrollX - targetX < 3) {
                scrollX = targetX + 2;
                state = 2;
                stateTicks = 0;
            }
        } else if (state == 2) {
            ++stateTicks;
            if (stateTicks > current.duration) {
                state = 3;
                stateTicks = 0;
            }
        } else if (state == 3) {
            // Moves 2 px per tick while the text's right end is past the threshold, so long text
            // crawls, then 6 px once the tail is near.
            if (scrollX + currentWidth < targetX + MainCanvas.screenWidth - 160) {
                scrollX -= 6;
            } else {
                scrollX -= 2;
            }

            // Leaves the scroll-out state once the message's right edge has passed targetX.
            if (scrollX + currentWidth < targetX) {
                state = 4;
                stateTicks = 0;
            }
        } else if (state == 4) {
            ++stateTicks;
            if (stateTicks > 10) {
                state = 5;
                stateTicks = 0;
            }
        } else if (state == 5) {
            if (queue.size() > 0) {
                TickerMessage data = (TickerMessage)queue.firstElement();
                queue.removeElementAt(0);
                // A next message whose text matches the current one is dropped; the state stays
                // idle, so the next tick takes the following message.
                if (current != null && data.text.equals(current.text)) {
                    return;
                }

                current = data;
                currentWidth = data.font.stringWidth(current.text);
                stateTicks = 0;
                state = 0;
                scrollX = MainCanvas.screenWidth;
            } else {
                // An empty queue clears current so nothing is painted; in simple UI mode the
                // banner also collapses to height 0.
                current = null;
                if (MainCanvas.simpleUi) {
                    bannerHeight = 0;
                }
            }
        }

    }

    // Messages sharing their first 8 characters with the current or last queued one are merged into it.
    public static void enqueue(String text, int duration, GameFont font) {
        boolean combined = false;
        int i;
        // An exact repeat of the current or last queued text is ignored.
        if (current != null && current.text != null && text.equals(current.text)) {
            combined = true;
        } else if (queue.size() > 0 && text.equals(((TickerMessage)queue.lastElement()).text)) {
            combined = true;
        } else if (text.length() >= 8) {
            // Merges into the current message only before it starts scrolling out, then restarts
            // its display time. From index 7 it finds the first differing character and appends
            // the rest after ", ". E.g. "Received: sword" and "Received: shield" differ at index
            // 11, giving "Received: sword, hield".
            if (current != null && current.text != null && state < 3 && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8))) {
                String currentText = current.text;
                for(i = 7; i < text.length() && i < currentText.length() && text.charAt(i) == currentText.charAt(i); ++i) {
                }

                String suffix = text.substring(i, text.length());
                current.text = new StringBuffer(String.valueOf(current.text)).append(", ").append(suffix).toString();
                state = 2;
                stateTicks = 0;
                combined = true;
            } else if (queue.size() > 0) {
                String lastRecord = ((TickerMessage)queue.lastElement()).text;
                if (lastRecord.length() >= 8 && text.substring(0, 8).equals(lastRecord.substring(0, 8))) {
                    // Same suffix merge, applied to the last queued message.
                    for(i = 7; i < text.length() && i < lastRecord.length() && text.charAt(i) == lastRecord.charAt(i); ++i) {
                    }

                    String suffix = text.substring(i, text.length());
                    ((TickerMessage)queue.lastElement()).text = new StringBuffer(String.valueOf(lastRecord)).append(", ").append(suffix).toString();
                    combined = true;
                }
            }
        }

        if (!combined) {
            // A 128 px screen moves the slide-in target to x = 1.
            if (MainCanvas.screenWidth == 128) {
                targetX = 1;
            }

            // Drops the oldest entry when more than 10 are queued, so the queue holds at most 11.
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }

            queue.addElement(new TickerMessage(text, font, duration));
        }

    }

    public static void clears() {
        queue = null;
        current = null;
        state = 0;
        stateTicks = 0;
        scrollX = 0;
        currentWidth = 0;
        targetX = 0;
        bannerHeight = 0;
    }

    static {
        Static.regClass(45);
        cinitclone();
    }
}
