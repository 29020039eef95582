/* Stand-in for OkGo's HttpLoggingInterceptor (OkGo is not served): logs each call at the set level. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        Response response = chain.proceed(request);
        // Any level but NONE logs just method, URL and status, while OkGo's HEADERS and BODY
        // levels also print headers and body.
        if (printLevel != Level.NONE) {
            logger.log(colorLevel, request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
