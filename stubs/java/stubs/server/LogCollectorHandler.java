package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zk.lk_common.CryptoUtil;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the real-time log collector (EventReporter, UIProcessLogReporter, and through them
 * CJSPControl.sendLog). Serve it at EventReporter.PATH. Keeps every record it receives (decoded
 * with CryptoUtil when the header Content-Encrypt: AES is set), in arrival order, and answers 200;
 * an undecodable body is answered 400 and not kept.
 */
public class LogCollectorHandler implements HttpHandler {
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(StubServer.readBody(exchange), "UTF-8");
		try {
			if ("AES".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encrypt"))) {
				body = CryptoUtil.decode(body);
			}
		} catch (Exception e) {
			StubServer.reply(exchange, 400, new byte[0]);
			return;
		}
		received.add(body);
		StubServer.reply(exchange, 200, new byte[0]);
	}
}
