/*
 * Checks that choosing Exit, item 6 of the main menu, with key 5 ends the MIDlet, seen as the
 * emulator no longer reporting it as the current MIDlet.
 */
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitFromMenuTest extends Phone {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		start("http://localhost:1");
		pastIntro();
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		while (menu.selected != 6) key(-2);
		display().keyPressed(Canvas.KEY_NUM5);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
