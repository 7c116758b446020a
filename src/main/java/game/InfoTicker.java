package game;

import b.ScaledGraphics;
import b.Static;

public final class InfoTicker {
    private static SyncVector notices;
    private static TickerMessage current;

    private static int phase;
    private static int phaseTicks;
    private static int slideX;
    private static int currentWidth;
    private static int targetX;
    private static int boxHeight;

    public static void draw(ScaledGraphics g) {
        int left = targetX;
        int top = MainCanvas.screenHeight - 23;
        int width = MainCanvas.screenWidth;
        if (MainCanvas.touchScreen) {
            if (MainCanvas.screenWidth >= 450) {
                left = 130;
                width = MainCanvas.screenWidth - 260;
            } else {
                left = 80;
                width = (MainCanvas.screenWidth - 160) - 10;
            }
            top = MainCanvas.screenHeight - 60;
            // On touch screens the slide target follows the panel and is reset on each draw.
            targetX = left + 2;
        }

        // The ticker is hidden while a dialog with a right command is shown.
        if (current != null && (MainCanvas.currentDialog == null || MainCanvas.currentDialog.rightCommand == null)) {
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            if (MainCanvas.touchScreen) {
                Ui.drawPanel(left, top - 4, width + 10, boxHeight + 8, g);
            } else {
                g.setColor(0);
                g.fillRect(left - 2, top, width + 2, boxHeight);
            }
            g.setClip(left, top, width, boxHeight);
            current.font.drawString(g, current.text, slideX, top + 3, 0);
        }
    }

    public static void update() {
        if (phase == 0) {
            // Phase 0 slides in by a third of the remaining distance per tick. Integer division
            // stops moving once the gap is under 3, so the check below ends the slide.
            slideX += (targetX - slideX) / 3;
            if (slideX - targetX < 3) {
                slideX = targetX + 2;
                phase = 2;
                phaseTicks = 0;
            }
        } else if (phase == 2) {
            phaseTicks++;
            if (phaseTicks > current.duration) {
                phase = 3;
                phaseTicks = 0;
            }
        } else if (phase == 3) {
            // Slides out at 6 pixels a tick once the text's right end is within 20 pixels of the
            // right edge, and at 2 while more text is still off screen.
            if (slideX + currentWidth < targetX + MainCanvas.screenWidth - 20) {
                slideX -= 6;
            } else {
                slideX -= 2;
            }
            // The text is wholly past the left edge. Phase 4 waits 10 ticks before the next
            // notice.
            if (slideX + currentWidth < targetX) {
                phase = 4;
                phaseTicks = 0;
            }
        } else if (phase == 4) {
            phaseTicks++;
            if (phaseTicks > 10) {
                phase = 5;
                phaseTicks = 0;
            }
        } else if (phase == 5) {
            if (notices.size() > 0) {
                TickerMessage notice = (TickerMessage) notices.firstElement();
                notices.removeElementAt(0);
                // A notice equal to the one just shown is dropped. The phase stays 5, so the next
                // tick takes the following notice.
                if (current != null && notice.text.equals(current.text)) return;
                current = notice;
                currentWidth = current.font.stringWidth(current.text);
                phaseTicks = 0;
                phase = 0;
                // Phase 0 starts with the text just off the right edge.
                slideX = MainCanvas.screenWidth;
            } else {
                // Phase 5 with an empty queue stops drawing, and isIdle() becomes true.
                current = null;
            }
        }
    }

    public static void addNotice(String text) {
        if (isDuplicate(text)) return;
        if (MainCanvas.screenWidth == 128) {
            targetX = 1;
        }
        // The oldest notice is dropped first, so at most 11 wait.
        if (notices.size() > 10) {
            notices.removeElementAt(0);
        }
        notices.addElement(new TickerMessage(text));
    }

    // Drops repeated notices; notices sharing their first 8 characters are merged into one.
    private static boolean isDuplicate(String text) {
        String nextText;
        String lastText;
        if (current != null && current.text != null && text.equals(current.text)) {
            return true;
        } else if (notices.size() > 0 && text.equals(((TickerMessage) notices.lastElement()).text)) {
            return true;
        } else if (text.length() < 8) {
            return false;
        } else if (current != null && current.text != null && phase < 3
                && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8))) {
            int index;
            for (index = 7; index < text.length() && index < current.text.length()
                    && (text.charAt(index) < '0' || text.charAt(index) > '9') && text.charAt(index) == current.text.charAt(index); ++index) {
            }
            nextText = text.substring(index, text.length());
            current.text = current.text + ", " + nextText;
            currentWidth = current.font.stringWidth(current.text);
            // Restarts the hold time so the longer text stays readable.
            phaseTicks = 0;
            return true;
        } else if (notices.size() > 0
                && (lastText = ((TickerMessage) notices.lastElement()).text).length() >= 8
                && text.substring(0, 8).equals(lastText.substring(0, 8))) {
            int index;
            for (index = 7; index < text.length() && index < lastText.length()
                    && (text.charAt(index) < '0' || text.charAt(index) > '9') && text.charAt(index) == lastText.charAt(index); ++index) {
            }
            nextText = text.substring(index, text.length());
            ((TickerMessage) notices.lastElement()).text = lastText + ", " + nextText;
            return true;
        } else {
            return false;
        }
    }

    public static void addNoticeStyled(String text, int dur, GameFont font) {
        if (isDuplicate(text)) return;
        if (MainCanvas.screenWidth == 128) {
            targetX = 1;
        }
        if (notices.size() > 10) {
            notices.removeElementAt(0);
        }
        notices.addElement(new TickerMessage(text, font, dur));
    }

    public static boolean isIdle() {
        return phase == 5 && notices.size() == 0;
    }

    public static void clears() {
        // Until cinitclone() runs again, adding a notice throws NullPointerException.
        notices = null;
        current = null;
        phase = 0;
        phaseTicks = 0;
        slideX = 0;
        currentWidth = 0;
        targetX = 0;
        boxHeight = 0;
    }

    static {
        Static.regClass(62);
        cinitclone();
    }

    public static void cinitclone() {
        notices = new SyncVector();
        // Starts idle in phase 5, waiting for a notice.
        phase = 5;
        targetX = 2;
        boxHeight = 20;
    }

}
