/*
 * Stand-in for the events feed server that MyApp.EVENT names, which can't be had: serves the
 * events of a tab-separated data file (events.tsv beside this file) as RSS items on a port of
 * this machine, for tests and tries. Start it with
 *   java -cp target/classes eventsfeed.EventsFeedServer [port] [data file]
 * and point MyApp.EVENT at the address it prints.
 */
package eventsfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class EventsFeedServer {

	/** The item fields, in the order of the data file's columns. */
	static final String[] FIELDS = { "title", "link", "guid", "description", "dates", "catname", "venue" };

	private final HttpServer server;

	/** Serves data on 127.0.0.1 at port (0 for any free one); the file is read on each request. */
	public EventsFeedServer(int port, final Path data) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = rss(Files.readAllLines(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/rssevents.php";
	}

	public void stop() {
		server.stop(0);
	}

	/** One item per data line after the header; empty fields are left out. */
	static String rss(List<String> lines) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n");
		xml.append("<title>Eventos</title>\n");
		for (String line : lines.subList(1, lines.size())) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] values = line.split("\t", -1);
			xml.append("<item>");
			for (int i = 0; i < FIELDS.length && i < values.length; i++) {
				if (!values[i].isEmpty()) {
					xml.append('<').append(FIELDS[i]).append('>').append(escape(values[i]))
							.append("</").append(FIELDS[i]).append('>');
				}
			}
			xml.append("</item>\n");
		}
		return xml.append("</channel></rss>\n").toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/eventsfeed/events.tsv");
		System.out.println(new EventsFeedServer(port, data).url());
	}
}
