/*
 * Builds game and account requests to the SDK server and sends them with HttpClient. request()
 * starts each one with the common parameters, so role, user, token and device values are read when
 * the request is built, not when it is sent. Asynchronous calls pass through StringCallback, which
 * logs failures and hands success data to the caller as JSON text. Both token refreshes store the
 * new token through saveToken before any caller sees the result. refreshTokenSync blocks the
 * calling thread on the network.
 */
package com.weldeno.gameheart;

import com.weldeno.core.AccountManager;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.http.HttpResponse;
import com.weldeno.util.Logger;

import org.json.JSONObject;

/**
 * The game's requests: enter game, role update, heartbeat and token refresh, each sent with the
 * role and the user.
 */
class GameHeartApi {
    private static final String TAG = "GameHeartApi";

    static void enterGame(HttpCallback<String> callback) {
        send("game/enter", callback);
    }

    static void updateRole(HttpCallback<String> callback) {
        send("game/role", callback);
    }

    /**
     * The heartbeat carries the seconds counted by PlayTimeCounter and has no caller callback, but
     * a failure is still logged by StringCallback.
     */
    static void sendHeart() {
        HttpRequest request = request("game/heart");
        request.addParam("online_time", String.valueOf(PlayTimeCounter.getInstance().getCurrentOnlineSeconds()));
        HttpClient.send(request, new StringCallback(null));
    }

    static void refreshToken(final HttpCallback<String> callback) {
        HttpClient.send(request("user/refreshToken"), new StringCallback(callback) {
            @Override
            public void onSuccess(JSONObject data) {
                // Saving first means the caller's onSuccess already finds the new token in
                // AccountManager.
                saveToken(data);
                super.onSuccess(data);
            }
        });
    }

    /**
     * Returns true only for a code 0 answer. On failure the old token stays, and the code and
     * message are logged.
     */
    static boolean refreshTokenSync() {
        HttpResponse<JSONObject> response = HttpClient.execute(request("user/refreshToken"));
        if (response.isSuccess()) {
            saveToken(response.data);
            return true;
        }
        Logger.warn(TAG, "refreshTokenSync", response.code, response.message);
        return false;
    }

    private static void saveToken(JSONObject data) {
        // optString gives "" when the answer has no token, and that empty value is what gets
        // stored.
        String token = data.optString("token");
        AccountManager manager = AccountManager.getInstance();
        manager.put("token", token);
        manager.put("token_refresh_time", System.currentTimeMillis());
        AccountInfo info = manager.getUserInfo();
        // Without a logged-in account, only the stored values change.
        if (info != null) {
            info.token = token;
        }
    }

    private static void send(String path, HttpCallback<String> callback) {
        HttpClient.send(request(path), new StringCallback(callback));
    }

    private static HttpRequest request(String path) {
        HttpRequest request = new HttpRequest();
        request.setPath(path);
        request.addCommonParams();
        return request;
    }

    /** Hands the answer's data on as text. */
    private static class StringCallback implements HttpCallback<JSONObject> {
        final HttpCallback<String> callback;

        StringCallback(HttpCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            if (callback != null) {
                // A success with no data object reaches the caller as null rather than text.
                callback.onSuccess(data == null ? null : data.toString());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.warn(TAG, code, message);
            if (callback != null) {
                callback.onFailure(code, message);
            }
        }
    }
}
