package game;

import b.ScaledGraphics;
import b.Screen;

public final class DoubleInputDialog extends Dialog implements ActionHandler {
    private String[] lines;
    public InputField firstField;
    public InputField secondField;
    private int margin;
    private int selected;
    private int lineCount;
    private int maxLabelWidth;

    public DoubleInputDialog() {
        new Button("", 1000, null);
        this.firstField = new InputField();
        this.secondField = new InputField();
    }

    public final void init(String label1, String label2) {
        this.maxLabelWidth = GameFont.dialogFont.stringWidth(label1) > GameFont.dialogFont.stringWidth(label2) ? GameFont.dialogFont.stringWidth(label1) : GameFont.dialogFont.stringWidth(label2);
        this.margin = 40;
        this.selected = 0;
        if (MainCanvas.screenWidth <= 176) {
            this.margin = 10;
        }
        this.firstField.x = this.margin + this.maxLabelWidth + 10;
        this.firstField.y = MainCanvas.screenHeight - 2 * Screen.rowHeight - 50;
        this.firstField.width = MainCanvas.screenWidth - 2 * this.margin - this.maxLabelWidth - 20;
        this.firstField.height = Screen.rowHeight + 2;
        this.firstField.focused = true;
        this.firstField.label = label1;
        this.secondField.x = this.margin + this.maxLabelWidth + 10;
        this.secondField.y = MainCanvas.screenHeight - Screen.rowHeight - 43;
        this.secondField.width = MainCanvas.screenWidth - 2 * this.margin - this.maxLabelWidth - 20;
        this.secondField.height = Screen.rowHeight + 2;
        this.secondField.label = label2;
        this.centerCommand = this.firstField.command;
    }

    public final void setup(String msg, Button cmdLeft, Button cmdRight, int maxLen1, int maxLen2) {
        this.firstField.setText("");
        this.firstField.setMode(maxLen1);
        this.secondField.setText("");
        this.secondField.setMode(maxLen2);
        this.lines = GameFont.dialogFont.splitLines(msg, MainCanvas.screenWidth - this.margin * 3);
        this.lineCount = GameFont.dialogFont.splitLines(msg, MainCanvas.screenWidth - this.margin * 3).length;
        this.leftCommand = cmdLeft;
        this.rightCommand = cmdRight;
        MainCanvas.currentDialog = this;
    }

    public final void paint(ScaledGraphics g) {
        Ui.drawTextBox(g, this.margin, MainCanvas.screenHeight - 85 - Screen.softKeyHeight - this.lineCount * 13, MainCanvas.screenWidth - (this.margin << 1), 80 + this.lineCount * 13, this.lines);
        GameFont.dialogFont.drawString(g, new StringBuffer(String.valueOf(this.firstField.label)).append(": ").toString(), this.firstField.x - this.maxLabelWidth - 5, this.firstField.y + 5, 0);
        this.firstField.paint(g);
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        GameFont.dialogFont.drawString(g, new StringBuffer(String.valueOf(this.secondField.label)).append(": ").toString(), this.secondField.x - this.maxLabelWidth - 5, this.secondField.y + 5, 0);
        this.secondField.paint(g);
        super.paint(g);
    }

    public final void onKeyPressed(int key) {
        if (this.selected == 0) {
            this.firstField.keyPressed(key);
        } else {
            this.secondField.keyPressed(key);
        }
        super.onKeyPressed(key);
    }

    @Override
    public final void onAction(int tag, Object value) {
    }

    @Override
    public final void update() {
        if (MainCanvas.keysPressed[2]) {
            this.selected = 0;
        }
        if (MainCanvas.keysPressed[8]) {
            this.selected = 1;
        }
        if (this.selected == 0) {
            this.firstField.focused = true;
            this.secondField.focused = false;
            this.centerCommand = this.firstField.command;
            this.firstField.update();
        } else {
            this.firstField.focused = false;
            this.secondField.focused = true;
            this.centerCommand = this.secondField.command;
            this.secondField.update();
        }
        if (MainCanvas.touchScreen && MainCanvas.pointerDown && MainCanvas.pointerReleased) {
            if (MainCanvas.isPointerIn(this.firstField.x, this.firstField.y, this.firstField.width, this.firstField.height)) {
                this.selected = 0;
            }
            if (MainCanvas.isPointerIn(this.secondField.x, this.secondField.y, this.secondField.width, this.secondField.height)) {
                this.selected = 1;
            }
        }
        if (this.leftCommand != null) {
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
        super.update();
    }
}
