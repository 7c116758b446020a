package game;

public final class DoubleInputDialog extends Dialog implements ChangeListener {
    private String[] lines;
    public InputField firstField;
    public InputField secondField;
    private int margin;
    private int selected;
    private int lineCount;
    private int maxLabelWidth;

    public DoubleInputDialog() {
        new Command("", 1000, null);
        this.firstField = new InputField();
        this.secondField = new InputField();
    }

    public final void init(String label1, String label2) {
        this.maxLabelWidth = GameFont.dialogFont.getWidth(label1) > GameFont.dialogFont.getWidth(label2) ? GameFont.dialogFont.getWidth(label1) : GameFont.dialogFont.getWidth(label2);
        this.margin = 40;
        this.selected = 0;
        if (GameCanvas.screenWidth <= 176) {
            this.margin = 10;
        }
        this.firstField.x = this.margin + this.maxLabelWidth + 10;
        this.firstField.y = GameCanvas.screenHeight - 2 * GameUi.menuWidth - 50;
        this.firstField.width = GameCanvas.screenWidth - 2 * this.margin - this.maxLabelWidth - 20;
        this.firstField.height = GameUi.menuWidth + 2;
        this.firstField.focused = true;
        this.firstField.label = label1;
        this.secondField.x = this.margin + this.maxLabelWidth + 10;
        this.secondField.y = GameCanvas.screenHeight - GameUi.menuWidth - 43;
        this.secondField.width = GameCanvas.screenWidth - 2 * this.margin - this.maxLabelWidth - 20;
        this.secondField.height = GameUi.menuWidth + 2;
        this.secondField.label = label2;
        this.centerCommand = this.firstField.command;
    }

    public final void setup(String msg, Command cmdLeft, Command cmdRight, int maxLen1, int maxLen2) {
        this.firstField.setText("");
        this.firstField.setMaxLength(maxLen1);
        this.secondField.setText("");
        this.secondField.setMaxLength(maxLen2);
        this.lines = GameFont.dialogFont.splitLines(msg, GameCanvas.screenWidth - this.margin * 3);
        this.lineCount = GameFont.dialogFont.splitToVector(msg, GameCanvas.screenWidth - this.margin * 3).size();
        this.leftCommand = cmdLeft;
        this.rightCommand = cmdRight;
        GameCanvas.currentDialog = this;
    }

    public final void paint(GraphicsContext g) {
        Painter.drawTextBox(g, this.margin, GameCanvas.screenHeight - 85 - GameUi.buttonHeight - this.lineCount * 13, GameCanvas.screenWidth - (this.margin << 1), 80 + this.lineCount * 13, this.lines);
        GameFont.dialogFont.drawString(g, new StringBuffer(String.valueOf(this.firstField.label)).append(": ").toString(), this.firstField.x - this.maxLabelWidth - 5, this.firstField.y + 5, 0);
        this.firstField.paint(g);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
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
    public final void onChanged(int tag, Object value) {
    }

    @Override
    public final void update() {
        if (GameCanvas.keysPressed[2]) {
            this.selected = 0;
        }
        if (GameCanvas.keysPressed[8]) {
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
        if (GameCanvas.touchScreen && GameCanvas.pointerDown && GameCanvas.pointerReleased) {
            if (GameCanvas.isPointerIn(this.firstField.x, this.firstField.y, this.firstField.width, this.firstField.height)) {
                this.selected = 0;
            }
            if (GameCanvas.isPointerIn(this.secondField.x, this.secondField.y, this.secondField.width, this.secondField.height)) {
                this.selected = 1;
            }
        }
        if (this.leftCommand != null) {
            this.leftCommand.x = GameCanvas.screenWidth / 2 - 160;
            this.leftCommand.y = GameCanvas.screenHeight - 26;
        }
        if (this.rightCommand != null) {
            this.rightCommand.x = GameCanvas.screenWidth / 2 - 35;
            this.rightCommand.y = GameCanvas.screenHeight - 26;
        }
        if (this.centerCommand != null) {
            this.centerCommand.x = GameCanvas.screenWidth / 2 + 88;
            this.centerCommand.y = GameCanvas.screenHeight - 26;
        }
        super.update();
    }
}
