import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the name to show on the global board; OK with a name goes on to the country screen, Back
 * returns to the menu.
 */
public class CompeteScreen extends Form implements CommandListener {

	JungleBoogie_N240_320 game;
	TextField nameField = new TextField("Your name", "", 12, TextField.ANY);
	Command okCommand = new Command("OK", Command.OK, 1);
	Command backCommand = new Command("Back", Command.BACK, 1);

	CompeteScreen(JungleBoogie_N240_320 gamePtr) {
		super("Compete");
		game = gamePtr;
		append(nameField);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			game.menuCanvas.screen = "menu";
		} else {
			// Any command other than Back counts as OK; spaces around the name are dropped before
			// the empty check.
			String name = nameField.getString().trim();
			// A blank name returns before the screen changes, so the form stays current.
			if (name.length() == 0) return;
			game.name = name;
			game.menuCanvas.screen = "setcountry";
		}
		// Reached only by Back, or by OK with a non-blank name.
		game.display.setCurrent(game.menuCanvas);
	}
}
