package com.telbenor.topsales_saas_android.utils;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to the server, with the token in the X-Access-Token header.
 */
public class HttpUtil {
    public static final OkHttpClient client = new OkHttpClient();

    private static Request request(String url, String token) {
        return new Request.Builder().url(url).header("X-Access-Token", token).build();
    }

    public static void get(String url, String token, Callback callback) {
        client.newCall(request(url, token)).enqueue(callback);
    }

    /**
     * Blocks until the answer comes; for worker threads. Null when the server can't be reached.
     */
    public static String synchronizeGet(String url, String token) {
        try (Response response = client.newCall(request(url, token)).execute()) {
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }
}
