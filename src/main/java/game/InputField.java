/*
 * Turns key codes into a line of text and draws it. keyPressed either deletes through onAction,
 * steps a digit key through its letters, or appends a printable character. lastKey and lastKeyTime
 * hold the letter-stepping state: keyPressed sets them, and update, setText and deletion clear
 * them. paint reads lastKey to decide whether the last character of a starred field shows.
 */
package game;

import b.ScaledGraphics;

/**
 * A one-line text field typed with the phone keys: a digit key pressed again within a second
 * steps through its letters, a printable key code types its character. Mode 0 takes any text,
 * 1 digits only, 2 any text shown as stars. Its command deletes the last character.
 */
public final class InputField implements ActionHandler {

	/**
	 * Row n holds the letters of digit key n, ending with the digit itself. For example, key 2
	 * pressed three times within a second types a, then b, then c.
	 */
	private static final String[] letters = { " 0", ".,@?!-_1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	public String label;
	public String title;
	public String hint;
	public Button command;
	public Button softKey;
	private String text = "";
	private int mode;
	private int lastKey = -1;
	private int letterIndex;
	private long lastKeyTime;

	public InputField() {
		this.command = new Button(Texts.delete, this, 1, null);
		this.softKey = this.command;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setText(String text) {
		this.text = text;
		this.lastKey = -1;
	}

	public final String getText() {
		return this.text;
	}

	public final void onAction(int actionId, Object data) {
		if (this.text.length() > 0) {
			this.text = this.text.substring(0, this.text.length() - 1);
		}
		this.lastKey = -1;
	}

	public final void keyPressed(int keyCode) {
		if (!this.focused) {
			return;
		}
		long now = System.currentTimeMillis();
		if (keyCode == 8 || keyCode == -8) {
			onAction(1, null);
		} else if (keyCode >= '0' && keyCode <= '9' && this.mode != 1) {
			String keyLetters = letters[keyCode - '0'];
			// Stepping overwrites the last character, so it needs text that is not empty. After a
			// delete, lastKey is -1, so the next press appends.
			if (keyCode == this.lastKey && now - this.lastKeyTime < 1000L && this.text.length() > 0) {
				this.letterIndex = (this.letterIndex + 1) % keyLetters.length();
				this.text = this.text.substring(0, this.text.length() - 1) + keyLetters.charAt(this.letterIndex);
			} else {
				this.letterIndex = 0;
				this.text += keyLetters.charAt(0);
			}
			this.lastKey = keyCode;
			this.lastKeyTime = now;
			return;
		} else if (keyCode >= 32 && keyCode < 0xFFFF && (this.mode != 1 || keyCode >= '0' && keyCode <= '9')) {
			this.text += (char) keyCode;
		}
		this.lastKey = -1;
	}

	/**
	 * A pause of a second ends the stepping through a key's letters.
	 */
	public final void update() {
		if (this.lastKey >= 0 && System.currentTimeMillis() - this.lastKeyTime >= 1000L) {
			this.lastKey = -1;
		}
	}

	public final void paint(ScaledGraphics g) {
		g.setColor(this.focused ? 0xFFFFFF : 0xC8C8C8);
		g.fillRect(this.x, this.y, this.width, this.height);
		g.setColor(this.focused ? 0xE84F00 : 0);
		g.drawRect(this.x, this.y, this.width, this.height);
		String shown = this.text;
		if (this.mode == 2) {
			shown = "";
			for (int i = 0; i < this.text.length(); ++i) {
				// While lastKey is set, the last character may still change, so it stays readable
				// instead of becoming a star.
				shown += i == this.text.length() - 1 && this.lastKey >= 0 ? this.text.charAt(i) : '*';
			}
		}
		// The cursor blinks: it shows for four ticks, then hides for four.
		if (this.focused && MainCanvas.tick / 4 % 2 == 0) {
			shown += "|";
		}
		if (this.text.length() == 0 && this.hint != null && !this.focused) {
			shown = this.hint;
		}
		GameFont.fieldFont.drawString(g, shown, this.x + 4, this.y + (this.height - GameFont.fieldFont.getHeight()) / 2, 0);
	}
}
