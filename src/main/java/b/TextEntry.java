/*
 * One text record: the name and label are wrapped into line arrays using the name and label fonts
 * respectively, while the kind, the extra strings, the offsets and the count are stored exactly as
 * passed.
 */
package b;

import game.GameFont;

public final class TextEntry
{

    public TextEntry(byte kind, String nameText, String labelText, String extras[], short offsets[], short count)
    {
        this.kind = kind;
        // both texts are split into lines no wider than 155
        names = GameFont.nameFont.splitLines(nameText, 155);
        labels = GameFont.labelFont.splitLines(labelText, 155);
        this.extras = extras;
        this.offsets = offsets;
        this.count = count;
    }

    /**
     * The byte argument is widened to int, so negative kinds stay negative.
     */
    public int kind;
    public String labels[];
    public String names[];
    public String extras[];
    public short offsets[];
    public short count;
}
