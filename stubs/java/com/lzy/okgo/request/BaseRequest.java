/*
 * Imitates OkGo's request: execute builds an okhttp call from the URL, query params and headers,
 * may answer from the in-memory CacheManager according to the cache mode, and posts onSuccess,
 * onCacheSuccess or onError to the main looper.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's BaseRequest (see com.lzy.okgo.OkGo): builds an okhttp call, applies the
 * cache mode, and delivers the body to the callback on the main thread.
 */
public abstract class BaseRequest {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected final String url;
	protected Object tag;
	protected String cacheKey;
	protected CacheMode cacheMode = CacheMode.NO_CACHE;
	protected final Map<String, String> params = new LinkedHashMap<>();
	protected final Map<String, String> headers = new LinkedHashMap<>();

	protected BaseRequest(String url) {
		this.url = url;
	}

	public BaseRequest tag(Object tag) {
		this.tag = tag;
		return this;
	}

	public BaseRequest cacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
		return this;
	}

	public BaseRequest cacheMode(CacheMode cacheMode) {
		this.cacheMode = cacheMode;
		return this;
	}

	public BaseRequest params(String key, String value) {
		params.put(key, value);
		return this;
	}

	public BaseRequest headers(String key, String value) {
		headers.put(key, value);
		return this;
	}

	protected abstract Request.Builder generateRequest(Request.Builder builder);

	public void execute(final StringCallback callback) {
		HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			urlBuilder.addQueryParameter(e.getKey(), e.getValue());
		}
		Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
		for (Map.Entry<String, String> e : headers.entrySet()) {
			builder.header(e.getKey(), e.getValue());
		}
		final Call call = OkGo.getOkHttpClient().newCall(generateRequest(builder).build());
		final String cached = CacheManager.INSTANCE.get(cacheKey);
		if (cached != null && (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST
				|| cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					callback.onCacheSuccess(cached, call);
				}
			});
			if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
				return;
			}
		}
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call c, IOException e) {
				failed(call, null, e, callback);
			}

			@Override
			public void onResponse(Call c, final Response response) {
				try {
					if (!response.isSuccessful()) {
						failed(call, response, new IOException("HTTP " + response.code()), callback);
						return;
					}
					final String body = response.body().string();
					if (cacheMode != CacheMode.NO_CACHE && cacheMode != CacheMode.DEFAULT) {
						CacheManager.INSTANCE.put(cacheKey, body);
					}
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(body, call, response);
						}
					});
				} catch (IOException e) {
					failed(call, response, e, callback);
				} finally {
					response.close();
				}
			}
		});
	}

	private void failed(final Call call, final Response response, final Exception e, final StringCallback callback) {
		final String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? CacheManager.INSTANCE.get(cacheKey) : null;
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (cached != null) {
					callback.onCacheSuccess(cached, call);
				} else {
					callback.onError(call, response, e);
				}
			}
		});
	}
}
