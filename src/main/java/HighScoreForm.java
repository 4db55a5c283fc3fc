import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the name for a score that beats a kept one; OK with a name saves it among the high scores
 * and goes on to the offer to compete. An empty name keeps the form open.
 */
public class HighScoreForm extends Form implements CommandListener {

	JungleBoogie_N240_320 game;
	TextField nameField = new TextField("Your name", "", 12, TextField.ANY);
	Command okCommand = new Command("OK", Command.OK, 1);

	HighScoreForm(JungleBoogie_N240_320 gamePtr) {
		super("Top Score");
		game = gamePtr;
		// The score is read when the form is built, so the game's final totalScore must be set
		// first.
		append("Score " + game.gameCanvas.totalScore);
		append(nameField);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		String name = nameField.getString().trim();
		if (name.length() == 0) return;
		// Slot 5 is the spare entry. Sorting moves it into place and pushes the lowest score into
		// slot 5, which save leaves out.
		HighScores.names[5] = name;
		HighScores.scores[5] = game.gameCanvas.totalScore;
		HighScores.sortScores(HighScores.names, HighScores.scores);
		HighScores.save(HighScores.names, HighScores.scores);
		game.menuCanvas.screen = "wannacompete";
		game.display.setCurrent(game.menuCanvas);
	}
}
