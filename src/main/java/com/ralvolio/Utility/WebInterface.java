/*
 * Makes blocking HTTP calls through one shared OkHttpClient held by a singleton made on first use.
 * doGet and doPostRequest build a GET or a JSON POST and hand it to execute, which returns the
 * body as text.
 */
package com.ralvolio.Utility;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebInterface {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static WebInterface instance;
    private final OkHttpClient client = new OkHttpClient();

    public static WebInterface getInstance() {
        if (instance == null) {
            instance = new WebInterface();
        }
        return instance;
    }

    public String doGet(String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    public String doPostRequest(String url, String json) throws IOException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }

    private String execute(Request request) throws IOException {
        // Blocks the calling thread, so it must not run on Android's main thread; the body is
        // returned whatever the HTTP status, and try-with-resources closes the response once it
        // has been read.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
