import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's counters over the sky, in a FontSet style.
 */
public class TextRenderer {

	static int hudFont = FontSet.highlightStyle;

	void drawText(Graphics g, String text, int x, int y, int anchor, boolean spare, int style) {
		// Delegates to FontSet, so FontSet.init must have run first.
		FontSet.drawText(g, text, x, y, anchor, 0, style);
	}
}
