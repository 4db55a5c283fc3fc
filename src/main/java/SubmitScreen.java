import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Sends name, country and score to the score server named by the JAD's Score-Server-URL, in its own
 * thread, and shows the server's answer or the error; Back returns to the menu.
 */
public class SubmitScreen extends Form implements CommandListener, Runnable {

	JungleBoogie_N240_320 game;
	Command backCommand = new Command("Back", Command.BACK, 1);

	SubmitScreen(JungleBoogie_N240_320 gamePtr) {
		super("Submit Score");
		game = gamePtr;
		addCommand(backCommand);
		setCommandListener(this);
	}

	/**
	 * Each call appends the waiting line and sends again; the constructor sends nothing.
	 */
	void init() {
		append("Sending your score...");
		new Thread(this).start();
	}

	public void run() {
		// The body is three newline-ended lines, e.g. "Cy\nAlgeria\n0\n".
		String answer = request(game, "/submit", game.name + "\n" + game.country + "\n" + game.gameCanvas.totalScore + "\n");
		deleteAll();
		append(answer);
	}

	public void commandAction(Command command, Displayable displayable) {
		game.menuCanvas.screen = "menu";
		game.display.setCurrent(game.menuCanvas);
	}

	// Plain text over HTTP: a body is POSTed, no body is a GET. Returns the answer, or the error.
	static String request(JungleBoogie_N240_320 game, String path, String body) {
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(game.getAppProperty("Score-Server-URL") + path);
			if (body != null) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status but 200 becomes an error text, and the body is not read.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return "Score server error " + connection.getResponseCode();
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Reads byte by byte to the end of the stream, so no length header is needed.
			int b;
			while ((b = in.read()) != -1) bytes.write(b);
			in.close();
			// Decoded as UTF-8, the same encoding as the body sent.
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			// Every failure becomes text for the form, so callers always get a string.
			return "Could not reach the score server: " + e;
		} finally {
			try {
				// The connection closes on every path, including the early error return; errors on
				// close are ignored.
				if (connection != null) connection.close();
			} catch (Exception e) {
			}
		}
	}
}
