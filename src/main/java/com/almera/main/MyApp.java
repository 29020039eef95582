/*
 * Sets up the app process. It keeps the application context in a static field and builds one
 * OkHttp client that both OkGo requests and Glide image loads use. attachBaseContext installs
 * MultiDex first; onCreate then stores the context and configures the network stack.
 */
package com.almera.main;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.almera.tools.http.ServerOverride;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.io.InputStream;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApp extends Application {
    /**
     * Null until onCreate runs, so getAppContext returns null if called before that.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    private void initNetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("alive");
        //log打印级别，决定了log显示的详细程度
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        interceptor.setColorLevel(Level.SEVERE);
        builder.addInterceptor(interceptor);
        // OkHttp runs application interceptors in the order they were added, so the logging
        // interceptor sees each request before ServerOverride does.
        builder.addInterceptor(new ServerOverride());
        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Connects directly, ignoring any system proxy settings.
        builder.proxy(Proxy.NO_PROXY);
        OkHttpClient client = builder.build();
        // A retry count of 0 means OkGo never re-sends a failed request itself. The same client is
        // then registered with Glide for GlideUrl loads.
        OkGo.getInstance().init(this).setOkHttpClient(client).setRetryCount(0);
        // 图片也走同一个客户端
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // initNetwork touches the libraries.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initNetwork();
    }
}
