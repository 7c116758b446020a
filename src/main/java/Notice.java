public final class Notice {
    public String text;
    GameFont font;
    public int duration;

    public Notice(String text) {
        this.font = GameFont.defaultFont;
        this.text = text;
        this.duration = 20;
    }

    public Notice(String text, GameFont font, int dur) {
        this.font = font;
        this.text = text;
        this.duration = dur;
    }

    public Notice() {
    }
}
