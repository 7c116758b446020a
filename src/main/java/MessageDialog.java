/**
 * Bottom dialog showing wrapped text, an optional loading icon and up to three commands, with an
 * optional auto-close countdown.
 */
public final class MessageDialog extends CommandScreen {
    private int margin = 30;
    private String[] lines;
    public boolean visible;
    // Counts down on each update; the dialog closes when it reaches 1.
    public int timer;
    private int panelHeight;

    public MessageDialog() {
        // Screens 176 px wide or narrower get a 10 px margin instead of 30.
        if (GameCanvas.screenWidth <= 176) {
            this.margin = 10;
        }
    }

    public final void show() {
        // Shows the loading text with no commands.
        this.setContent(Texts.loadingText, (MenuCommand) null, (MenuCommand) null, (MenuCommand) null);
        GameCanvas.currentDialog = this;
    }

    public final void setContent(String msg, MenuCommand left, MenuCommand middle, MenuCommand right) {
        // Wrap width is the screen width minus both margins minus 40, e.g. 240 - 60 - 40 = 140 px
        // at the default margin.
        this.lines = BitmapFont.defaultFont.wrapText(msg, GameCanvas.screenWidth - (this.margin << 1) - 40);
        this.leftCommand = left;
        // The middle argument goes into rightCommand and the right argument into centerCommand;
        // the layout below follows that mapping.
        this.rightCommand = middle;
        this.centerCommand = right;
        // With a middle command, the three slots sit at center - 115, center - 35 and center + 45;
        // without it, the other two sit at center - 80 and center + 10. All sit 26 px above the
        // bottom.
        if (middle != null) {
            this.rightCommand.x = GameCanvas.screenWidth / 2 - 35;
            this.rightCommand.y = GameCanvas.screenHeight - 26;
            if (left != null) {
                this.leftCommand.x = GameCanvas.screenWidth / 2 - 115;
                this.leftCommand.y = GameCanvas.screenHeight - 26;
            }

            if (right != null) {
                this.centerCommand.x = GameCanvas.screenWidth / 2 + 45;
                this.centerCommand.y = GameCanvas.screenHeight - 26;
            }
        } else {
            if (left != null) {
                this.leftCommand.x = GameCanvas.screenWidth / 2 - 80;
                this.leftCommand.y = GameCanvas.screenHeight - 26;
            }

            if (right != null) {
                this.centerCommand.x = GameCanvas.screenWidth / 2 + 10;
                this.centerCommand.y = GameCanvas.screenHeight - 26;
            }
        }

        // Every new content turns the loading icon off.
        this.visible = false;
        this.panelHeight = 80;
        // Up to four lines use a fixed 80 px panel; five or more use the line count times the font
        // height plus 20.
        if (this.lines.length >= 5) {
            this.panelHeight = this.lines.length * BitmapFont.defaultFont.getHeight() + 20;
        }

    }

    public final void paint(GraphicsContext g) {
        // The panel's bottom edge sits 38 px above the screen bottom.
        int y = GameCanvas.screenHeight - this.panelHeight - 38;
        PanelPainter.drawPanel(this.margin, y, GameCanvas.screenWidth - (this.margin << 1), this.panelHeight, g);
        // Centers the text block vertically in the panel, raised by 2 px.
        y += (this.panelHeight - this.lines.length * BitmapFont.defaultFont.getHeight()) / 2 - 2;
        int i;
        if (this.visible) {
            y += 8;
            GameCanvas.drawLoadingIcon(GameCanvas.centerX, y - 12, g);
        }

        for(i = 0; i < this.lines.length; ++i) {
            BitmapFont.defaultFont.drawString(g, this.lines[i], GameCanvas.centerX, y, 2);
            y += BitmapFont.defaultFont.getHeight();
        }

        super.paint(g);
    }

    /**
     * A timer of n closes the dialog after n - 1 updates, so a timer of 1 only drops to 0 and
     * never closes it.
     */
    public final void update() {
        if (this.timer > 0) {
            --this.timer;
            if (this.timer == 1) {
                GameCanvas.closeDialog();
                this.timer = 0;
            }
        }

        super.update();
    }
}
