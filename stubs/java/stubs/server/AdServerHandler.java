package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zk.lk_common.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad server (MagAdSdkManager.loadAd posts here). The request body is decoded with
 * CryptoUtil; the reply is the creatives of the given file (a JSON array; an entry with
 * "adspace_id" only serves that ad space), at most impression_num of them, or no-fill
 * ({"ads":[]}), encoded with CryptoUtil. Requests are kept in {@link #requests}.
 * Mount it with {@code server.handle("/ad", handler)}.
 */
public class AdServerHandler implements HttpHandler {
	private final File creatives;
	public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** creatives: the file of creatives to answer from; null or missing means no-fill. */
	public AdServerHandler(File creatives) {
		this.creatives = creatives;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			JSONObject request = new JSONObject(CryptoUtil.decode(new String(StubServer.readBody(exchange), "UTF-8")));
			requests.add(request);
			JSONObject space = request.getJSONArray("adspaces").getJSONObject(0);
			String spaceId = space.optString("adspace_id");
			int max = Math.max(1, space.optInt("impression_num", 1));
			JSONArray chosen = new JSONArray();
			if (creatives != null && creatives.exists()) {
				JSONArray all = new JSONArray(new String(Files.readAllBytes(creatives.toPath()), "UTF-8"));
				for (int i = 0; i < all.length() && chosen.length() < max; i++) {
					JSONObject c = all.getJSONObject(i);
					if (!c.has("adspace_id") || spaceId.equals(c.getString("adspace_id"))) {
						chosen.put(c);
					}
				}
			}
			JSONObject reply = new JSONObject();
			reply.put("bid", request.optString("bid"));
			reply.put("error_code", 0);
			JSONArray ads = new JSONArray();
			if (chosen.length() > 0) {
				ads.put(new JSONObject().put("adspace_id", spaceId).put("creative", chosen));
			}
			reply.put("ads", ads);
			StubServer.reply(exchange, 200, CryptoUtil.encode(reply.toString()).getBytes("UTF-8"));
		} catch (Exception e) {
			StubServer.reply(exchange, 400, new byte[0]);
		}
	}
}
