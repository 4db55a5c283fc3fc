/*
 * Checks the menu canvas by key presses: wrapping in the main menu, the How to play pages, the
 * sound switch, the About scroll and the pause submenu. One MIDlet serves every test, and each
 * starts at item 0 of the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest extends Phone {

	@BeforeClass
	public static void startGame() throws Exception {
		start("http://localhost:1");
		pastIntro();
	}

	@Before
	public void atMainMenu() {
		toMainMenu();
	}

	@Test
	public void upFromFirstWrapsToExitAndDownFromExitWrapsBack() {
		// Key -1 is up and -2 down; up from item 0 wraps to the last item, 6.
		key(-1);
		assertEquals(6, menu.selected);
		assertEquals("Exit", menu.mainMenuItems[menu.selected]);
		key(-2);
		assertEquals(0, menu.selected);
	}

	@Test
	public void howToPlayPagesStayWithinOneToFour() {
		choose(1);
		assertEquals("instruction", menu.screen);
		key(-1);
		assertEquals(0, menu.instructionPage);
		// Pages are 0 to 3; up at page 0 stays there, and five downs stop at 3.
		for (int i = 0; i < 5; i++) key(-2);
		assertEquals(3, menu.instructionPage);
		key(-1);
		assertEquals(2, menu.instructionPage);
	}

	@Test
	public void soundTurnsOffAndOnAgain() {
		// Choosing Sound turns it off and relabels the item; key 5 on it again turns it on and
		// starts the menu music.
		choose(2);
		assertEquals("Sound(off)", menu.mainMenuItems[2]);
		assertFalse(game.soundOn);
		key(Canvas.KEY_NUM5);
		assertEquals("Sound(on)", menu.mainMenuItems[2]);
		assertTrue(game.soundOn);
		waitFor("the menu music", () -> midlet.menuPlayer != null && midlet.menuPlayer.getState() == Player.STARTED);
	}

	@Test
	public void aboutScrollsDownToTheEndOfItsTextAndStops() {
		choose(5);
		assertEquals("about", menu.screen);
		// Only a press is sent, so the key stays held and scrolling goes on until the text's end
		// at -60; more than five further frames must not move it.
		display().keyPressed(-2);
		waitFor("the last line", () -> menu.scrollOffset == -60);
		int tick = menu.tick;
		waitFor("more frames", () -> menu.tick > tick + 5);
		assertEquals(-60, menu.scrollOffset);
		// The release keeps the key from staying held into later tests.
		display().keyReleased(-2);
	}

	@Test
	public void pauseMenuContinuesStartsNewGameAndReturnsToMenu() {
		// From the pause submenu, item 0 resumes, item 1 starts over at score 0, five lives and
		// level 1, and item 2 returns to the main menu, whose first item then reads Continue.
		play();
		key(Canvas.KEY_POUND);
		assertSame(menu, current());
		assertEquals("submenu", menu.screen);
		choose(0);
		assertSame(game, current());

		game.totalScore = 900;
		game.lives = 2;
		game.level = 2;
		key(Canvas.KEY_POUND);
		choose(1);
		assertSame(game, current());
		assertEquals(0, game.totalScore);
		assertEquals(5, game.lives);
		assertEquals(1, game.level);

		key(Canvas.KEY_POUND);
		choose(2);
		assertSame(menu, current());
		assertEquals("menu", menu.screen);
		waitFor("Continue", () -> menu.mainMenuItems[0].equals("Continue"));
	}
}
