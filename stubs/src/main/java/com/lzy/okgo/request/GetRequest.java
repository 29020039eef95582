/* Stand-in for OkGo's GetRequest (OkGo is not served): params go into the query string. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        HttpUrl.Builder builder = urlBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder().url(builder.build()).headers(okHeaders()).get().build();
    }
}
