import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Fetches the global list from the score server, in its own thread, and shows it or the error;
 * Back returns to the menu.
 */
public class GlobalScoreScreen extends Form implements CommandListener, Runnable {

	JungleBoogie_N240_320 game;
	Command backCommand = new Command("Back", Command.BACK, 1);

	GlobalScoreScreen(JungleBoogie_N240_320 gamePtr) {
		super("Global Score");
		game = gamePtr;
		append("Fetching the global scores...");
		addCommand(backCommand);
		setCommandListener(this);
		// Each built screen fetches once, off the UI thread, and shows the waiting line until the
		// answer comes.
		new Thread(this).start();
	}

	public void run() {
		String answer = SubmitScreen.request(game, "/list", null);
		// Replaces the waiting line with the list or with the error text from request.
		deleteAll();
		append(answer);
	}

	public void commandAction(Command command, Displayable displayable) {
		game.menuCanvas.screen = "menu";
		game.display.setCurrent(game.menuCanvas);
	}
}
