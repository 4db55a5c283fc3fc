/*
 * Runs the game canvas one frame at a time to check its rules: scrolling limits, platform routes,
 * fruit scores, the timer and lives, the snake, the exit ladder and the level bonus. The MIDlet's
 * frame loop is stopped, so only the test's own paint calls move the game. Before each test,
 * newLevelOne puts the shared canvas back on a fresh level 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game rests on, one frame at a time: the MIDlet's frame loop is stopped here. */
public class GameRulesTest extends Phone {

	/**
	 * Off-screen 240 by 320 graphics that every paint draws into, so frames run without the
	 * display.
	 */
	static Graphics screen;

	@BeforeClass
	public static void startGame() throws Exception {
		start("http://localhost:1");
		// The MIDlet's run loop goes on only while frameThread is its own thread, so nulling it
		// ends the loop within one 33 ms sleep; the 100 ms wait lets it finish.
		midlet.frameThread = null;
		Thread.sleep(100);
		screen = Image.createImage(240, 320).getGraphics();
	}

	@Before
	public void newLevelOne() {
		// Each test starts on level 1 with five lives and no score, with the level intro and the
		// more-fruit warning off.
		game.level = 1;
		game.lives = 5;
		game.totalScore = 0;
		game.loadNextLevel();
		game.showLevelIntro = false;
		game.needMoreFruit = false;
	}

	static void frames(int count) {
		// One paint is one frame, as in the MIDlet's loop, so 30 calls make one second on the
		// game's clock.
		for (int i = 0; i < count; i++) game.paint(screen);
	}

	static void playerAt(int x, int y, int count) {
		game.playerX = x;
		game.playerY = y;
		frames(count);
	}

	static void fire() {
		// Key -5 is fire; the extra frame lets the canvas act on the press.
		game.keyPressed(-5);
		frames(1);
	}

	@Test
	public void worldScrollStopsAtZeroAndMinus240() {
		// Scrolling left by 250 stops at -240 and moves platform 0 with it, so a further 10
		// changes nothing; 300 to the right stops at 0.
		game.scrollWorldLeft(250);
		assertEquals(-240, game.scrollX);
		assertEquals(-240, game.platforms[0][1]);
		game.scrollWorldLeft(10);
		assertEquals(-240, game.platforms[0][1]);
		game.scrollWorldRight(300);
		assertEquals(0, game.scrollX);
		assertEquals(0, game.platforms[0][1]);
	}

	@Test
	public void ridingAMovingPlatformKeepsItOnItsRoute() {
		// Platform 6 runs from x 300 to 220 and back every 90 frames; here it is ridden at scroll 0.
		game.platformIndex = 6;
		// 90 frames is one full run out and back, so platform 6 ends at its start, x 300, with the
		// player still on it.
		playerAt(310, 139, 90);
		assertEquals(6, game.platformIndex);
		assertEquals(300, game.platforms[6][1] - game.scrollX);
	}

	/**
	 * Standing 10 left of and 20 above a fruit takes it; three frames on the same fruit must add
	 * its points only once.
	 */
	@Test
	public void fruitAddsItsPointsOnce() {
		// Banana 0 at (80, 210), coconut 1 at (145, 230).
		playerAt(70, 190, 3);
		assertEquals(100, game.bananaScore);
		assertEquals(1, game.fruitCount);
		playerAt(135, 210, 3);
		assertEquals(500, game.coconutScore);
		assertEquals(100, game.bananaScore);
		assertEquals(2, game.fruitCount);
	}

	@Test
	public void restartingTheLevelKeepsCollectedFruit() {
		playerAt(70, 190, 1);
		game.caughtBySnake = true;
		fire();
		assertFalse(game.caughtBySnake);
		// The test expects 2 in the first column for the banana taken before the restart and 0 for
		// fruit 2, which was not touched.
		assertEquals(2, game.fruits[0][0]);
		assertEquals(0, game.fruits[2][0]);
		assertEquals(1, game.fruitCount);
		assertEquals(100, game.bananaScore);
	}

	@Test
	public void timerCostsALifeAndEndsTheGameOnTheLast() {
		game.timeLeft = 0;
		// With frameCount at 29 the next frame is the 30th, a full second, so the timer runs out
		// at once; 59 does the same at 60.
		game.frameCount = 29;
		frames(1);
		assertTrue(game.timeUp);
		assertEquals(4, game.lives);
		assertFalse(game.gameOver);

		fire();
		// Fire after time-up restarts the level with 60 seconds and one life fewer.
		assertEquals(60, game.timeLeft);
		game.timeLeft = 0;
		game.lives = 1;
		game.frameCount = 59;
		frames(1);
		assertEquals(0, game.lives);
		assertTrue(game.gameOver);
	}

	@Test
	public void snakeBitesOnlyWhileStriking() {
		// The snake strikes at x 425 + scrollX, 215; the player stands in its way.
		game.scrollWorldLeft(240);
		// Scrolled by 240, the strike point is at x 185, y 215, just right of and below the player
		// at 175, 190.
		playerAt(175, 190, 1);
		assertFalse(game.caughtBySnake);
		game.snakeTimer = 99;
		// The frame above showed no bite while not striking; this one, with snakeTimer set, bites
		// and costs one of the five lives.
		frames(1);
		assertTrue(game.caughtBySnake);
		assertEquals(4, game.lives);
	}

	/** Puts the player on platform 12, under the top ladder that leads out of level 1. */
	static void underTheExitLadder(int fruitCount) {
		// Key 2 with one frame tries to climb; fruitCount decides whether it may.
		game.scrollWorldLeft(240);
		game.platformIndex = 12;
		game.playerX = 200;
		game.playerY = 32;
		game.fruitCount = fruitCount;
		game.keyPressed(Canvas.KEY_NUM2);
		frames(1);
	}

	@Test
	public void exitLadderNeedsElevenFruitAndShowsTheWarningInstead() {
		// Ten fruit shows the warning and leaves the player off the ladder; fire clears it, and
		// with eleven the climb starts.
		underTheExitLadder(10);
		assertTrue(game.needMoreFruit);
		assertFalse(game.onLadder);
		fire();
		assertFalse(game.needMoreFruit);
		underTheExitLadder(11);
		assertFalse(game.needMoreFruit);
		assertTrue(game.onLadder);
	}

	@Test
	public void completedLevelAddsFiftyForEachSecondLeft() {
		// 20 seconds left at 50 points each give 1000, plus the 300 banana points, 1300; twenty
		// frames take the player out. The total stays 1300 after fire starts level 2.
		game.timeLeft = 20;
		game.bananaScore = 300;
		underTheExitLadder(11);
		frames(20);
		assertTrue(game.levelComplete);
		assertEquals(20 * 50 + 300, game.totalScore);
		fire();
		assertEquals(2, game.level);
		assertTrue(game.showLevelIntro);
		assertEquals(1300, game.totalScore);
	}
}
