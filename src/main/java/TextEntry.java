import game.GameFont;

public final class TextEntry {
    public int type;
    public String[] name;
    public String[] text;
    public String[] options;
    public short[] data;
    public short extra;

    public TextEntry(byte type, String nameKey, String textKey, String[] options, short[] data, short extra) {
        this.type = type;
        // name and text are looked up by key, through GameFont.nameFont and GameFont.labelFont respectively, each
        // with 155.
        this.name = GameFont.nameFont.splitLines(nameKey, 155);
        this.text = GameFont.labelFont.splitLines(textKey, 155);
        this.options = options;
        this.data = data;
        this.extra = extra;
    }
}
