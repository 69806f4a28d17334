package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's servers (ad server, real-time log collector, wallpaper API): one small
 * HTTP server on 127.0.0.1. Each endpoint is its own handler class beside this one; the app is
 * pointed here through the setting {@code funit.server} (AppConfig).
 */
public class StubServer {
	private final HttpServer server;

	public StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	}

	public StubServer handle(String path, HttpHandler handler) {
		server.createContext(path, handler);
		return this;
	}

	public StubServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** Base address, e.g. http://127.0.0.1:8090 */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static byte[] readBody(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
		}
		return bos.toByteArray();
	}

	public static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
