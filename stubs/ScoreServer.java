/*
 * Answers the score protocol that SubmitScreen.request uses, on localhost, keeping entries only in
 * memory, so each new ScoreServer starts empty.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's global score server, which is not rebuilt here: a small plain-text HTTP
 * server on localhost that keeps entries in memory. POST /submit with "name\ncountry\nscore\n"
 * answers the entry's rank; GET /list answers the ten best, one a line, best first.
 * Run: java -cp target/classes ScoreServer PORT
 */
public class ScoreServer {

	final List<String[]> entries = new ArrayList<>();
	HttpServer server;

	public ScoreServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/submit", exchange -> answer(exchange, submit(read(exchange.getRequestBody()))));
		server.createContext("/list", exchange -> answer(exchange, list()));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	synchronized String submit(String body) {
		String[] lines = body.split("\n");
		int score = Integer.parseInt(lines[2].trim());
		int rank = 1;
		for (String[] entry : entries) {
			if (Integer.parseInt(entry[2]) > score) rank++;
		}
		entries.add(new String[] { lines[0], lines[1], String.valueOf(score) });
		return "Your rank: " + rank + " of " + entries.size();
	}

	synchronized String list() {
		List<String[]> best = new ArrayList<>(entries);
		best.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < best.size() && i < 10; i++) {
			String[] entry = best.get(i);
			text.append(i + 1).append(". ").append(entry[0]).append(" (").append(entry[1]).append(") ").append(entry[2]).append('\n');
		}
		return best.isEmpty() ? "No scores yet" : text.toString();
	}

	static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) bytes.write(buffer, 0, n);
		return new String(bytes.toByteArray(), "UTF-8");
	}

	static void answer(HttpExchange exchange, String text) throws java.io.IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		new ScoreServer(Integer.parseInt(args[0]));
		System.out.println("Score server on http://localhost:" + args[0]);
	}
}
