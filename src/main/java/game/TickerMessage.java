package game;

public final class TickerMessage {
    public String text;
    public GameFont font;
    public int duration;

    public TickerMessage(String text) {
        this.font = GameFont.defaultFont;
        this.text = text;
        this.duration = 20;
    }

    public TickerMessage(String text, GameFont font, int duration) {
        this.font = font;
        this.text = text;
        this.duration = duration;
    }

    public TickerMessage() {
    }
}
