package game;

import b.ScaledGraphics;
import b.Screen;

public final class InputDialog extends Dialog {
    private String[] lines;
    public InputField input;
    private int margin;

    public InputDialog() {
        this.margin = 40;
        // Screens 176 pixels wide or narrower get a 10-pixel margin instead of 40.
        if (MainCanvas.screenWidth <= 176) {
            this.margin = 10;
        }
        this.input = new InputField();
        this.input.x = this.margin + 10;
        this.input.y = MainCanvas.screenHeight - Screen.rowHeight - 43;
        this.input.width = MainCanvas.screenWidth - 2 * (this.margin + 10);
        this.input.height = Screen.rowHeight + 2;
        this.input.focused = true;
        // The dialog's centre command is the field's delete button.
        this.centerCommand = this.input.command;
    }

    public final void setup(String msg, Button cmdRight, int mode) {
        try {
            this.input.setText("");
            this.input.setMode(mode);
            this.lines = GameFont.dialogFont.splitLines(msg, MainCanvas.screenWidth - (this.margin << 1));
            // A new Close button is made on each setup. It sends action 8882 to the main canvas.
            this.leftCommand = new Button(Texts.closeLabel, MainCanvas.getInstance(), 8882, null);
            this.rightCommand = cmdRight;
            if (this.leftCommand != null) {
                // Buttons are placed by offsets from the screen centre: -160, -35 and +88.
                this.leftCommand.x = MainCanvas.screenWidth / 2 - 160;
                this.leftCommand.y = MainCanvas.screenHeight - 26;
            }
            if (this.rightCommand != null) {
                this.rightCommand.x = MainCanvas.screenWidth / 2 - 35;
                this.rightCommand.y = MainCanvas.screenHeight - 26;
            }
            if (this.centerCommand != null) {
                this.centerCommand.x = MainCanvas.screenWidth / 2 + 88;
                this.centerCommand.y = MainCanvas.screenHeight - 26;
            }
            // Becoming current also hides InfoTicker whenever cmdRight is not null.
            MainCanvas.currentDialog = this;
        } catch (Exception ex) {
            // After an exception the dialog may be only partly set up and not current.
            ex.printStackTrace();
        }
    }

    public final void paint(ScaledGraphics g) {
        Ui.drawTextBox(g, this.margin, MainCanvas.screenHeight - 77 - Screen.softKeyHeight,
                MainCanvas.screenWidth - (this.margin << 1), 69, this.lines);
        this.input.paint(g);
        super.paint(g);
    }

    public final void onKeyPressed(int key) {
        // The field sees the key before the dialog's own handling.
        this.input.keyPressed(key);
        super.onKeyPressed(key);
    }

    public final void update() {
        this.input.update();
        super.update();
    }
}
