package com.lzy.okgo.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkGo 2.x's response cache (see com.lzy.okgo.OkGo): bodies by cache key, in memory.
 */
public class CacheManager {
	public static final CacheManager INSTANCE = new CacheManager();

	private final ConcurrentHashMap<String, String> bodies = new ConcurrentHashMap<>();

	public String get(String key) {
		return key == null ? null : bodies.get(key);
	}

	public void put(String key, String body) {
		if (key != null && body != null) {
			bodies.put(key, body);
		}
	}

	public void clear() {
		bodies.clear();
	}
}
