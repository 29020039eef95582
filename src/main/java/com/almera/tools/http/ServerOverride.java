package com.almera.tools.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The one setting that points the app at another server: when the system property
 * "almera.server" names a base address (for example http://127.0.0.1:8080), every request keeps
 * its path and query and goes there instead. Without it the addresses in the code stay.
 */
public class ServerOverride implements Interceptor {
    public static final String PROPERTY = "almera.server";

    /** The url moved to the set server, or unchanged when none is set. */
    public static String rewrite(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return url;
        String moved = rewrite(parsed).toString();
        return !url.endsWith("/") && moved.endsWith("/") ? moved.substring(0, moved.length() - 1) : moved;
    }

    static HttpUrl rewrite(HttpUrl url) {
        String base = System.getProperty(PROPERTY, "");
        HttpUrl target = base.isEmpty() ? null : HttpUrl.parse(base);
        if (target == null) return url;
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
    }
}
