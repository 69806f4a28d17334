package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's StringCallback (see com.lzy.okgo.OkGo): the body as text.
 */
public abstract class StringCallback {
	public abstract void onSuccess(String s, Call call, Response response);

	public void onCacheSuccess(String s, Call call) {
	}

	public void onError(Call call, Response response, Exception e) {
	}
}
