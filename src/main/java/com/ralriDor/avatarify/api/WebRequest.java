/*
 * Runs each POST_METHOD call on a new thread. The JSON params become a URL-encoded form body and
 * the given headers are added. The status code then decides between onResponse with the body and
 * onError with the status and error body. Results are posted to the main looper, where the
 * optional progress dialog is dismissed just before the listener runs, and an IOException at any
 * step reaches onError the same way.
 */
package com.ralriDor.avatarify.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Sends form-encoded requests off the main thread and answers the listener on the main thread.
 */
public class WebRequest {
    private final Context context;

    public WebRequest(Context context) {
        this.context = context;
    }

    public void POST_METHOD(String url, JSONObject params, Map<String, String> headers, WebResponseListener listener, WebCallType type, boolean showProgress) {
        ProgressDialog progressDialog = showProgress ? ProgressDialog.show(context, null, "Loading...") : null;
        Handler handler = new Handler(Looper.getMainLooper());
        Consumer<Runnable> answer = callback -> handler.post(() -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            callback.run();
        });
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formBody(params).getBytes("UTF-8"));
                }
                int status = connection.getResponseCode();
                // Any 2xx status counts as success: 204 gives 204 / 100 = 2, while 301 gives 3 and
                // goes to onError.
                if (status / 100 == 2) {
                    String body = read(connection.getInputStream());
                    answer.accept(() -> listener.onResponse(body, type));
                } else {
                    // getErrorStream can be null, in which case read returns an empty string and
                    // the message ends right after the colon, as in "HTTP 500: ".
                    String message = "HTTP " + status + ": " + read(connection.getErrorStream());
                    answer.accept(() -> listener.onError(message));
                }
                connection.disconnect();
            } catch (IOException e) {
                answer.accept(() -> listener.onError(e.toString()));
            }
        }).start();
    }

    /**
     * Joins each URL-encoded key and its optString value with = and the pairs with &. For example,
     * {"q":"a b","n":1} gives q=a+b and n=1 joined by &, in the order params.keys() yields them.
     * Empty params give an empty body.
     */
    private static String formBody(JSONObject params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            form.append(form.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(params.optString(key), "UTF-8"));
        }
        return form.toString();
    }

    /**
     * Copies the stream through a 4096-byte buffer until read returns -1, closes it and decodes
     * the bytes as UTF-8. A null stream gives an empty string.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        return bytes.toString("UTF-8");
    }
}
