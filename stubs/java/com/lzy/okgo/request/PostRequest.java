package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo 2.x's PostRequest (see com.lzy.okgo.OkGo): a raw string body.
 */
public class PostRequest extends BaseRequest {
	private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
	/**
	 * Without upString this posts empty text; OkGo would post form params.
	 */
	private String content = "";

	public PostRequest(String url) {
		super(url);
	}

	public PostRequest upString(String content) {
		this.content = content == null ? "" : content;
		return this;
	}

	@Override
	protected Request.Builder generateRequest(Request.Builder builder) {
		return builder.post(RequestBody.create(TEXT, content));
	}
}
