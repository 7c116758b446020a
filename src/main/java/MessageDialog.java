/*
 * Shows a message panel near the bottom of the screen with up to three buttons, as a Dialog.
 * setContent wraps the text, places the buttons and sizes the panel. paint draws the panel with
 * the lines centred, then lets Dialog draw the rest. update counts the timer down and closes the
 * dialog through MainCanvas.closeDialog.
 */
import b.ScaledGraphics;
import game.*;

public final class MessageDialog extends Dialog {
    private int margin = 30;
    private String[] lines;
    public boolean visible;
    // Counts down on each update; the dialog closes when it reaches 1.
    public int timer;
    private int panelHeight;

    public MessageDialog() {
        // Screens 176 px wide or narrower use a 10 px side margin instead of 30.
        if (MainCanvas.screenWidth <= 176) {
            this.margin = 10;
        }
    }

    public final void show() {
        this.setContent(Texts.defaultMessage, null, null, null);
        MainCanvas.currentDialog = this;
    }

    public final void setContent(String msg, Button left, Button middle, Button right) {
        // Wrap width is the screen width minus both margins minus 40, e.g. 240 - 60 - 40 = 140 px
        // on a 240 px screen.
        this.lines = GameFont.defaultFont.splitLines(msg, MainCanvas.screenWidth - (this.margin << 1) - 40);
        this.leftCommand = left;
        this.rightCommand = middle;
        this.centerCommand = right;
        // The middle argument is stored in rightCommand and the right argument in centerCommand.
        // With a middle button the slots are at centre -115, -35 and +45 (5, 85 and 165 on a 240
        // px screen); without one they are at centre -80 and +10.
        if (middle != null) {
            this.rightCommand.x = MainCanvas.screenWidth / 2 - 35;
            this.rightCommand.y = MainCanvas.screenHeight - 26;
            if (left != null) {
                this.leftCommand.x = MainCanvas.screenWidth / 2 - 115;
                this.leftCommand.y = MainCanvas.screenHeight - 26;
            }

            if (right != null) {
                this.centerCommand.x = MainCanvas.screenWidth / 2 + 45;
                this.centerCommand.y = MainCanvas.screenHeight - 26;
            }
        } else {
            if (left != null) {
                this.leftCommand.x = MainCanvas.screenWidth / 2 - 80;
                this.leftCommand.y = MainCanvas.screenHeight - 26;
            }

            if (right != null) {
                this.centerCommand.x = MainCanvas.screenWidth / 2 + 10;
                this.centerCommand.y = MainCanvas.screenHeight - 26;
            }
        }

        this.visible = false;
        this.panelHeight = 80;
        // Fewer than five lines keep the fixed 80 px height; five or more use line count times
        // line height plus 20.
        if (this.lines.length >= 5) {
            this.panelHeight = this.lines.length * GameFont.defaultFont.getLineHeight() + 20;
        }

    }

    public final void paint(ScaledGraphics g) {
        // The panel's bottom edge sits 38 px above the screen bottom, above the buttons placed at
        // screenHeight - 26.
        int y = MainCanvas.screenHeight - this.panelHeight - 38;
        Ui.drawPanel(this.margin, y, MainCanvas.screenWidth - (this.margin << 1), this.panelHeight, g);
        // Centres the text block vertically in the panel, raised by 2 px.
        y += (this.panelHeight - this.lines.length * GameFont.defaultFont.getLineHeight()) / 2 - 2;
        int i;
        if (this.visible) {
            y += 8;
            MainCanvas.drawIndicator(MainCanvas.centerX, y - 12, g);
        }

        for(i = 0; i < this.lines.length; ++i) {
            GameFont.defaultFont.drawString(g, this.lines[i], MainCanvas.centerX, y, 2);
            y += GameFont.defaultFont.getLineHeight();
        }

        super.paint(g);
    }

    public final void update() {
        if (this.timer > 0) {
            --this.timer;
            // A timer started at 1 never closes the dialog, because the first update takes it to 0
            // and skips this check.
            if (this.timer == 1) {
                MainCanvas.closeDialog();
                this.timer = 0;
            }
        }

        super.update();
    }
}
