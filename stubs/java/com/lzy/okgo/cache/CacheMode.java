package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo 2.x's CacheMode (see com.lzy.okgo.OkGo).
 */
public enum CacheMode {
	/** network only; HTTP caching is left to okhttp */
	DEFAULT,
	/** network only, nothing cached */
	NO_CACHE,
	/** network; when it fails, the cached body */
	REQUEST_FAILED_READ_CACHE,
	/** the cached body if there is one, else the network */
	IF_NONE_CACHE_REQUEST,
	/** the cached body first, then the network */
	FIRST_CACHE_THEN_REQUEST
}
