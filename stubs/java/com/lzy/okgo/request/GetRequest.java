package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * Stand-in for OkGo 2.x's GetRequest (see com.lzy.okgo.OkGo).
 */
public class GetRequest extends BaseRequest {
	public GetRequest(String url) {
		super(url);
	}

	@Override
	protected Request.Builder generateRequest(Request.Builder builder) {
		return builder.get();
	}
}
