// Stand-in for the app maker's jokes web service, which can't be had here: a small HTTP server on
// this machine that answers every request with all the jokes of jokes.txt, one line a joke
// (category, a tab, the joke), as {"success":1,"joke":[{"jokeid":…,"cat_name":…,"jokedesc":…}]};
// with no jokes it answers success 0. Run from the project root: java stubs/server/jokes/JokesServer.java
package jokes;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class JokesServer {
	public static final int PORT = 8765;
	static final String DATA = "stubs/server/jokes/jokes.txt";

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Jokes server on http://127.0.0.1:" + PORT + "/");
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", exchange -> {
			byte[] body = answer().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	static String answer() throws IOException {
		StringBuilder jokes = new StringBuilder();
		List<String> lines = Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8);
		int id = 0;
		for (String line : lines) {
			String[] fields = line.split("\t", 2);
			if (fields.length < 2)
				continue;
			jokes.append(id == 0 ? "" : ",").append("{\"jokeid\":").append(++id)
					.append(",\"cat_name\":").append(quote(fields[0]))
					.append(",\"jokedesc\":").append(quote(fields[1])).append('}');
		}
		return "{\"success\":" + (id == 0 ? 0 : 1) + ",\"joke\":[" + jokes + "]}";
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
