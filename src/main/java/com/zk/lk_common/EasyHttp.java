/*
 * Sends blocking GET and POST requests with okhttp through one shared client and copies each
 * response body into a caller's stream. builder sets the headers and execute checks the status and
 * copies the body; downloadFile wraps a GET to a file and reports success as a boolean. These
 * calls block, so they must not run on the main thread.
 */
package com.zk.lk_common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls over okhttp. A status outside 2xx is thrown as an IOException.
 */
public class EasyHttp {
	/**
	 * A connect timeout of 15 s and a read timeout of 30 s apply to every call.
	 */
	private static final OkHttpClient sClient = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();

	public static boolean downloadFile(String url, Map<String, String> headers, File file) {
		try {
			FileUtil.createNewFile(file);
			// The stream is closed before the catch runs, so a failed download's partial file can
			// be deleted.
			try (OutputStream out = new FileOutputStream(file)) {
				get(url, headers, out);
			}
			return true;
		} catch (Exception e) {
			LogEx.getInstance().w("EasyHttp", "download " + url + " failed: " + e);
			// Any failure, including a non-2xx status, removes the partial file, so true is
			// returned only when the whole body was written.
			file.delete();
			return false;
		}
	}

	public static void get(String url, Map<String, String> headers, OutputStream out) throws Exception {
		execute(builder(url, headers).get().build(), out);
	}

	public static void post(String url, InputStream body, OutputStream out, Map<String, String> headers) throws Exception {
		String type = headers == null ? null : headers.get("Content-Type");
		byte[] bytes = readAll(body);
		// The media type comes from the Content-Type header if one is given; the whole body is
		// read into memory first.
		RequestBody requestBody = RequestBody.create(type == null ? null : MediaType.parse(type), bytes);
		execute(builder(url, headers).post(requestBody).build(), out);
	}

	private static Request.Builder builder(String url, Map<String, String> headers) {
		Request.Builder builder = new Request.Builder().url(url);
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				// header() replaces earlier values of the same name, so each map key ends up with
				// exactly one value.
				builder.header(e.getKey(), e.getValue());
			}
		}
		return builder;
	}

	private static void execute(Request request, OutputStream out) throws IOException {
		try (Response response = sClient.newCall(request).execute()) {
			// A failed status throws before any byte reaches out; closing the Response in
			// try-with-resources also releases the connection.
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " for " + request.url());
			}
			if (out != null && response.body() != null) {
				FileUtil.copy(response.body().byteStream(), out);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		// A null body stream gives an empty request body.
		if (in != null) {
			FileUtil.copy(in, bos);
		}
		return bos.toByteArray();
	}
}
