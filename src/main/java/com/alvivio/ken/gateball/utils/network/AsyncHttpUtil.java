/*
 * Sends asynchronous GET requests through one shared AsyncHttpClient; a static block sets its
 * 15-second timeout once, when the class loads.
 */
package com.alvivio.ken.gateball.utils.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 介绍: 异步请求（android-async-http），全应用共用一个 AsyncHttpClient；结果回到 responseHandler
 */
public class AsyncHttpUtil {

    /**
     * The value is in milliseconds: 15 × 1000 = 15000.
     */
    private static final int TIMEOUT = 15 * 1000;

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(TIMEOUT);
    }

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(url, responseHandler);
    }
}
