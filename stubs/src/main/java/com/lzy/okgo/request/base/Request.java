/*
 * Stand-in for OkGo's Request (OkGo is not served): collects url, params and headers, runs the call
 * on OkHttp's dispatcher and posts the callbacks to the main thread. An HTTP status other than 2xx,
 * or a failed call, goes to onError.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    protected Request(String url) {
        this.url = url;
    }

    /**
     * The tag is only stored and never set on the OkHttp request, whereas OkGo attaches it so
     * calls can be cancelled by tag; here only OkGo.cancelAll stops a call.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    protected HttpUrl.Builder urlBuilder() {
        return HttpUrl.get(url).newBuilder();
    }

    protected Headers okHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.add(e.getKey(), e.getValue());
        return builder.build();
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        callback.onStart(this);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(main, callback, new Response<T>(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    int code = response.code();
                    T body = callback.convertResponse(response);
                    deliver(main, callback, new Response<T>(body, code,
                            response.isSuccessful() ? null : new IOException("HTTP " + code)));
                } catch (Throwable t) {
                    deliver(main, callback, new Response<T>(null, response.code(), t));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler main, final Callback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
