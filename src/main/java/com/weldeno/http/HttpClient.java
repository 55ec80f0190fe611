/*
 * Turns an HttpRequest into a server call, and the server's JSON envelope into an HttpResponse.
 * execute does the blocking work through read. send runs execute on a new thread for each call and
 * posts the outcome to MainThreadHandler, choosing onSuccess or onFailure by isSuccess. postAsync
 * builds on send and flattens the data object into a string map. buildUrl makes the query-string
 * address that a web page opens.
 */
package com.weldeno.http;

import com.weldeno.core.MainThreadHandler;
import com.weldeno.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends HttpRequests to the SDK's server over HttpURLConnection. The server answers
 * {"code":0,"msg":"..","data":{..}}; a code other than 0 is a refusal with its message.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";

    public static HttpResponse<JSONObject> execute(HttpRequest request) {
        HttpResponse<JSONObject> response = new HttpResponse<>();
        // Only connection or parse failures lead to a second try; an answer with a nonzero code
        // returns at once.
        int tries = request.isRetry() ? 2 : 1;
        for (int i = 0; i < tries; i++) {
            try {
                JSONObject answer = new JSONObject(read(request));
                // An answer without a code reads as -1, so it counts as a failure.
                response.code = answer.optInt("code", -1);
                response.message = answer.optString("msg");
                // optJSONObject gives null when data is missing or is not an object, so a caller
                // can get a success with null data.
                response.data = answer.optJSONObject("data");
                return response;
            } catch (IOException | JSONException e) {
                Logger.error(TAG, request.getUrl(), e.toString());
                // Each failed try overwrites these, so after two failures the response holds -1
                // and "network error".
                response.code = -1;
                response.message = "network error";
            }
        }
        return response;
    }

    public static void send(final HttpRequest request, final HttpCallback<JSONObject> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse<JSONObject> response = execute(request);
                // With no callback the request still runs, but nothing is posted to the main
                // thread.
                if (callback == null) {
                    return;
                }
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.data);
                        } else {
                            callback.onFailure(response.code, response.message);
                        }
                    }
                });
            }
        }).start();
    }

    public static void postAsync(HttpRequest request, final HttpCallback<Map<String, String>> callback) {
        send(request, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Map<String, String> map = new HashMap<>();
                // Null data gives an empty map. Nested objects and arrays become their JSON text
                // through optString.
                if (data != null) {
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, data.optString(key));
                    }
                }
                // The callback is called without a null check, so postAsync needs a non-null one.
                callback.onSuccess(map);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /** A link from the server, made absolute on the server address, with the user's parameters. */
    public static String buildUrl(String link) {
        HttpRequest request = new HttpRequest();
        if (link != null && link.startsWith("http")) {
            request.setUrl(link);
        } else {
            // Leading slashes are removed so that getUrl puts exactly one slash between the server
            // address and the path; for example, "//pay/index" becomes "pay/index".
            request.setPath(link == null ? "" : link.replaceFirst("^/+", ""));
        }
        // Only the user id, user name and token are added, not the full common set.
        request.addUserParams();
        return request.getFullUrl();
    }

    private static String read(HttpRequest request) throws IOException {
        String body = request.encodeParams();
        // A POST sends its parameters in the body, and a GET with no parameters needs no query, so
        // both use the plain URL; only a GET with parameters uses getFullUrl.
        String url = request.isPost() || body.isEmpty() ? request.getUrl() : request.getFullUrl();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(request.getTimeout());
            conn.setReadTimeout(request.getTimeout());
            conn.setUseCaches(!request.isNoCache());
            if (request.isPost()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws IOException here for error statuses, so an HTTP error is
            // handled like a network failure and may be retried.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Copies 4096-byte chunks until read reports the end of the stream.
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // disconnect runs in finally, so the connection is released even when writing or
            // reading throws.
            conn.disconnect();
        }
    }
}
