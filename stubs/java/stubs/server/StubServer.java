package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.ad.event.runtimelog.EventReporter;
import com.zk.common.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's servers (ad server, real-time log collector, wallpaper API): one small
 * HTTP server on 127.0.0.1. Each endpoint is its own handler class beside this one; the app is
 * pointed here through the setting {@code funit.server} (AppConfig).
 * <p>
 * As a program it serves all of them at the address of {@code funit.server}, with the cipher key
 * {@code funit.cryptoKey}: the ad server at /ad (creatives from the file {@code stubs.creatives},
 * else no-fill), the log collector at {@link EventReporter#PATH}, and
 * the wallpaper API at /wallpaper/ (the images in the folder {@code stubs.wallpapers}).
 */
public class StubServer {

	public static void main(String[] args) throws Exception {
		String creatives = System.getProperty("stubs.creatives");
		String wallpapers = System.getProperty("stubs.wallpapers", ".");
		StubServer server = new StubServer(java.net.URI.create(AppConfig.getServer()).getPort())
				.handle("/ad", new AdServerHandler(creatives == null ? null : new File(creatives)))
				.handle(EventReporter.PATH, new LogCollectorHandler())
				.handle("/wallpaper/", new WallpaperApiHandler(new File(wallpapers), Integer.MAX_VALUE))
				.start();
		System.out.println("stand-in server at " + server.address());
	}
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
