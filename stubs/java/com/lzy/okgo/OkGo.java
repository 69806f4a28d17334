package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 2.x (com.lzy.okgo, not served by Maven Central): only the members the app
 * calls. Requests are handed on to okhttp; callbacks arrive on the main thread.
 */
public class OkGo {
	private static OkHttpClient client = new OkHttpClient();

	public static OkHttpClient getOkHttpClient() {
		return client;
	}

	public static GetRequest get(String url) {
		return new GetRequest(url);
	}

	public static PostRequest post(String url) {
		return new PostRequest(url);
	}
}
