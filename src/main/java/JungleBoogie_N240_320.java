import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: holds the display, both canvases, the sound players and the score screens, and runs
 * the frame loop that repaints whichever canvas is current about 30 times a second.
 */
public class JungleBoogie_N240_320 extends MIDlet implements Runnable {

	Display display;
	JungleGameCanvas gameCanvas;
	MenuCanvas menuCanvas;
	Player player;
	Player introPlayer;
	Player menuPlayer;
	Image firstSplashImage;
	Image secondSplashImage;
	String name;
	String country;
	SubmitScreen submitScreen;
	GlobalScoreScreen globalScoreScreen;
	CompeteScreen competeScreen;
	HighScoreForm highScoreForm;
	Thread frameThread;

	public void startApp() {

		// Called again after pauseApp: the game resumes where it stopped.
		if (display != null) {
			gameCanvas.paused = false;
			return;
		}
		display = Display.getDisplay(this);
		try {
			// A missing image is only printed, and its field then stays null.
			firstSplashImage = Image.createImage("/init/splash1.png");
			secondSplashImage = Image.createImage("/init/splash2.png");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
		// Scores are loaded before any screen can show or replace them.
		HighScores.load(HighScores.names, HighScores.scores);
		// createPlayer gives null on failure, so any player may be null; destroyApp checks each
		// one.
		introPlayer = createPlayer("/sound/intro.mid");
		player = createPlayer("/sound/game.mid");

		// The menu reads gameCanvas from its intro screen on, so the game canvas comes first.
		gameCanvas = new JungleGameCanvas(this);
		menuCanvas = new MenuCanvas(this);
		display.setCurrent(menuCanvas);
		frameThread = new Thread(this);
		frameThread.start();
	}

	public void pauseApp() {
		gameCanvas.paused = true;
	}

	public void destroyApp(boolean unconditional) {
		// Stops the frame loop, which checks this field on each pass.
		frameThread = null;
		if (player != null) player.close();
		if (introPlayer != null) introPlayer.close();
		if (menuPlayer != null) menuPlayer.close();
	}

	// Each paint is one frame, and the game's clock counts 30 frames as a second.
	public void run() {
		// Runs only while frameThread is this thread. Setting it to null, or to another thread,
		// ends the loop within one sleep.
		while (frameThread == Thread.currentThread()) {
			Displayable current = display.getCurrent();
			// Forms are not repainted; only canvases get frames.
			if (current instanceof Canvas) {
				((Canvas) current).repaint();
			}
			try {
				// 33 ms a pass gives about 30 frames a second, plus the time each paint takes.
				Thread.sleep(33);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	Player createPlayer(String resource) {
		try {
			InputStream clipStream = getClass().getResourceAsStream(resource);
			Player midiPlayer = Manager.createPlayer(clipStream, "audio/midi");
			// Realized and prefetched up front, so a later start has less to load.
			midiPlayer.realize();
			midiPlayer.prefetch();
			return midiPlayer;
		} catch (Exception e) {
			System.out.println("Exception in creating player " + e);
			return null;
		}
	}
}
