/*
 * Sends HTTP requests through OkGo and turns their string replies into callbacks. A caller fills
 * an ApiRequestBuilder and passes it to execute, which builds the OkGo request and runs it. Both
 * cached and network replies go to handleResponse, which decrypts the text, parses it into the
 * builder's response class and calls the ApiCallback with the builder's tag. Network errors and
 * unusable replies become onFailure with a localized error text, but failures from cached replies
 * are dropped, so only the network result can report an error.
 */
package app.api;

import core.lockscreen.base.Utils.JsonParser;
import app.common.data.api.response.ApiResponse;
import app.wallpaper.model.callback.ApiCallback;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.zk.funit.FunitLib;
import com.zk.funit.R;
import com.zk.lk_common.APILog;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ApiHelper {

    /**
     * Hook for additional request configuration; returns the request unchanged.
     */
    public static BaseRequest configure(final BaseRequest request) {

        return request;
    }

    /**
     * Any exception while building or starting the request is printed and swallowed, so the
     * callback gets no failure in that case.
     */
    public static void execute(ApiRequestBuilder builder) {
        try {
            BaseRequest request = builder.build();
            // Tag, callback and response class are copied into finals before the request starts,
            // so later changes to the builder do not reach this callback.
            final int tag = builder.getTag();
            final ApiCallback callback = builder.getCallback();
            final Class responseClass = builder.getResponseClass();
            request.execute(new StringCallback() {
                @Override
                public void onCacheSuccess(String s, Call call) {
                    APILog.d("app_api", "onCacheSuccess:" + s);
                    // With a cache mode that serves the cache before the network, both this and
                    // onSuccess can run, so the callback may see two successes for one tag.
                    handleResponse(true, tag, s, responseClass, callback);
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    APILog.d("app_api", "onSuccess:" + s);
                    handleResponse(false, tag, s, responseClass, callback);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    APILog.d("app_api", "onError:" + e.toString());
                    if (callback != null) {
                        callback.onFailure(tag, FunitLib.getInstance().getContext().getString(R.string.error_txt));
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The response class must be ApiResponse or a subclass, because the result is cast to
     * ApiResponse and a failed cast falls into the catch with no callback at all. When parsing
     * into that class yields null, a second parse as plain ApiResponse still lets the reply's
     * success flag and msg be read.
     */
    public static void handleResponse(boolean isCache, final int tag, String response,
                                      Class responseClass, ApiCallback callback) {
        try {
            String responseStr = FunitLib.getInstance().decrypt(response);
            APILog.d("app_api", "decrypt " + " " + "responseStr:" + responseStr);
            ApiResponse responseEntity = (ApiResponse) JsonParser.parse(responseStr, responseClass);
            if (responseEntity == null) {
                responseEntity = JsonParser.parse(responseStr, ApiResponse.class);
            }
            if (callback != null) {
                if (responseEntity != null) {
                    if (responseEntity.success()) {
                        callback.onSuccess(tag, responseStr, responseEntity);
                    } else {
                        // errors from cached responses are not reported
                        if (isCache) {
                            return;
                        }
                        callback.onFailure(tag, responseEntity.msg);
                    }
                } else {
                    if (isCache) {
                        return;
                    }
                    // A reply that parses as neither class reports the generic error text, never a
                    // partial result.
                    callback.onFailure(tag, FunitLib.getInstance().getContext().getString(R.string.error_txt));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds request settings in public fields, and its setters return this so calls can be
     * chained. Method, url, body, tag, cache settings, params and headers feed build, while
     * callback and response class are read by execute.
     */
    public static class ApiRequestBuilder {
        public String method;
        public int tag;
        public String url;
        public Map<String, String> params;
        public Map<String, String> headers;
        public String body;
        public String cacheKey;
        public ApiCallback callback;
        public CacheMode cacheMode = CacheMode.NO_CACHE;
        public Class responseClass;

        public ApiRequestBuilder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public ApiRequestBuilder setCallback(ApiCallback callback) {
            this.callback = callback;
            return this;
        }

        public ApiRequestBuilder setCacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public ApiRequestBuilder setResponseClass(Class responseClass) {
            this.responseClass = responseClass;
            return this;
        }


        public ApiRequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public BaseRequest build() {
            BaseRequest request;
            // Only the exact lowercase "get" makes a GET; any other value, null included, makes a
            // POST whose body is the body string.
            if ("get".equals(method)) {
                request = OkGo.get(url);
            } else {
                request = OkGo.post(url).upString(body);
            }
            // An empty key defaults to url plus tag, so url "/list" with tag 7 gives "/list7". The
            // default is stored in the field, so a later setUrl on the same builder keeps the old
            // key.
            if (TextUtils.isEmpty(cacheKey)) {
                cacheKey = url + tag;
            }
            request.tag(tag)
                    .cacheKey(cacheKey)
                    .cacheMode(cacheMode);
            if (params != null) {
                for (String key : params.keySet()) {
                    request.params(key, params.get(key));
                }
            }
            // Params are attached before the configure hook and headers after it; both maps are
            // copied entry by entry in the map's own iteration order.
            configure(request);
            if (headers != null) {
                for (String key : headers.keySet()) {
                    request.headers(key, headers.get(key));
                }
            }
            APILog.d("app_api", "url=" + url);

            return request;
        }

        public ApiCallback getCallback() {
            return callback;
        }

        public ApiRequestBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public ApiRequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Class getResponseClass() {
            return responseClass;
        }

        public int getTag() {
            return tag;
        }

        public ApiRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
