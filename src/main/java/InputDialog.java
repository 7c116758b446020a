public final class InputDialog extends Dialog {
    private String[] lines;
    public InputField input;
    private int margin;

    public InputDialog() {
        this.margin = 40;
        if (GameCanvas.screenWidth <= 176) {
            this.margin = 10;
        }
        this.input = new InputField();
        this.input.x = this.margin + 10;
        this.input.y = GameCanvas.screenHeight - GameUi.menuWidth - 43;
        this.input.width = GameCanvas.screenWidth - 2 * (this.margin + 10);
        this.input.height = GameUi.menuWidth + 2;
        this.input.focused = true;
        this.centerCommand = this.input.command;
    }

    public final void setup(String msg, Command cmdRight, int maxLen) {
        try {
            this.input.setText("");
            this.input.setMaxLength(maxLen);
            this.lines = GameFont.dialogFont.splitLines(msg, GameCanvas.screenWidth - (this.margin << 1));
            this.leftCommand = new Command(Texts.closeLabel, GameCanvas.getInstance(), 8882, null);
            this.rightCommand = cmdRight;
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
            GameCanvas.currentDialog = this;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void paint(GraphicsContext g) {
        Painter.drawTextBox(g, this.margin, GameCanvas.screenHeight - 77 - GameUi.buttonHeight,
                GameCanvas.screenWidth - (this.margin << 1), 69, this.lines);
        this.input.paint(g);
        super.paint(g);
    }

    public final void onKeyPressed(int key) {
        this.input.keyPressed(key);
        super.onKeyPressed(key);
    }

    public final void update() {
        this.input.update();
        super.update();
    }
}
