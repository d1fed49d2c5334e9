/*
 * Lazily builds one shared Apache HttpClient behind a synchronized getter; the first caller
 * creates it and later callers receive the same instance.
 */
package com.alvivio.ken.gateball.utils.SSL;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 介绍: 同步 POST 请求用的 HttpClient，全应用共用一个（连接池，可多线程同时请求）。
 * http 和 https 都可以，https 按默认方式校验证书；连接、读取各 15 秒超时。
 * 用 DefaultHttpClient 而不是 HttpClientBuilder：Robolectric 的 android-all 里带有旧版的
 * org.apache.http.conn.ssl 类，会让 HttpClientBuilder.build() 初始化 SSLConnectionSocketFactory 时出错。
 */
public class HttpUtils {

    /**
     * 15,000 ms, used for both the connect timeout and the socket read timeout.
     */
    private static final int TIMEOUT = 15 * 1000;

    private static HttpClient client;

    /**
     * synchronized covers the null check, so two threads cannot each build their own client.
     */
    public static synchronized HttpClient getCustomClient() {
        if (client == null) {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            // UTF-8 becomes the default content charset for bodies that don't name one.
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
            // At most 20 concurrent connections to one route and 50 in total; further requests
            // wait for a free pooled connection.
            manager.setDefaultMaxPerRoute(20);
            manager.setMaxTotal(50);
            client = new DefaultHttpClient(manager, params);
        }
        return client;
    }
}
