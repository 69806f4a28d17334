package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zk.lk_common.CryptoUtil;
import com.zk.lk_common.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wallpaper API (app.api.WallpaperRequest): serves the image files of one folder
 * as wallpapers (id = file name without extension, sorted by name), in pages, and keeps a like
 * per wallpaper. Request and answer bodies go through CryptoUtil (header Content-Encrypt: AES).
 * Mount with {@code server.handle("/wallpaper/", handler)}.
 * <ul>
 * <li>POST /wallpaper/list {type, page, size}: type 1 all, 2 liked, 3 not liked ("guess you like"),
 * 4 the online set (the first {@code onlineCount} wallpapers)</li>
 * <li>POST /wallpaper/like {wallpaper_id, like}</li>
 * <li>GET /wallpaper/img/&lt;file&gt;: the image</li>
 * </ul>
 */
public class WallpaperApiHandler implements HttpHandler {
	private final Gson gson = new Gson();
	private final Map<String, File> files = new LinkedHashMap<>();
	private final Map<String, Boolean> likes = new HashMap<>();
	private final int onlineCount;

	public WallpaperApiHandler(File dir, int onlineCount) {
		this.onlineCount = onlineCount;
		File[] list = dir.listFiles();
		if (list != null) {
			Arrays.sort(list);
			for (File f : list) {
				String name = f.getName().toLowerCase();
				if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"))) {
					files.put(stripExt(f.getName()), f);
				}
			}
		}
	}

	public synchronized boolean isLiked(String id) {
		return Boolean.TRUE.equals(likes.get(id));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/wallpaper/img/")) {
				File f = files.get(stripExt(path.substring("/wallpaper/img/".length())));
				if (f == null) {
					StubServer.reply(exchange, 404, new byte[0]);
				} else {
					StubServer.reply(exchange, 200, Files.readAllBytes(f.toPath()));
				}
				return;
			}
			JsonObject req = gson.fromJson(CryptoUtil.decode(new String(StubServer.readBody(exchange), "UTF-8")), JsonObject.class);
			Map<String, Object> answer;
			if (path.equals("/wallpaper/list")) {
				answer = list(req.get("type").getAsInt(), req.get("page").getAsInt(), req.get("size").getAsInt(),
						"http://" + exchange.getRequestHeaders().getFirst("Host") + "/wallpaper/img/");
			} else if (path.equals("/wallpaper/like")) {
				answer = like(req.get("wallpaper_id").getAsString(), req.get("like").getAsBoolean());
			} else {
				answer = envelope(404, "no such call");
			}
			reply(exchange, answer);
		} catch (Exception e) {
			reply(exchange, envelope(400, "bad request: " + e));
		}
	}

	private synchronized Map<String, Object> list(int type, int page, int size, String imgBase) {
		if (type < 1 || type > 4 || page < 1 || size < 1) {
			return envelope(400, "bad type, page or size");
		}
		List<String> ids = new ArrayList<>();
		int i = 0;
		for (String id : files.keySet()) {
			boolean take = type == 1 || (type == 2 && isLiked(id)) || (type == 3 && !isLiked(id))
					|| (type == 4 && i < onlineCount);
			if (take) {
				ids.add(id);
			}
			i++;
		}
		long from = Math.min((long) (page - 1) * size, ids.size());
		long to = Math.min(from + size, ids.size());
		List<Map<String, Object>> entries = new ArrayList<>();
		for (String id : ids.subList((int) from, (int) to)) {
			File f = files.get(id);
			Map<String, Object> e = new LinkedHashMap<>();
			e.put("wallpaper_id", id);
			e.put("prev_url", imgBase + f.getName());
			e.put("small_url", imgBase + f.getName());
			e.put("url", imgBase + f.getName());
			e.put("md5", FileUtil.getFileMD5Digest(f));
			e.put("textTitle", id);
			e.put("like", isLiked(id));
			entries.add(e);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("page", String.valueOf(page));
		data.put("has_more", to < ids.size());
		data.put("data", entries);
		Map<String, Object> answer = envelope(200, "ok");
		answer.put("data", data);
		return answer;
	}

	private synchronized Map<String, Object> like(String id, boolean like) {
		if (!files.containsKey(id)) {
			return envelope(404, "no such wallpaper");
		}
		likes.put(id, like);
		return envelope(200, "ok");
	}

	private static Map<String, Object> envelope(int code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("msg", msg);
		return m;
	}

	private void reply(HttpExchange exchange, Map<String, Object> answer) throws IOException {
		try {
			exchange.getResponseHeaders().set("Content-Encrypt", "AES");
			StubServer.reply(exchange, 200, CryptoUtil.encode(gson.toJson(answer)).getBytes("UTF-8"));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			StubServer.reply(exchange, 500, new byte[0]);
		}
	}

	private static String stripExt(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}
}
