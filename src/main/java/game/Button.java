/*
 * Holds a clickable on-screen button: its label or image, its bounds, and the action id it raises.
 * paint draws the image if one is set; otherwise it draws a normal or pressed background plus the
 * label. handleClick calls isTouched, which reads MainCanvas pointer state. On a release inside
 * the padded bounds it calls fire, which sends actionId and data to the handler or to GameScreen.
 * decodeBase64 and base64Value are standalone static helpers that turn a base64 string into bytes.
 */
package game;

import b.ScaledGraphics;
import b.Screen;

import javax.microedition.lcdui.Image;

public class Button {
    public String text;
    public String[] lines;
    /**
     * Values of 0 or below make fire do nothing; the (text, x, y) constructor sets 0.
     */
    public int actionId;
    public Image image;
    public Object data;
    public ActionHandler handler;
    /**
     * Set by isTouched while the pointer is held inside the padded bounds; paint uses it to pick
     * the pressed background.
     */
    private boolean pressed;
    public int x;
    public int y;
    public int width;
    public int height;

    public Button(String text, ActionHandler handler, int actionId, int x, int y) {
        this.x = 0;
        this.y = 0;
        this.width = Screen.softKeyWidth;
        this.height = Screen.softKeyHeight;
        this.pressed = false;
        this.text = text;
        this.actionId = actionId;
        this.handler = handler;
        this.data = null;
        this.x = x;
        this.y = y;
        this.width = Screen.softKeyWidth;
        this.height = Screen.softKeyHeight;
    }

    public Button(String text, ActionHandler handler, int actionId, Object data) {
        this.x = 0;
        this.y = 0;
        this.width = Screen.softKeyWidth;
        this.height = Screen.softKeyHeight;
        this.pressed = false;
        this.text = text;
        this.actionId = actionId;
        this.handler = handler;
        this.data = data;
    }

    /**
     * No handler is set, so fire sends the action to GameScreen.
     */
    public Button(String text, int actionId, Object data) {
        this.x = 0;
        this.y = 0;
        this.width = Screen.softKeyWidth;
        this.height = Screen.softKeyHeight;
        this.pressed = false;
        this.text = text;
        this.actionId = actionId;
        this.data = data;
    }

    public Button(String text, int actionId) {
        this.x = 0;
        this.y = 0;
        this.width = Screen.softKeyWidth;
        this.height = Screen.softKeyHeight;
        this.pressed = false;
        this.text = text;
        this.actionId = actionId;
    }

    /**
     * With actionId 0, fire does nothing, so this button only shows its text or image.
     */
    public Button(String text, int x, int y) {
        this.x = 0;
        this.y = 0;
        this.width = Screen.softKeyWidth;
        this.height = Screen.softKeyHeight;
        this.pressed = false;
        this.text = text;
        this.actionId = 0;
        this.x = x;
        this.y = y;
    }

    public final void fire() {
        // An actionId of 0 or below does nothing. Without a handler the action goes to the GameScreen
        // instance.
        if (this.actionId > 0) {
            if (this.handler != null) {
                this.handler.onAction(this.actionId, this.data);
            } else {
                GameScreen.getInstance().handleAction(this.actionId, this.data);
            }

        }
    }

    public final void paint(ScaledGraphics g) {
        if (this.image != null) {
            // A button with an image skips both the background and the label.
            g.drawImage(this.image, this.x + ScaledGraphics.getImageWidth(this.image) / 2, this.y + ScaledGraphics.getImageHeight(this.image) / 2, 3);
        } else {
            // Empty text draws no background, but drawString below still runs with the empty
            // string.
            if (!this.text.equals("")) {
                if (!this.pressed) {
                    g.drawImage(GameScreen.buttonImage, this.x, this.y, 0);
                } else {
                    g.drawImage(GameScreen.pressedButtonImage, this.x, this.y, 0);
                }
            }

            // The label is drawn 36 pixels right of and 6 below the button's top-left corner.
            GameFont.standard.drawString(g, this.text, this.x + 36, this.y + 6, 2);
        }

    }

    /**
     * pressed is cleared on every call, so it stays set only while each check finds the pointer
     * down inside. The hit box is the bounds grown by 3 pixels on each side: a 40x20 button at
     * (10,10) tests (7,7) with size 46x26. It returns true only on a touch screen when the pointer
     * was released inside.
     */
    public final boolean isTouched() {
        this.pressed = false;
        if (MainCanvas.isPointerIn(this.x - 3, this.y - 3, this.width + 6, this.height + 6)) {
            if (MainCanvas.pointerDown) {
                this.pressed = true;
            }

            if (MainCanvas.touchScreen && MainCanvas.pointerReleased) {
                return true;
            }
        }

        return false;
    }

    public final void handleClick() {
        // Buttons with x or y of 0 or less are skipped before isTouched runs, so their pressed
        // flag is not updated here.
        if (this.x > 0 && this.y > 0 && this.isTouched()) {
            this.fire();
            // After firing, the shared pointerDown flag and this button's pressed state are both
            // cleared.
            MainCanvas.pointerDown = false;
            this.pressed = false;
        }

    }

    public Button() {
    }

    /**
     * The length is expected to be a multiple of four. Output size is length*6/8 minus the count
     * of trailing '=': 8 characters with one '=' give 6 - 1 = 5 bytes. An empty string fails at
     * charAt(-1).
     */
    public static byte[] decodeBase64(String encoded) {
        int padding = 0;

        for(int i = encoded.length() - 1; encoded.charAt(i) == '='; --i) {
            ++padding;
        }

        byte[] result = new byte[encoded.length() * 6 / 8 - padding];

        int pos;
        int out;
        // every four characters carry 24 bits, written out as three bytes
        for(out = pos = 0; pos < encoded.length(); pos += 4) {
            int chunk = (base64Value(encoded.charAt(pos)) << 18) + (base64Value(encoded.charAt(pos + 1)) << 12) + (base64Value(encoded.charAt(pos + 2)) << 6) + base64Value(encoded.charAt(pos + 3));

            // padding is reused here as the byte index 0 to 2, shifting the chunk by 16, 8 and 0
            // bits. The length check stops the last group from writing the bytes that '=' padding
            // stands for.
            for(padding = 0; padding < 3 && out + padding < result.length; ++padding) {
                result[out + padding] = (byte)(chunk >> 8 * (2 - padding));
            }

            out += 3;
        }

        return result;
    }

    /**
     * Maps A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63. '=' gives 0 so
     * padding adds no bits, and any other character gives -1.
     */
    protected static int base64Value(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        } else if (c >= 'a' && c <= 'z') {
            return c - 97 + 26;
        } else if (c >= '0' && c <= '9') {
            return c - 48 + 52;
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        } else {
            return c == '=' ? 0 : -1;
        }
    }
}
