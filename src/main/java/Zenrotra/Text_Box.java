package Zenrotra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Text_Box {
	public int line_spacing = 18;
	private Font font;
	//sets the font that print draws with
	public void init() {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	}
	/**
	 * Draws str in the current colour with its right edge at x and its top at y, broken at spaces
	 * into lines no wider than x, each line_spacing below the last. Returns the number of lines.
	 */
	public int print(Graphics g, int x, int y, String str) {
		int lines = 0, start = 0, end;
		String line = "", word;
		g.setFont(font);
		while (start <= str.length()) {
			end = str.indexOf(' ', start);
			if (end < 0) {end = str.length();}
			word = str.substring(start, end);
			if (line.length() > 0 && font.stringWidth(line + " " + word) > x) {
				g.drawString(line, x, y + lines++ * line_spacing, Graphics.TOP | Graphics.RIGHT);
				line = word;
			}
			else {line = line.length() > 0 ? line + " " + word : word;}
			start = end + 1;
		}
		g.drawString(line, x, y + lines++ * line_spacing, Graphics.TOP | Graphics.RIGHT);
		return lines;
	}
}
