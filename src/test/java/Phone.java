/*
 * Helpers shared by the UI tests: start launches the MIDlet under the headless emulator with a
 * chosen score server, and the other methods press keys, send commands and wait. Each key and
 * command is followed by settle, so the next assertion sees the screen that input set. Key codes
 * -1 and -2 move up and down, key 5 chooses.
 */
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet headless in this JVM, as shared/HOST.md shows, and presses keys as a player does. */
abstract class Phone {

	/**
	 * Static, so the helpers and the tests of a class work on the MIDlet that its start call
	 * launched.
	 */
	static JungleBoogie_N240_320 midlet;
	static MenuCanvas menu;
	static JungleGameCanvas game;

	static void start(String scoreServerUrl) throws Exception {
		// The JAD is copied to a temporary file with only the Score-Server-URL value replaced,
		// since .* stops at the end of that line; SubmitScreen.request reads it through
		// getAppProperty.
		Path jad = Files.createTempFile("game", ".jad");
		String attributes = new String(Files.readAllBytes(Paths.get("JungleBoogie_N240_320.jad")), "UTF-8");
		Files.write(jad, attributes.replaceAll("Score-Server-URL: .*", "Score-Server-URL: " + scoreServerUrl).getBytes("UTF-8"));
		// A 240 by 320 device matches the game's screen size.
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", "--propertiesjad",
				jad.toString(), "JungleBoogie_N240_320" });
		// The emulator starts the MIDlet on its own, so the fields can be set only once it is
		// current.
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof JungleBoogie_N240_320);
		midlet = (JungleBoogie_N240_320) MIDletBridge.getCurrentMIDlet();
		menu = midlet.menuCanvas;
		game = midlet.gameCanvas;
	}

	static void pastIntro() {
		waitFor("the intro", () -> menu.screen.equals("intro"));
		key(Canvas.KEY_NUM5);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static Displayable current() {
		return midlet.display.getCurrent();
	}

	/**
	 * A press and a release, as a player gives them, then a wait until both are handled.
	 */
	static void key(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
		settle();
	}

	/** Waits until the host has handled the queued events and the screens they set. */
	static void settle() {
		// callSerially runs the latch after the events queued before it; a second round also
		// covers events that those handlers queued. A 10 second timeout returns without failing.
		for (int i = 0; i < 2; i++) {
			CountDownLatch handled = new CountDownLatch(1);
			midlet.display.callSerially(handled::countDown);
			try {
				handled.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Moves down the current menu to the item and chooses it. */
	static void choose(int item) {
		while (menu.selected != item) key(-2);
		// Key 5 chooses the highlighted item.
		key(Canvas.KEY_NUM5);
	}

	static void toMainMenu() {
		// In play, pound opens the pause submenu and item 2 goes to the main menu; from other
		// screens key -7 goes back to it.
		if (current() == game) {
			key(Canvas.KEY_POUND);
			choose(2);
		} else {
			key(-7);
		}
		while (menu.selected != 0) key(-1);
	}

	/** Starts or continues the game from the main menu, past the level intro. */
	static void play() {
		// From the main menu, item 0 starts or continues the game, and fire dismisses the level
		// intro.
		toMainMenu();
		choose(0);
		waitFor("the game", () -> current() == game);
		key(-5);
		waitFor("the level", () -> !game.showLevelIntro);
	}

	static void command(Form form, Command command) {
		// The command reaches the form's listener as if the soft key were pressed.
		display().commandAction(command, form);
		settle();
	}

	static String text(Form form) {
		// Form.append with a String adds a StringItem, so item 0 holds the message the screens
		// replace.
		return ((StringItem) form.get(0)).getText();
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Polls every 20 ms for up to 10 seconds and fails naming what it waited for.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
