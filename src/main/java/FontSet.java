import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text styles for both canvases: each style is a MIDP font and a colour. Anchor 20 centres the text
 * on x; anchor 0 starts it at x.
 */
public class FontSet {

	static final int plainStyle = 0;
	static final int highlightStyle = 1;
	static final int headingStyle = 2;
	static final int altStyle = 3;
	static final int labelFont = 4;
	static final int valueFont = 5;

	// White on the menu background, yellow on it and on the dark button image, orange headings, grey
	// on black, and white and yellow in the game's brown boxes.
	static int[] colours = { 0xFFFFFF, 0xFFD700, 0xFFA040, 0xA0A0A0, 0xFFFFFF, 0xFFD700 };
	static Font[] fonts;

	/**
	 * Must run before drawText, which reads fonts.
	 */
	static void init() {
		Font plain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font bold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		// Indexed by the style constants, in the same order as colours, so each constant needs an
		// entry in both arrays.
		fonts = new Font[] { plain, bold, bold, plain, plain, bold };
	}

	static void drawText(Graphics g, String text, int x, int y, int anchor, int spare, int style) {
		g.setFont(fonts[style]);
		g.setColor(colours[style]);
		// Centring shifts x left by half the text width and then draws from the left edge. A width
		// of 60 at x 120 draws from 60.
		if (anchor == 20) x -= fonts[style].stringWidth(text) / 2;
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
