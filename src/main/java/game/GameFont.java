package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import b.ScaledGraphics;
import b.Static;

/**
 * A font of the game, drawn with the platform font in one colour, and the holder of the game's
 * fonts. Align 0 draws from the left, 1 from the right, 2 centred.
 */
public final class GameFont {

	public static GameFont defaultFont;
	public static GameFont touchFont;
	public static GameFont rowFont;
	public static GameFont standard;
	public static GameFont normal;
	public static GameFont dialogFont;
	public static GameFont fieldFont;
	public static GameFont boldFont;
	public static GameFont borderFont;
	public static GameFont plainFont;
	public static GameFont headerFont;
	public static GameFont lineFont;
	public static GameFont warning;
	public static GameFont highlight;
	public static GameFont titleFont;
	public static GameFont textFont;
	public static GameFont nameFont;
	public static GameFont labelFont;
	public static GameFont smallFont;
	public static int nameColor;
	public static int infoColor;
	public static int chatColor;

	private final Font font;
	private final int color;

	public GameFont(int style, int size, int color) {
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final void drawString(ScaledGraphics g, String s, int x, int y, int align) {
		drawString(g, s, x, y, align, this.color);
	}

	public final void drawString(ScaledGraphics g, String s, int x, int y, int align, int color) {
		int anchor = align == 1 ? Graphics.TOP | Graphics.RIGHT : align == 2 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
		g.g.setFont(this.font);
		g.g.setColor(color);
		g.g.drawString(s, x * ScaledGraphics.scale, y * ScaledGraphics.scale, anchor);
	}

	public final int stringWidth(String s) {
		return this.font.stringWidth(s) / ScaledGraphics.scale;
	}

	public final int getHeight() {
		return this.font.getHeight() / ScaledGraphics.scale;
	}

	public final int getLineHeight() {
		return getHeight() + 2;
	}

	/**
	 * Breaks the text at spaces and line feeds into lines no wider than width; a word wider than
	 * width stands on a line of its own.
	 */
	public final String[] splitLines(String text, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		while (start <= text.length()) {
			int end = start;
			while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
				++end;
			}
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && stringWidth(joined) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
			if (end < text.length() && text.charAt(end) == '\n') {
				lines.addElement(line);
				line = "";
			}
			start = end + 1;
		}
		if (line.length() > 0 || lines.size() == 0) {
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	static {
		Static.regClass(30);
		cinitclone();
	}

	public static void cinitclone() {
		defaultFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		touchFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		rowFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		standard = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		normal = new GameFont(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 0xFFFF99);
		dialogFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		fieldFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0);
		boldFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		borderFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		plainFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		headerFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFFFF);
		lineFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		warning = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFF5050);
		highlight = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFE060);
		titleFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		textFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		nameFont = new GameFont(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		labelFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		smallFont = new GameFont(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		nameColor = 0xFFFF80;
		infoColor = 0xFFD080;
		chatColor = 0;
	}

	public static void clears() {
		defaultFont = null;
		touchFont = null;
		rowFont = null;
		standard = null;
		normal = null;
		dialogFont = null;
		fieldFont = null;
		titleFont = null;
		textFont = null;
		nameFont = null;
		labelFont = null;
		smallFont = null;
		boldFont = null;
		borderFont = null;
		plainFont = null;
		headerFont = null;
		lineFont = null;
		warning = null;
		highlight = null;
	}
}
