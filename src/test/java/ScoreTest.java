/*
 * Plays whole games to check the high-score form, the offer to compete, the country choice and the
 * global list against a ScoreServer on a free local port. The MIDlet's JAD points at that server,
 * so the score screens talk to it over HTTP. The server's entries live for the whole class, and
 * one test stops and restarts it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreTest extends Phone {

	static int port;
	static ScoreServer server;

	@BeforeClass
	public static void startGame() throws Exception {
		// Port 0 asks for a free port, which is released again at once for the ScoreServer to
		// take.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The server is created before the MIDlet so that its URL goes into the JAD.
		server = new ScoreServer(port);
		start("http://localhost:" + port);
		pastIntro();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Plays a game with the given score to its end: the last life lost, then fire. */
	static void finishGame(int score) {
		// Sets the score and one life, holds right (-4) until the game is over and resultTimer has
		// passed 10, then fire ends it.
		play();
		game.totalScore = score;
		game.lives = 1;
		display().keyPressed(-4);
		waitFor("game over", () -> game.gameOver && game.resultTimer > 10);
		display().keyReleased(-4);
		key(-5);
		waitFor("the end of the game", () -> current() != game);
	}

	/** From a finished game with a low score: Yes, then a name, up to the country screen. */
	static void competeAs(String name) {
		// A score of 0 leads to the compete offer, and key -6 answers Yes.
		finishGame(0);
		key(-6);
		CompeteScreen form = midlet.competeScreen;
		assertSame(form, current());
		form.nameField.setString(name);
		command(form, form.okCommand);
		assertEquals("setcountry", menu.screen);
	}

	/** Chooses the highlighted country and returns the submit screen's answer, then goes Back. */
	static String submit() {
		key(Canvas.KEY_NUM5);
		SubmitScreen submit = midlet.submitScreen;
		assertSame(submit, current());
		waitFor("the answer", () -> !text(submit).startsWith("Sending"));
		String answer = text(submit);
		command(submit, submit.backCommand);
		assertEquals("menu", menu.screen);
		return answer;
	}

	@Test
	public void topScoreAsksNameSavesItAndShowsItInOrder() {
		// Saves Bob at 2000 with the other kept entries at 0; only the first five are written.
		HighScores.save(new String[] { "Bob", "---", "---", "---", "---", "---" }, new int[] { 2000, 0, 0, 0, 0, 0 });
		finishGame(1200);
		HighScoreForm form = midlet.highScoreForm;
		assertSame(form, current());
		// An empty name keeps the form open.
		command(form, form.okCommand);
		assertSame(form, current());

		form.nameField.setString("Ann");
		command(form, form.okCommand);
		assertSame(menu, current());
		assertEquals("wannacompete", menu.screen);
		String[] names = new String[6];
		int[] scores = new int[6];
		HighScores.load(names, scores);
		// Sorting puts Ann's 1200 after Bob's 2000 and ahead of the zeros.
		assertEquals("Bob Ann", names[0] + " " + names[1]);
		assertEquals(1200, scores[1]);

		toMainMenu();
		choose(3);
		assertEquals("topscore", menu.screen);
		// The top score screen shows the same order from the in-memory arrays.
		assertEquals("Bob Ann", HighScores.names[0] + " " + HighScores.names[1]);
	}

	@Test
	public void lowScoreOffersToCompeteAndNoReturnsToMenu() {
		finishGame(0);
		assertSame(menu, current());
		assertEquals("wannacompete", menu.screen);
		key(-7);
		assertEquals("menu", menu.screen);
	}

	@Test
	public void competeAsksNameAndCountryThenShowsTheServersAnswer() {
		competeAs("Cy");
		// Left from row 0 gives 25 and right brings it back to 0; up then highlights other, and
		// down moves to Algeria, the country sent.
		key(-3);
		assertEquals(25, menu.countryRow);
		key(-4);
		assertEquals(0, menu.countryRow);
		key(-1);
		assertEquals("other", menu.countries[0][menu.countryIndex]);
		key(-2);
		assertTrue(submit().startsWith("Your rank:"));
		assertEquals("Algeria", midlet.country);
		// The list line shows that the name, country and score lines of the POST body reached the
		// server.
		assertTrue(server.list().contains("Cy (Algeria) 0"));
	}

	@Test
	public void submitShowsTheErrorWhenTheServerIsDown() throws Exception {
		// With the server stopped, request returns its error text; the finally block starts a new
		// server on the same port for the later tests and for stopServer.
		server.stop();
		try {
			competeAs("Di");
			assertTrue(submit().startsWith("Could not reach the score server"));
		} finally {
			server = new ScoreServer(port);
		}
	}

	@Test
	public void globalScoreShowsTheListFromTheServer() throws Exception {
		// Posts straight to the server, so the list holds a known entry whatever order the tests
		// run in.
		HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + port + "/submit").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write("Zoe\nKenya\n900\n".getBytes("UTF-8"));
		}
		assertEquals(200, post.getResponseCode());
		toMainMenu();
		choose(4);
		assertEquals("HOF", menu.screen);
		// Key -6 on the HOF screen opens the global list, which fetches in its own thread.
		key(-6);
		GlobalScoreScreen list = midlet.globalScoreScreen;
		assertSame(list, current());
		waitFor("the list", () -> text(list).contains("Zoe (Kenya) 900"));
		command(list, list.backCommand);
		assertEquals("menu", menu.screen);
	}
}
