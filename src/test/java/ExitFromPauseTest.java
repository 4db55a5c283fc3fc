/*
 * Checks that during play the pound key opens the pause submenu, and that choosing its item 3 with
 * key 5 ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitFromPauseTest extends Phone {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		start("http://localhost:1");
		pastIntro();
		play();
		key(Canvas.KEY_POUND);
		assertEquals("submenu", menu.screen);
		while (menu.selected != 3) key(-2);
		display().keyPressed(Canvas.KEY_NUM5);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
