import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitFromPauseTest extends Phone {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		start("http://localhost:1");
		pastIntro();
		play();
		key(35);
		assertEquals("submenu", menu.screen);
		while (menu.selected != 3) key(-2);
		display().keyPressed(53);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
