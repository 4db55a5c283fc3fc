import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Both tests run on one MIDlet, in name order: the start, then the first game.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends Phone {

	@Test
	public void loadingPassesToIntroAndFiveOpensMenu() throws Exception {
		start("http://localhost:1");
		waitFor("the intro", () -> menu.screen.equals("intro"));
		// The loading screen lets go of each splash image once it has been shown.
		assertNull(midlet.firstSplashImage);
		key(Canvas.KEY_NUM5);
		assertEquals("menu", menu.screen);
		assertSame(menu, current());
	}

	@Test
	public void startGameShowsLevelOneIntroThenRightMovesThePlayer() {
		// Starts from the main menu that the first test left open.
		choose(0);
		waitFor("the game", () -> current() == game);
		assertEquals(1, game.level);
		assertTrue(game.showLevelIntro);
		// Key -5 leaves the level intro.
		key(-5);
		waitFor("the level", () -> !game.showLevelIntro);
		int x = game.playerX;
		// Right is held, not tapped, so the frame loop moves the player while the test waits.
		display().keyPressed(-4);
		waitFor("the player to move", () -> game.playerX > x);
		display().keyReleased(-4);
	}
}
